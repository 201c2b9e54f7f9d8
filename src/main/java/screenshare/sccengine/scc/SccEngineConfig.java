/*
 * Plain settings object that the app fills before it creates the engine; any field it does not set
 * keeps the default shown, so server transcoding stays on and the other switches stay off.
 */
package screenshare.sccengine.scc;

/**
 * 创建引擎的基础配置，见 {@link SccEngine#createWithConfig}
 */
public class SccEngineConfig {
    /**
     * 应用的 appKey
     */
    public String appKey;
    /**
     * 终端标签
     */
    public String clientTag;
    /**
     * 调试模式：记录系统音频服务的调用
     */
    public boolean debug = false;
    /**
     * 只有两人的房间
     */
    public boolean onlyTwoParticipants = false;
    /**
     * 服务端转码，默认打开
     */
    public boolean serverTranscoding = true;
    /**
     * 本地预览时的水平镜像
     */
    public boolean localVideoMirrorPreview = false;
    /**
     * 日志汇报服务地址
     */
    public String logServerURI;
    /**
     * Turns hardware encoding and decoding on or off independently of each other.
     */
    public boolean videoEncodeHwAcceleration = false;
    public boolean videoDecodeHwAcceleration = false;
    /**
     * 硬件编码、解码优先使用的 H264 编解码器名称
     */
    public String videoEncodeCodecNameHw;
    /**
     * Decoder counterpart of videoEncodeCodecNameHw.
     */
    public String videoDecodeCodecNameHw;
}
