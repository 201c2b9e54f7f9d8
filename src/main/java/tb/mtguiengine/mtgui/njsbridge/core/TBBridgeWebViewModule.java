package tb.mtguiengine.mtgui.njsbridge.core;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.collection.ArrayMap;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tb.mtguiengine.mtgui.njsbridge.core.struct.TBNJSBridgeMessage;
import tb.mtguiengine.mtgui.njsbridge.listener.ITBJSResponse2NativeCallListener;
import tb.mtguiengine.mtgui.njsbridge.listener.ITBN2JSHandler;
import tb.mtguiengine.mtgui.njsbridge.listener.TBN2JSDefaultHandler;
import tb.mtguiengine.mtgui.njsbridge.utils.TBNJSBridgeMacros;

public class TBBridgeWebViewModule extends WebViewClient {
    private static final String JS_FILE_NAME = "TBNJSBridge.js";

    private static final String MSG_ERR_DISCONNECT = "net::ERR_INTERNET_DISCONNECTED";
    private static final int CODE_ERR_DISCONNECT = -2;
    private final String TAG = "BridgeWebView";
    private TbWebViewLoadCallback mWebViewCallback;

    public void setWebViewCallback(TbWebViewLoadCallback webViewCallback) {
        mWebViewCallback = webViewCallback;
    }

    //第三方的回调下标，java层自动生成不用使用者外部覆盖
    private long mlUniqueId = 0;
    private WebView mwebView;
    /**
     * Set by either onReceivedError overload or by a page title containing "error"; onPageFinished
     * reads it to choose success or error and then clears it, and onProgressChanged reads it
     * before reporting success.
     */
    private boolean bLoadError = false;

    /**
     * Keys are either JAVA_CB_ ids made by callNative2JS or the function name parsed from a
     * javascript: URL by _loadUrl; each entry is removed once its response arrives, so every
     * callback fires at most once.
     */
    private ArrayMap<String, ITBJSResponse2NativeCallListener> mmapResponseCallbacks = new ArrayMap<>();
    /**
     * Handlers for calls started by JavaScript, keyed by handler name; a name not found here falls
     * back to mdefaultHandler.
     */
    private ArrayMap<String, ITBN2JSHandler> mmapMessageHandlers = new ArrayMap<>();

    /**
     * While non-null, the first page has not finished and outgoing messages wait here;
     * onPageFinished sends them and sets the list to null, after which _queueMessage dispatches at
     * once.
     */
    private List<TBNJSBridgeMessage> mlistPreCallMessage = new ArrayList<>();

    //默认的空处理handler
    private ITBN2JSHandler mdefaultHandler = new TBN2JSDefaultHandler();


    ///////////////////////////////公开调用api//////////////////////////////////////////

    public TBBridgeWebViewModule(WebView webview) {
        super();
        mwebView = webview;

        // _init installs this object as the WebView's client, so constructing the module is enough
        // to activate the bridge.
        _init();
    }

    /**
     * 重置部分不必要的设置
     *
     * @return 是否成功
     */
    public boolean reSet() {
        // A fresh list means messages buffer again until the next onPageFinished, even if a page
        // is already showing.
        mlistPreCallMessage = new ArrayList<>();
        mmapMessageHandlers.clear();
        mmapResponseCallbacks.clear();
        return true;
    }

    /**
     * 注册处理JS 请求的native处理流程
     *
     * @param handlerName 处理流程的名字，不能为空或者null
     * @param handler     native处理监听
     * @return true为添加事件监听成功
     */
    public boolean registerHandler(String handlerName, ITBN2JSHandler handler) {
        // Empty or null names and null handlers are rejected; registering a second handler under
        // the same name replaces the first.
        if (TextUtils.isEmpty(handlerName)) {
            return false;
        }
        if (null == handler) {
            return false;
        }
        mmapMessageHandlers.put(handlerName, handler);
        return true;
    }

