package tb.mtgengine.mtg.live;

import java.util.ArrayList;

/**
 *  \~chinese 转码可选布局
     \~english Live transcoding selection layout
 *
 */
public class MtgLiveTranscoding {

    /**
     * users starts as null, not an empty list, and must be created before adding entries.
     */
    public int mode;
    public MtgImage backgroundImage;
    public MtgImage watermark;
    public ArrayList<MtgTranscodingUser> users;

    public MtgLiveTranscoding(){}
}
