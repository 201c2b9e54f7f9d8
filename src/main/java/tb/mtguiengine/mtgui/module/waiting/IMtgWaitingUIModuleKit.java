package tb.mtguiengine.mtgui.module.waiting;

import android.view.ViewGroup;

import tb.mtguiengine.mtgui.module.base.IMtgBaseModuleKit;
import tb.mtguiengine.mtgui.view.MtgUIPopupView;

/**
 * Waiting room UI module kit
 */
public interface IMtgWaitingUIModuleKit extends IMtgBaseModuleKit {
    /**
     * Get the first popupView
     * 
     * @return the instance
     */
    MtgUIPopupView getFirstPopupView();

    /**
     * Set the orientation
     * 
     * @param value
     */
    void setOrientation(int value);

    /**
     * Set parent view
     * 
     * @param parentView
     *            the parent view
     */
    void setParentView(ViewGroup parentView);

    /**
     * hide the top toolbar
     */
    void hideToolbar();

    /**
     * show the top toolbar
     */
    void showToolbar();

    /**
     * Replaces any earlier listener. With null, the close and chat clicks do nothing.
     */
    void setOnUIViewClickListener(OnUIViewClickListener listener);

    /**
     * Shows the new-message marker on the chat button. It does nothing before the module is
     * initialised.
     */
    void showChatNewMsg();

    void hideChatNewMsg();

    interface OnUIViewClickListener {
        /**
         * 退出等待室按钮的点击事件
         */
        void onCloseWaitingRoomClick();

        /**
         * IM Chat 按钮的点击事件
         */
        void onChatButtonClick();
    }
}
