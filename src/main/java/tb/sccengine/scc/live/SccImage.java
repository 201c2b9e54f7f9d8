/*
 * Plain mutable data holder with public fields and no validation.
 */
package tb.sccengine.scc.live;

/**
 * 直播画面上的图片（水印、背景图）：地址与在画布上的位置、大小（相对画布的比例）
 */
public class SccImage {
    public String url;
    public double x;
    public double y;
    public double width;
    public double height;
}
