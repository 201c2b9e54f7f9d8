/*
 * Mutable holder of engine settings with public fields that are read and written directly, with no
 * validation, and boolean flags that all default to false.
 */
package tb.mtgengine.mtg.core.config;

import org.webrtc.EglBase;

public class MtgEngineConfigJNI {

    public EglBase.Context localEglContext;
    public EglBase.Context remoteEglContext;

    public String appKey;
    public String clientTag;

    public String serverURI;
    public String logServerURI;

    public boolean onlyTwoParticipants = false;
    public boolean serverTranscoding = false;
    // 本地视频预览镜像
    public boolean localVideoMirrorPreview = false;
}
