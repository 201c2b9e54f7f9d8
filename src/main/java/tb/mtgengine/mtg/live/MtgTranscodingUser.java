package tb.mtgengine.mtg.live;

/**
 *     \~chinese
 *     转码可选布局
     \~english
 *     Transcoding selectable layout
 */
public class MtgTranscodingUser {

    /**
     * Fields start at zero or null, so renderMode defaults to 0, full crop, unless assigned.
     */
    public int uid;
    public double x;
    public double y;
    public double width;
    public double height;
    public int zOrder;
    public int content;
    public String sourceId;
    public long wbId;
    //渲染类型
    //0 表示全裁剪
    //1 表示全量展示
    //2 表示自适应
    public int renderMode;

    public MtgTranscodingUser(){}
}
