/*
 * Implementers receive content that is already built and are responsible only for showing it.
 */
package tb.mtguiengine.mtgui.listener;

import tb.mtguiengine.mtgui.view.base.MtgUIBasePopupContent;

/**
 * 请求会议页弹出一个二级弹窗
 */
public interface IMtgUIPopupViewListener {
    void onPopupViewShow(MtgUIBasePopupContent popupContent);
}
