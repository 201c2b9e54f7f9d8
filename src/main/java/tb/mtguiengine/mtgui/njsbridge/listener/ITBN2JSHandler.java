package tb.mtguiengine.mtgui.njsbridge.listener;

/**
 * native 处理网页发来的一个调用，结果经 listener 回给网页
 */
public interface ITBN2JSHandler {
    void TBN2JS_handle(String msgData, ITBJSResponse2NativeCallListener listener);
}
