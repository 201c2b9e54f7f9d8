package screenshare.sccengine.scc;

/**
 * 语音识别事件的接收者，交给 SccAsrEvHandlerJNIImpl
 */
public abstract class BitmapDecoder {
}
