/*
 * Mutable settings holder. Either image may be left null, because nothing here requires them.
 */
package tb.sccengine.scc.live;

/**
 * 转码推流参数：画面宽高、码率、帧率，背景图与水印
 */
public class SccLiveTranscoding {
    public int width;
    public int height;
    public int videoBitrate;
    public int videoFramerate;
    public SccImage backgroundImage;
    public SccImage watermark;
}