    /**
     * JS 处理结束后的回调监听器
     *
     * @param handlerName 调用的JS的处理接口名称
     * @param data        要传过去JS的参数
     * @param listener    jS处理完成的回调，结果由该回调监听器返回,可以为空
     */
    public void callNative2JS(String handlerName, String data, ITBJSResponse2NativeCallListener listener) {
        TBNJSBridgeMessage msg = new TBNJSBridgeMessage();
        if (!TextUtils.isEmpty(data)) {
            msg.msgData = data;
        }

        //凡是使用了listener监听的，msg都会有callbackId,去做消息分发，JS在处理完事件之后就会调用该函数，js传回的callbackId，来调用对应的回调。
        if (null != listener) {
            long tCount = ++mlUniqueId;
            // The counter keeps ids unique; the suffix is thread CPU time, not wall-clock time.
            // For example, the third call with a listener on a thread with 1500 ms of CPU time
            // gets the id "JAVA_CB_3_1500", which JavaScript later sends back as responseId.
            String callbackStr = String.format("JAVA_CB_%s", tCount + "_" + SystemClock.currentThreadTimeMillis());
            mmapResponseCallbacks.put(callbackStr, listener);
            msg.callbackId = callbackStr;
        }

        msg.handlerName = handlerName;
        _queueMessage(msg);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // Decoding happens before the prefix checks, so percent-encoded scheme URLs still
            // match and the data in a return URL reaches the callback decoded.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException exception) {
            // A page link with a stray '%' (such as "50%") is kept as it is.
            exception.printStackTrace();
        }
        // The return prefix must be checked first, because a return URL also starts with the bare
        // scheme and would otherwise trigger a flush.
        if (url.startsWith("tbnjbscheme://return/")) {
            //js 发起的消息带有回调消息，回调给了native
            _handleJSCallNativeData(url);
            return true;
        } else if (url.startsWith("tbnjbscheme://")) {
            //只有开始加载的url为该形式 tbnjbscheme://的时候，才会flush javaQueue对应的js 队列并执行其中的命令。
            _flushMessageQueue();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mWebViewCallback != null) {
            mWebViewCallback.onLoadWebViewLoadBefore();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Writes in-memory cookies to persistent storage once each page load completes.
        CookieManager.getInstance().flush();

        // Buffered messages are sent in the order they were queued.
        if (null != mlistPreCallMessage) {
            //页面加载完成的时候，将缓存的消息发送给js
            for (TBNJSBridgeMessage msg : mlistPreCallMessage) {
                _dispatchMessage(msg);
            }
            mlistPreCallMessage = null;
        }
        if (!bLoadError) {
            if (mWebViewCallback != null) {
                mWebViewCallback.onLoadWebViewSuccess();
            }
        } else {
            if (mWebViewCallback != null) {
                mWebViewCallback.onLoadWebViewError();
            }
        }
        bLoadError = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        bLoadError = true;
        if (mWebViewCallback != null) {
            mWebViewCallback.onLoadWebViewError();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failures of subresources such as images or scripts are ignored; only a main-frame
        // failure marks the load as failed.
        if (!request.isForMainFrame()) {
            return;
        }
        bLoadError = true;
        if (mWebViewCallback != null) {
            mWebViewCallback.onLoadWebViewError();
        }
    }

    //////////////////////////////////////私有方法用来处理bridge的运行/////////////////////////////

    /**
     * 发送数据到web端，并登记返回时的回调。
     *
     * @param url_Js       javascript: 形式的url
     * @param listener_CB 接受返回方的回调监听
     */
    private void _loadUrl(final String url_Js, ITBJSResponse2NativeCallListener listener_CB) {
        // Loading is posted to the UI queue while the callback is stored synchronously just below,
        // so it is already in the map before the page can answer.
        mwebView.post(new Runnable() {
            @Override
            public void run() {
                mwebView.loadUrl(url_Js);
            }
        });
        // js返回后会调用该回调
        mmapResponseCallbacks.put(TBNJSBridgeMacros.parseFunctionName(url_Js), listener_CB);
    }

    /**
     * queue Message是用来处理，缓存message的，但是如果缓存已经被置空，就是已经加载完了，直接发出去呗
     *
     * @param msg 消息实体
     */
    private void _queueMessage(TBNJSBridgeMessage msg) {
        if (null != mlistPreCallMessage) {
            mlistPreCallMessage.add(msg);
        } else {
            _dispatchMessage(msg);
        }
    }


    /**
     * 调用js已经加载好的js代码来进行问题的处理
     *
     * @param message TBNJSBridgeMessage 实例
     */
    private void _dispatchMessage(final TBNJSBridgeMessage message) {
        // 将后面不是u、t、r、n的反斜杠再转义一次
        String messageJson = message.encodeJson().replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        // 转义前面不是反斜杠的双引号
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        // 转义单引号
        messageJson = messageJson.replaceAll("'", "\\\\'");

        // Before this line, encodeJson output is escaped so it survives inside a single-quoted JS
        // string: backslashes not followed by u, t, r or n are doubled, unescaped double quotes
        // get a backslash, and single quotes get a backslash. For example {"msgData":"it's"}
        // becomes {\"msgData\":\"it\'s\"}, which JavaScript reads back as the original JSON.
        final String javascriptCommand =String.format("javascript:TBNJSBridge._handleMessageFromNative('%s');", messageJson);
        //必须在主线程中调用，否则抛出异常
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // Even on the main thread the load is posted, so it runs after the current WebView
            // callback returns.
            mwebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mwebView.loadUrl(javascriptCommand);
                    }
                });
        } else {
            // A call from any other thread throws instead of posting, so callers must already be
            // on the main thread.
            throw new IllegalThreadStateException("_dispatchMessage, thread is not main thread,"+ Thread.currentThread().toString());
        }
    }


    /**
     * 截取url并且执行函数
     *
     * @param url 通过 shouldOverrideUrlLoading回调上来的url 形式如”tbnjbscheme://return/{function}/{返回参数}“
     */
    private void _handleJSCallNativeData(String url) {
        String functionName = TBNJSBridgeMacros.getFunctionFromReturnUrl(url);
        ITBJSResponse2NativeCallListener functionCB =   mmapResponseCallbacks.get(functionName);
        String data = TBNJSBridgeMacros.getDataFromReturnUrl(url);
        if (null != functionCB) {
            functionCB.TBJSResponse2NativeCall_onResponseCallBack(data);
        }
        mmapResponseCallbacks.remove(functionName);
    }


    /**
     * 当有数据从JS回到native的时候，调用这个方法取回js端缓存的消息并处理。
     */
    private void _flushMessageQueue() {
        //只执行一个js去将缓存的js事件返回。
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalThreadStateException("_flushMessageQueue,not in the main thread,"+Thread.currentThread().toString());
        }

        String js_Flush = "javascript:TBNJSBridge._fetchQueue();";
        // This callback runs when the page navigates to a return URL naming the fetch function,
        // with the page's queued messages as a JSON array in the data part.
        _loadUrl(js_Flush, new ITBJSResponse2NativeCallListener() {
            @Override
            public void TBJSResponse2NativeCall_onResponseCallBack(String data) {
                List<TBNJSBridgeMessage> list;
                try {
                    list = _decodeJsonDataFromJS(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // A decode failure or an empty queue ends the flush with nothing done.
                if (null == list || list.size() == 0) {
                    return;
                }
                for (TBNJSBridgeMessage message : list) {
                    // A responseId means the message answers an earlier callNative2JS; otherwise
                    // it is a new request from JavaScript to a native handler.
                    String responseId = message.responseId;
                    if (!TextUtils.isEmpty(responseId)) {
                        // js端调用native,native返回js数据
                        ITBJSResponse2NativeCallListener function = mmapResponseCallbacks.get(responseId);
                        if (null != function) {
                            function.TBJSResponse2NativeCall_onResponseCallBack(message.responseData);
                        }
                        mmapResponseCallbacks.remove(responseId);
                    } else {
                        //js端调用native，native调用js
                        final String callbackId = message.callbackId;
                        ITBJSResponse2NativeCallListener responseFunction = null;
                        if (!TextUtils.isEmpty(message.callbackId)) {
                            // The reply carries the page's callbackId as responseId and goes
                            // through _queueMessage, so it is dispatched at once after the first
                            // page load or buffered before it.
                            responseFunction = new ITBJSResponse2NativeCallListener() {
                                @Override
                                public void TBJSResponse2NativeCall_onResponseCallBack(String data) {
                                    TBNJSBridgeMessage responseMsg = new TBNJSBridgeMessage();
                                    responseMsg.responseId = callbackId;
                                    responseMsg.responseData = data;
                                    _queueMessage(responseMsg);
                                }
                            };
                        } else {
                            // A no-op responder lets handlers reply unconditionally even when the
                            // page expects no answer.
                            responseFunction = new ITBJSResponse2NativeCallListener() {
                                @Override
                                public void TBJSResponse2NativeCall_onResponseCallBack(String data) {
                                }
                            };
                        }
                        //处理js的调用native过程。
                        ITBN2JSHandler handler_CB = mdefaultHandler;
                        if (!TextUtils.isEmpty(message.handlerName)) {
                            // A name with no registered handler is routed to the default handler
                            // rather than dropped.
                            handler_CB = mmapMessageHandlers.containsKey(message.handlerName) ? mmapMessageHandlers.get(message.handlerName) : mdefaultHandler;
                        }
                        handler_CB.TBN2JS_handle(message.msgData, responseFunction);
                    }
                }
            }
        });
    }

    private List<TBNJSBridgeMessage> _decodeJsonDataFromJS(String jsonStr) {
        List<TBNJSBridgeMessage> list = new ArrayList<>();
        try {
            // Malformed or non-array JSON is logged and yields the messages parsed so far,
            // possibly none; any key missing from an entry leaves that field null.
            JSONArray jsonArr = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArr.length(); i++) {
                TBNJSBridgeMessage msg = new TBNJSBridgeMessage();
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                msg.handlerName = jsonObj.has("handlerName") ? jsonObj.getString("handlerName") : null;
                msg.callbackId = jsonObj.has("callbackId") ? jsonObj.getString("callbackId") : null;
                msg.responseData = jsonObj.has("responseData") ? jsonObj.getString("responseData") : null;
                msg.responseId = jsonObj.has("responseId") ? jsonObj.getString("responseId") : null;
                msg.msgData = jsonObj.has("msgData") ? jsonObj.getString("msgData") : null;
                list.add(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 初始化webview的设置和回调。
     */
    private void _init() {
        mwebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mwebView.setVerticalScrollBarEnabled(false);
        mwebView.setHorizontalScrollBarEnabled(false);
        mwebView.getSettings().setJavaScriptEnabled(true);
        // Remote debugging of web contents is switched on only for builds marked debuggable.
        if ((mwebView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        mwebView.setWebViewClient(this);//必须在主线程中执行的。
        mwebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title such as "404 Error" marks the load as failed, because the check ignores
                // case.
                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                    bLoadError = true;
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Success is reported on reaching 100 percent progress, separately from the report
                // onPageFinished makes.
                if (newProgress == 100 && !bLoadError && mWebViewCallback != null) {
                    mWebViewCallback.onLoadWebViewSuccess();
                }
            }
        });
    }

    /**
     * Receives load events: onLoadWebViewLoadBefore from onPageStarted, onLoadWebViewError from
     * onReceivedError or a failed onPageFinished, and onLoadWebViewSuccess from onPageFinished or
     * full progress.
     */
    public interface TbWebViewLoadCallback {
        //加载成功
        void onLoadWebViewSuccess();

        //加载失败
        void onLoadWebViewError();

        //加载之前
        void onLoadWebViewLoadBefore();
    }
}
