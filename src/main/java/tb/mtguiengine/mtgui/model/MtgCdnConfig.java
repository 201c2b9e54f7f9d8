package tb.mtguiengine.mtgui.model;

/**
 * 会议令牌 cdnConfig 里的一项 CDN 推流配置（直播时原样交给引擎）：id 为推流配置号，url 为推流地址
 */
public class MtgCdnConfig {
    private String id;
    private String url;

    public String getId() {
        return id;
    }
}
