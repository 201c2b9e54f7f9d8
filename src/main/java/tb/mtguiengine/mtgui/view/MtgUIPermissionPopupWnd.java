/*
 * Wraps a PopupWindow that shows a permission request with a title and a content text. The
 * constructor inflates the layout, binds the two text views and makes touches outside the window
 * dismiss it. Each showWnd overload ends in _preShow, which sets the background, size, touch and
 * focus flags and measures the content. onShow then uses that measurement to centre the window
 * horizontally at the top of the display. destroyView drops the context and window, so it has to
 * be the last call made on the object.
 */
package tb.mtguiengine.mtgui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;

public class MtgUIPermissionPopupWnd {
    protected Context mContext;
    protected PopupWindow mwndPop;
    protected Drawable mdrawbleBackground = null; 
    protected View mViewRoot;
    
    private boolean mbTouchable = true;
    TextView tvTitle,tvContent;

    /**
     * With a null anchor nothing is shown. For WRAP_CONTENT the width comes from the measurement
     * in _preShow; for example, a display 1080 wide and content measured at 600 gives x = 240, y =
     * 0.
     */
    public void onShow(View anchor) {
        if (null != anchor){
            Display display = ((WindowManager)mContext. getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int BgWidth = display.getWidth();
            int nPopWidth = mwndPop.getWidth() == ViewGroup.LayoutParams.WRAP_CONTENT ? getPopWidth() : mwndPop.getWidth();
            int loaction_x = (BgWidth - nPopWidth)/2;
            mwndPop.showAtLocation(anchor, Gravity.NO_GRAVITY, loaction_x, 0);
        }
    }
    public void onViewCreate(View viewRoot) {
        tvTitle = (TextView) viewRoot.findViewById(R.id.tv_request_permission_title);
        tvContent = (TextView) viewRoot.findViewById(R.id.tv_request_permission_content);
    }
    
    public void onDismiss() {
        
    }

    public MtgUIPermissionPopupWnd(Context context) {
        mContext = context;
        mwndPop = new PopupWindow(context);
        // Only ACTION_OUTSIDE is consumed, and it closes the window; every other event is passed
        // on to the content.
        mwndPop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    mwndPop.dismiss();
                    return true;
                } 
                return false;
            }
        });     
        // This routes dismissal to the onDismiss hook; calling setOnDismissListener later replaces
        // this listener, so the hook then stops running.
        mwndPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MtgUIPermissionPopupWnd.this.onDismiss();
            }
        });        
        // Called here so that mViewRoot is set and tvTitle and tvContent are bound before
        // setTitle, setContent or showWnd can be used.
        setContentView(R.layout.popwnd_permission_request);
    }
        
    public void showWnd(View anchor){
        showWnd(anchor, false);
    }
    
    public void showWnd(View anchor, boolean bOutsideClick){
        showWnd(anchor, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, bOutsideClick);
    }
    
    public void showWnd(View anchor, int nWidth, int nHeight){
        showWnd(anchor, nWidth, nHeight, false);
    }
    
    public void showWnd(View anchor, int nWidth, int nHeight, boolean bOutsideClick) {
        _preShow(nWidth, nHeight, bOutsideClick);
        onShow(anchor);
    }
    
    public void dismiss() {
        if (null != mwndPop){
            mwndPop.dismiss();
        }
    }
    
    public boolean isShow(){
        return mwndPop.isShowing();
    }
    
    public void setContentView(View viewRoot) {
        mViewRoot = viewRoot;
        mwndPop.setContentView(viewRoot);
        onViewCreate(viewRoot);
    }
    
    public void setContentView(int nLayoutId) {
        LayoutInflater inflator = (LayoutInflater)mContext. getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflator.inflate( nLayoutId, null));
    }
    
    public void setOnDismissListener(PopupWindow.OnDismissListener listener){
        mwndPop.setOnDismissListener(listener);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        mdrawbleBackground = drawable;
    }

    public View getContentView(){
        return mViewRoot;
    }
    
    public int getPopWidth() {
        return mwndPop.getContentView().getMeasuredWidth();
    }
    
    public int getPopHeight() {
        return mwndPop.getContentView().getMeasuredHeight();
    }
    
    public void setViewTouchable(boolean bTouch) {
        mbTouchable = bTouch;
    }
    
    /**
     * This must run before onShow, because onShow's width for WRAP_CONTENT depends on the measure
     * done at the end of this method.
     */
    public void _preShow(int nWidth, int nHeight, boolean bOutsideClick) {
        if (null == mViewRoot) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        
        if (mdrawbleBackground == null) {
            // With no custom drawable an empty BitmapDrawable is used, so the window always gets a
            // non-null background.
            mwndPop.setBackgroundDrawable(new BitmapDrawable(mContext.getResources()));
        } else {
            mwndPop.setBackgroundDrawable(mdrawbleBackground);
        }
        mwndPop.update();
        
        mwndPop.setWidth(nWidth);
        mwndPop.setHeight(nHeight);
        
        mwndPop.setTouchable(mbTouchable);
        mwndPop.setFocusable(true);
        mwndPop.setOutsideTouchable(bOutsideClick);
        
        mwndPop.setContentView(mViewRoot);
        try {
            // An UNSPECIFIED measure gives the content's natural size for getPopWidth. If it
            // throws, the error is only logged, and the width used for centring is whatever was
            // measured before.
            mwndPop.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        } catch (Exception e) {
            LocalTRCLOG.error("MtgUIPermissionPopupWnd ,_preShow , " + e.toString());
        }
    }

    // 关闭本层界面后的清理工作
    public void destroyView() {
        // dismiss() checks for null, but showWnd, isShow and the other methods that reach mwndPop
        // would throw after this.
        mContext = null;
        mwndPop = null;
        mdrawbleBackground = null;    
    }

    public void setTitle(String title){

        // tvTitle is null if the content view was replaced by one without this id, and then this
        // call throws.
        tvTitle.setText(title);
    }
    public void setContent(String content){
        tvContent.setText(content);
    }
}
