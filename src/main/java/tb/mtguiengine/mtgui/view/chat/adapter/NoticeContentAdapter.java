/*
 * Binds announcement entries to a single notice layout, showing each entry's text and an optional
 * timestamp. The first row always shows its time, while later rows follow the show-timestamp flag
 * stored on each entry instead of comparing times. Whoever fills the list therefore decides which
 * later rows show a time.
 */
package tb.mtguiengine.mtgui.view.chat.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.view.chat.base.BaseRecyclerAdapter;
import tb.mtguiengine.mtgui.view.chat.base.ChatViewHolder;
import tb.mtguiengine.mtgui.view.chat.model.ReceiveChatData;
import tb.mtguiengine.mtgui.view.chat.utils.TimeUtils;

/**
 * 公告adapter
 */
public class NoticeContentAdapter extends BaseRecyclerAdapter<ReceiveChatData> {
    private List<ReceiveChatData> mData;


    public NoticeContentAdapter(Context context, List<ReceiveChatData> data) {
        super(context, data);
        this.mData = data;
    }

    @Override
    public void convert(ChatViewHolder holder, ReceiveChatData item, int position) {
        setTime(holder, item, position);
        setTextView(holder, item, position);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.mtgui_adapter_notice;
    }

    private void setTime(ChatViewHolder holder, ReceiveChatData item, int position) {
        // Reads the entry from mData by position rather than using the item passed to convert.
        ReceiveChatData receiveChatData = mData.get(position);
        if (position == 0) {
            holder.setViewVisibility(R.id.notice_tv_timestamp, View.VISIBLE)
                  .setText(R.id.notice_tv_timestamp,TimeUtils.getMsgFormatTime(receiveChatData.getTimeStamp()));
        }else {
            if (receiveChatData.getbShowTimeStamp()) {
                holder.setViewVisibility(R.id.notice_tv_timestamp, View.VISIBLE)
                      .setText(R.id.notice_tv_timestamp,TimeUtils.getMsgFormatTime(receiveChatData.getTimeStamp()));
            } else {
                // Clears the text as well as hiding it, so a reused holder keeps no stale time.
                holder.setViewVisibility(R.id.notice_tv_timestamp, View.GONE).setText(R.id.notice_tv_timestamp,"");
            }
        }
    }

    private void setTextView(ChatViewHolder holder, ReceiveChatData item, int position) {
        holder.setText(R.id.notice_tv_message, item.getMsg());
    }

}
