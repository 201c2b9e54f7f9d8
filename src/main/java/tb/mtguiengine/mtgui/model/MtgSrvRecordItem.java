/*
 * Plain mutable bean for one cell. Each field has a getter and a setter that store and return the
 * value as given, with no range checks. Fields start at 0, or null for sourceId, until they are
 * set.
 */
package tb.mtguiengine.mtgui.model;

/**
 * 服务器录制（或直播合流）布局里的一格：内容类型（content 1 共享屏幕、4 白板……）、所属用户与视频源、
 * 渲染方式，位置与大小为占画面的比例或像素
 */
public class MtgSrvRecordItem {
    private int content;
    private int uid;
    /**
     * Names which of the user's video sources fills the cell; it is null until set.
     */
    private String sourceId;
    private int renderMode;
    /**
     * x, y, width and height are doubles so they can hold either fractions of the frame or pixel
     * counts. Nothing here enforces which one is used.
     */
    private double x;
    private double y;
    /**
     * Stacking order, kept as a whole number unlike the other geometry fields.
     */
    private int z;
    private double width;
    private double height;

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
