package tb.mtgengine.mtg.live;

/**
 *     \~chinese
 *     转码页面信息
     \~english
 *     Transcode page information
 *
 */
public class MtgTranscodingSei {

    public String sei;
    public int insertMode;
    public int repeatTimes;

    public MtgTranscodingSei(){
        // Defaults: insertMode 1 and repeatTimes -1. sei stays null until it is set.
        insertMode = 1;
        repeatTimes = -1;
    }
}
