/*
 * Callback receiving a clicked row's adapter position and its room message.
 */
package tb.mtguiengine.mtgui.view.chat.base;

import com.talriro.jupiter.response.live.WDRoomMessage;

/**
 * 问答列表条目点击回调
 */
public interface OnItemClickListener {
    void onItemClick(int position, WDRoomMessage message);
}
