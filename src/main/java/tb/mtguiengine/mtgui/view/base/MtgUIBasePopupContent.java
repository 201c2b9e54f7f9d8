/*
 * Base for content shown inside a popup. It builds its view once through createView and hands the
 * same view back on later shows. Host code calls addContentView to get the root, detached from any
 * earlier parent, and removeContentView when hiding; each call updates mbShow and triggers onShow
 * or onDismiss. The class is also a user-info listener that can register with the MtgUIUser given
 * to setUserInfo. dismiss passes closing on to the host's PopupStatusListener.
 */
package tb.mtguiengine.mtgui.view.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import tb.mtgengine.mtg.MtgControlKit;
import tb.mtgengine.mtg.MtgEngine;
import tb.mtguiengine.mtgui.listener.IMtgUIUserInfoListener;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;

public abstract class MtgUIBasePopupContent extends IMtgUIUserInfoListener {
    /**
     * 根据内容自动调整高度。默认。
     */
    public static final int MODE_AUTO_HEIGHT = 1;
    /**
     * 需要设定get和setContentHeight方法，设定固定的高度。
     */
    public static final int MODE_FIXED_HEIGHT = 2;
    /**
     * 总是取全部高度，不管设计多高。
     */
    public static final int MODE_ALL_HEIGHT = 3;
    /**
     * 界面显示状态标记
     */
    private boolean mbShow = false;

    /**
     * 界面显示状态变化通知
     */
    public interface PopupStatusListener {
        /**
         * 关闭当前弹窗
         */
        void dismiss();
    }

    protected View mRootView;
    protected Context mContext;
    /**
     * 用户信息
     */
    protected MtgUIUser mUserInfo;

    private PopupStatusListener mPopupStatusListener;
    protected MtgControlKit mMtgControlKit = null;
    protected MtgEngine mMtgEngine = null;

    public MtgUIBasePopupContent() {
        mMtgEngine = MtgEngine.shareInstance();
        // Both engine fields are set at construction for subclasses to use. destroyView clears
        // only the control kit.
        mMtgControlKit = (MtgControlKit) mMtgEngine.getInterface(5);
    }

    /**
     * 添加自定义View
     */
    public View addContentView(Context context, ViewGroup parent) {
        // 避免二次添加时候会重新创建View对象
        if (mRootView == null) {
            // The context is kept only from the first creation. Later calls with another context
            // reuse the first one and the existing view.
            mContext = context;
            mRootView = createView(mContext, parent);
        } else {
            // 如果被添加到父容器，则先移除。
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
        }
        // 提示子类界面显示了
        onShow();
        // 设置界面显示状态
        mbShow = true;

        return mRootView;
    }

    /**
     * 移除自定义View
     */
    public void removeContentView() {
        // 设置界面显示状态
        mbShow = false;
        // 提示子类界面隐藏了
        onDismiss();
    }

    /**
     * After this, the next addContentView calls createView again. mbShow and mMtgEngine are left
     * as they are. Unregister with addUserInfoListener(false) first, because once mUserInfo is
     * null that call returns early.
     */
    public void destroyView() {
        mRootView = null;
        mContext = null;
        mUserInfo = null;
        mMtgControlKit = null;
    }

    public void onDismissWithAnimationEnd() {
    }

    public void onShowWithAnimationEnd() {
    }

    /**
     * 子类必须实现。
     */
    protected abstract View createView(Context context, ViewGroup parent);

    /**
     * 被显示时候调用
     */
    protected abstract void onShow();

    /**
     * 被影藏时候调用
     */
    protected void onDismiss() {

    }

    /**
     * 设置方向
     */
    public void setOrientation(int orientation) {

    }

    /**
     * 关闭当前弹窗
     */
    public void dismiss() {
        // Does nothing when no host listener is set.
        if (mPopupStatusListener != null) {
            mPopupStatusListener.dismiss();
        }
    }

    /**
     * Replacing the user does not move an existing registration, so remove it with
     * addUserInfoListener(false) before swapping.
     */
    public void setUserInfo(MtgUIUser a_UserInfo) {
        this.mUserInfo = a_UserInfo;
    }

    /**
     * 添加或移除用户信息变更通知
     *
     * @see MtgUIUser#addUserInfoListener(IMtgUIUserInfoListener)
     * @see MtgUIUser#removeUserInfoListener(IMtgUIUserInfoListener)
     * @see IMtgUIUserInfoListener
     */
    public void addUserInfoListener(boolean aIsAdd) {
        if (mUserInfo == null) {
            return;
        }
        if (aIsAdd) {
            mUserInfo.addUserInfoListener(this);
        } else {
            mUserInfo.removeUserInfoListener(this);
        }
    }

    public void setPopupStatusListener(PopupStatusListener popupStatusListener) {
        mPopupStatusListener = popupStatusListener;
    }

    public boolean isHidden() {
        return !mbShow;
    }
}
