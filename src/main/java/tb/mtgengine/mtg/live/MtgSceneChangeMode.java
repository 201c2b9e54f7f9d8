package tb.mtgengine.mtg.live;

/**
 *  \~chinese 合流场景变化模式
     \~english Confluence scene change mode
 */
public class MtgSceneChangeMode {

    /**
     * 立即生效
     *
     * Take effect immediately
     */
    public static final int kImmediately = 0;

    /**
     * 延迟生效
     *
     * Delayed takes effect
     */
    public static final int kDelay = 1;

}
