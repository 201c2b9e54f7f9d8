/*
 * Connects a WebView page to native code. registerJSHandler creates the JS bridge once and
 * registers an "openDocument" handler, which answers the page and passes the requested document
 * url to a JSBridgeHandlerCallback. initWebView loads a page, applies its settings and replaces JS
 * alerts with native dialogs kept in a list, and closeAllAlterDlg dismisses those dialogs. The
 * callback can be swapped at any time, because the handler reads the field on each call.
 */
package tb.mtguiengine.mtgui.njsbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tb.mtguiengine.mtgui.njsbridge.core.TBBridgeWebViewModule;
import tb.mtguiengine.mtgui.njsbridge.listener.ITBJSResponse2NativeCallListener;
import tb.mtguiengine.mtgui.njsbridge.listener.ITBN2JSHandler;
import tb.mtguiengine.mtgui.njsbridge.sdk.TBNJSBridge;

public class DocJSBridgeManager {
    private final String TAG = "TBJSBridgeManager";
    private WebView mWebView;
    private Context                    mContext;

    /**
     * Null until registerJSHandler runs, so getTBNJSBridge returns null before that.
     */
    private TBNJSBridge mTBNJSBridge = null;

    private JSBridgeHandlerCallback mBridgeHandlerCallback;

    public interface JSBridgeHandlerCallback{
        void onJSCallOpenDocument(String url);
    }

    public DocJSBridgeManager(Context context, JSBridgeHandlerCallback callback, WebView webView) {
        mContext = context;
        mBridgeHandlerCallback = callback;
        mWebView = webView;
    }

    public void setBridgeHandlerCallback(JSBridgeHandlerCallback callback){
        mBridgeHandlerCallback = callback;
    }

    public TBNJSBridge getTBNJSBridge() {
        return mTBNJSBridge;
    }

    public void registerJSHandler(final Activity activity, final TBBridgeWebViewModule.TbWebViewLoadCallback callback){
        // A second call keeps the first bridge and its load callback; the activity argument is not
        // used.
        if(mTBNJSBridge != null){
            return;
        }
        mTBNJSBridge = new TBNJSBridge(mWebView);
        mTBNJSBridge.setWebViewCallback(callback);
        mTBNJSBridge.registerHandler("openDocument", new ITBN2JSHandler() {
            @Override
            public void TBN2JS_handle(String msgData, ITBJSResponse2NativeCallListener listener) {
                String url;
                Log.i(TAG, "TBN2JS_handle = openDocument submitFromWeb, msgData from web = " + msgData);//receice msgData from web
                String callBackData = "openDocument response to js";
                // The page is answered before its message is parsed, so it gets this reply even
                // when the url cannot be read.
                listener.TBJSResponse2NativeCall_onResponseCallBack(callBackData);//call back to web
                JSONObject json;
                try {
                    // Expects a JSON object with a string "url" field; bad JSON or a missing field
                    // throws JSONException, which is only printed, and no document is opened.
                    json = new JSONObject(msgData);
                    url = json.getString("url");
                    if(mBridgeHandlerCallback != null) {
                        mBridgeHandlerCallback.onJSCallOpenDocument(url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void initWebView(String url){
        // getDir creates the private directory if needed and returns it; its path becomes the app
        // cache location.
        String cacheDirPath = mContext.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        mWebView.loadUrl(url);

        // Fixes page text at 100 percent, so the system font size does not rescale it.
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);

        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The dialog needs a live Activity; any other context falls through to returning
                // false, which leaves the alert to the WebView's default handling.
                if (Activity.class.isInstance(mContext)) {
                    Activity act = (Activity) mContext;
                    if(!act.isFinishing() && !act.isDestroyed()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("Alert");
                        builder.setMessage(message);
                        builder.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The page's script waits until this confirm, and the dialog
                                // cannot be cancelled, so OK is the only way to resume it.
                                result.confirm();
                            }
                        });
                        builder.setCancelable(false);
                        AlertDialog alertDig = builder.create();
                        // Recorded so that closeAllAlterDlg can dismiss it later.
                        mDlgs.add(alertDig);
                        alertDig.show();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Filled by onJsAlert and emptied by closeAllAlterDlg.
     */
    private List<AlertDialog> mDlgs = new ArrayList();
    public void closeAllAlterDlg(){
        for (Dialog dlg: mDlgs) {
            if(dlg.isShowing()){
                // Skips dialogs that have no owner activity or whose activity is finishing or
                // destroyed.
                if  (dlg.getOwnerActivity() != null && !dlg.getOwnerActivity().isFinishing() && !dlg.getOwnerActivity().isDestroyed()){
                    dlg.dismiss();
                }
            }
        }
        // Cleared even of dialogs left undismissed, so they are no longer tracked.
        mDlgs.clear();
    }
}
