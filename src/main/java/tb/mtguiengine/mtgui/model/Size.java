/*
 * Mutable pixel width and height pair; the fields are public and default to zero.
 */
package tb.mtguiengine.mtgui.model;

/**
 * 宽高（像素）
 */
public class Size {
    public int width;
    public int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
