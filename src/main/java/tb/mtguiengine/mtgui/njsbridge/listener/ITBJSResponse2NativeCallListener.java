/*
 * Callback that receives the response data string for one bridge call.
 */
package tb.mtguiengine.mtgui.njsbridge.listener;

/**
 * 收到对方（网页或 native）对一次调用的回应
 */
public interface ITBJSResponse2NativeCallListener {
    void TBJSResponse2NativeCall_onResponseCallBack(String data);
}
