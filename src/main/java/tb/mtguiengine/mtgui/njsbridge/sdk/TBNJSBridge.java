/*
 * Thin facade over TBBridgeWebViewModule for one WebView; each call passes straight through.
 */
package tb.mtguiengine.mtgui.njsbridge.sdk;

import android.webkit.WebView;

import tb.mtguiengine.mtgui.njsbridge.core.TBBridgeWebViewModule;
import tb.mtguiengine.mtgui.njsbridge.listener.ITBN2JSHandler;

/**
 * 一个网页视图上的 native/网页桥：接管网页视图的加载回调，登记网页可调用的 native 处理
 */
public class TBNJSBridge {
    private final TBBridgeWebViewModule mModule;

    public TBNJSBridge(WebView webView) {
        // Each bridge creates its own module for the given WebView.
        mModule = new TBBridgeWebViewModule(webView);
    }

    public void setWebViewCallback(TBBridgeWebViewModule.TbWebViewLoadCallback callback) {
        mModule.setWebViewCallback(callback);
    }

    public boolean registerHandler(String handlerName, ITBN2JSHandler handler) {
        // Returns the module's result unchanged; TBBridgeWebViewModule defines what it means.
        return mModule.registerHandler(handlerName, handler);
    }
}
