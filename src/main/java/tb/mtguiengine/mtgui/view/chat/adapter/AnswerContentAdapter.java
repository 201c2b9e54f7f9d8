/*
 * Binds question-and-answer room messages into rows showing sender, time and text. Answer messages
 * also show a quote of the question they reply to, parsed from their JSON attachment. When the
 * local user is host, each non-answer row shows a reply control and passes clicks, with its
 * message, to the listener set through setOnItemClickListener. setSelfHost rebinds all rows so
 * that control appears or hides.
 */
package tb.mtguiengine.mtgui.view.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talriro.jupiter.response.live.WDRoomMessage;

import java.util.List;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.view.chat.base.OnItemClickListener;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.AskAttachment;
import tb.mtguiengine.mtgui.view.chat.utils.TimeUtils;
import tb.mtguiengine.mtgui.view.chat.view.MtgUIMeetingAnswerView;

/**
 * 问答列表：问题和回答都在会议的问答直播间中，回答带着被回答的问题（AskAttachment）。
 * 主持人点击问题进入回答界面。
 */
public class AnswerContentAdapter extends RecyclerView.Adapter<AnswerContentAdapter.AnswerHolder> {
    private final Context mContext;
    /**
     * Holds the caller's list reference; callers that change it must notify the adapter
     * themselves.
     */
    private final List<WDRoomMessage> mData;
    private OnItemClickListener mOnItemClickListener;
    /**
     * False until setSelfHost is called, so no reply controls show by default.
     */
    private boolean mIsSelfHost;

    public AnswerContentAdapter(Context context, List<WDRoomMessage> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setSelfHost(boolean isSelfHost) {
        mIsSelfHost = isSelfHost;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AnswerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AnswerHolder(LayoutInflater.from(mContext).inflate(R.layout.mtgui_adapter_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerHolder holder, int position) {
        final WDRoomMessage message = mData.get(position);
        holder.tvName.setText(message.senderUserProfile == null ? "" : message.senderUserProfile.getNickName());
        holder.tvTime.setText(TimeUtils.getMsgFormatTime(message.ts));
        holder.tvMessage.setText(message.content);

        // Only answer-typed messages are parsed; a missing or malformed attachment yields null and
        // the quote line is hidden.
        AskAttachment ask = message.type == MtgUIMeetingAnswerView.ANSWER_TYPE ? parseAskAttachment(message.attachment) : null;
        if (ask != null) {
            // 回答：显示被回答的问题
            holder.tvQuote.setVisibility(View.VISIBLE);
            holder.tvQuote.setText(mContext.getString(R.string.mtgui_meeting_answer_quote, ask.sendUser, ask.content));
        } else {
            holder.tvQuote.setVisibility(View.GONE);
        }

        // 只有主持人可以回答问题
        boolean canAnswer = mIsSelfHost && message.type != MtgUIMeetingAnswerView.ANSWER_TYPE;
        holder.tvReply.setVisibility(canAnswer ? View.VISIBLE : View.GONE);
        if (canAnswer) {
            // The click reads the holder's current adapter position, since the row may have moved
            // after binding, while message is the one captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.getAdapterPosition(), message);
                    }
                }
            });
        } else {
            // Rows are recycled, so a listener left by an earlier binding of this view is removed
            // and clicks are turned off.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return mData == null ? 0 : mData.size();
    }

    private AskAttachment parseAskAttachment(String attachment) {
        // Builds a new Gson per call; any exception from parsing is swallowed and null is
        // returned.
        try {
            return new Gson().fromJson(attachment, AskAttachment.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Child views are found once per inflated row and reused on every bind.
     */
    static class AnswerHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvTime;
        final TextView tvQuote;
        final TextView tvMessage;
        final TextView tvReply;

        AnswerHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.answer_tv_name);
            tvTime = itemView.findViewById(R.id.answer_tv_time);
            tvQuote = itemView.findViewById(R.id.answer_tv_quote);
            tvMessage = itemView.findViewById(R.id.answer_tv_message);
            tvReply = itemView.findViewById(R.id.answer_tv_reply);
        }
    }
}
