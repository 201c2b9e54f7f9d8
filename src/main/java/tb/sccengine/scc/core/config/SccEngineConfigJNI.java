/*
 * Holds engine settings in plain public fields with no logic of its own. Only serverTranscoding
 * defaults to true; the other booleans default to false, and the strings and EGL contexts start as
 * null.
 */
package tb.sccengine.scc.core.config;

import org.webrtc.EglBase;

public class SccEngineConfigJNI {
    public String serverURI;
    public String appKey;
    public String clientTag;         // 终端标签
    public EglBase.Context localEglContext;
    public EglBase.Context remoteEglContext;

    public boolean onlyTwoParticipants = false;
    public boolean serverTranscoding = true;//默认打开
    public boolean localVideoMirrorPreview = false;        // 本地预览时的水平镜像开关
    public boolean videoEncodeHwAcceleration = false;
    public boolean videoDecodeHwAcceleration = false;

    public String logServerURI;         // 指定日志汇报服务地址
}
