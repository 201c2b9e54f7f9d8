/*
 * Binds chat messages to RecyclerView rows, choosing a send, receive or fallback layout for each
 * message and hiding rows the local user should not see. convert first hides non-text messages. In
 * normal meeting mode it then parses the attachment as the newer JSON format or the older one and
 * filters by recipient, while IM mode skips that filtering. Rows that stay visible get an optional
 * timestamp from setTime and sender, target and room labels from setTextView, which reuses the
 * parsed attachments. Hidden rows stay in the list and are only collapsed, so positions and the
 * timestamp comparison still count them.
 */
package tb.mtguiengine.mtgui.view.chat.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talriro.jupiter.core.MsgType;

import java.util.List;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.utils.MtgUIToastUtils;
import tb.mtguiengine.mtgui.view.chat.base.BaseRecyclerAdapter;
import tb.mtguiengine.mtgui.view.chat.base.ChatViewHolder;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.Jupiter;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.ChatAttachment;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.ChatAttachmentNew;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.ChatMessage;
import tb.mtguiengine.mtgui.view.chat.utils.TimeUtils;

public class ChatContentAdapter extends BaseRecyclerAdapter<ChatMessage> {
    /**
     * The list given to the constructor and also passed to the base adapter; getItemViewType and
     * setTime index into it by adapter position.
     */
    private List<ChatMessage> mData;

    /**
     * Room status stored by setCurrentWaitingRoom and read only through
     * MtgEngineMgr.isWaitingRoom; it stays 0 until that setter is called.
     */
    private int mRoomStatus;
    /**
     * Layout resource ids double as the view-type values returned by getItemViewType.
     */
    private static final int SEND_TEXT = R.layout.mtgui_adapter_chat_txt_send;
    private static final int RECEIVE_TEXT = R.layout.mtgui_adapter_chat_txt_receive;
    private static final int NO_SUPPORT = R.layout.mtgui_adapter_defalut;
    private Context mContext;


    public void setCurrentWaitingRoom(int roomStatus) {
        this.mRoomStatus = roomStatus;
    }

    public ChatContentAdapter(Context context, List<ChatMessage> data) {
        super(context, data);
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public void convert(ChatViewHolder holder, ChatMessage item, int position) {
        // Any non-text message is collapsed at once, matching the NO_SUPPORT view type it was
        // given.
        if (item.getMessage().getType() != MsgType.TYPE_TXT.getValue()) {
            setViewGone(holder, item, position);
            return;
        }
        // Outside IM mode the attachment decides visibility; in IM mode every text message is
        // shown.
        if (!MtgEngineMgr.getInstance().getMtgToken().isMeetingImMode())
        {
            //普通会议模式下消息处理
            String content = item.getMessage().getAttachment();
            // Both formats are parsed from the same string, but the old result is used only when
            // the new parse returns null.
            ChatAttachmentNew attachmentNew = parseNewChatMessageAttachment(content);
            ChatAttachment attachmentOld = parseOldChatMessageAttachment(content);
            if (attachmentNew != null) {
                List<ChatAttachmentNew.UidUser> Uids = attachmentNew.getUidList();
                List<Integer> tos = attachmentNew.getTo();
                boolean receiverMustWithinPrivateId = false;
                // The flag is set when the target list holds the value checked for the current
                // state: 2 in a waiting room, 1 in a grouping meeting, or 0 outside a waiting
                // room. For example, to=[0] outside a waiting room sets it.
                if ((MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus) && tos != null && tos.contains(2))
                        || (MtgEngineMgr.getInstance().isGroupingMeeting() && tos != null && tos.contains(1))
                        || (!MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus) && tos != null && tos.contains(0))) {
                    receiverMustWithinPrivateId = true;
                }

                // With a non-empty uid list the flag must be set and the user's video uid must
                // match one entry's private id. With no uid list the flag alone decides, so a set
                // flag and uids [] make selfExist true.
                boolean selfExist = false;
                if (Uids != null && !Uids.isEmpty()) {
                    //检查自己是否在接收者列表中
                    for (ChatAttachmentNew.UidUser user : Uids) {
                        if (receiverMustWithinPrivateId && Jupiter.get().getVideoUid().equals(user.getPriviteId() + ""))
                            selfExist = true;
                    }
                } else {
                    if (receiverMustWithinPrivateId)
                        selfExist = true;
                }
                // Messages the user sent are never hidden here, whatever the target checks say.
                if (!selfExist && !item.getIsSend()) {
                    setViewGone(holder, item, position);
                    return;
                }
            } else if (attachmentOld != null) {
                // In the old format a received message is shown only when its private id, turned
                // into a string, equals the local video uid.
                if (!Jupiter.get().getVideoUid().equals(attachmentOld.priviteId + "") && !item.getIsSend()) {
                    //过滤只有我可见的消息
                    setViewGone(holder, item, position);
                    return;
                }

                //隐藏移动端不支持查看文件的提示消息
                String chatContent = item.getMessage().getContent();
                // This check reads the message content, not the attachment, and is reached only by
                // old-format messages that passed the recipient filter.
                if (chatContent.contains("\u79fb\u52a8\u7aef\u6682\u4e0d\u652f\u6301\u67e5\u770b\u6587\u4ef6")) {
                    setViewGone(holder, item, position);
                    return;
                }
            }
            //判断是否要显示时间
            setTime(holder, item, position);
            //显示文本消息
            if (item.getMessage().getType() == MsgType.TYPE_TXT.getValue()) {
                setTextView(holder, item, attachmentNew, attachmentOld);
            }
        }else
        {
            setTime(holder, item, position);
            //IM模式下消息处理
            if (item.getMessage().getType() == MsgType.TYPE_TXT.getValue()) {
                setTextView(holder, item, null, null);
            }
        }

    }

    /**
     * 新版本的聊天公有的属性
     */
    private ChatAttachmentNew parseNewChatMessageAttachment(String attachment) {
        // Returns null on empty input, on any parse failure, or when neither the target nor the
        // uid field is present, so callers fall through to the other format.
        if (TextUtils.isEmpty(attachment))
            return null;
        ChatAttachmentNew attachmentNew = null;
        try {
            attachmentNew = new Gson().fromJson(attachment, ChatAttachmentNew.class);
            if (attachmentNew != null && attachmentNew.getTo() == null && attachmentNew.getUidList() == null)
                return null;
            return attachmentNew;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 老版本的聊天消息公有的属性
     */
    private ChatAttachment parseOldChatMessageAttachment(String attachment) {
        if (TextUtils.isEmpty(attachment))
            return null;
        try {
            // Parse errors are swallowed and turned into null, so a malformed attachment matches
            // neither format and the row is shown without recipient filtering.
            return new Gson().fromJson(attachment, ChatAttachment.class);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage msg = mData.get(position);
        if (msg.getMessage().getType() == MsgType.TYPE_TXT.getValue()) {
            // Sent and received text use separate layouts; every other message type maps to the
            // fallback layout.
            return msg.getIsSend() ? SEND_TEXT : RECEIVE_TEXT;
        } else {
            return NO_SUPPORT;
        }
    }

    /**
     * Shows the timestamp on the first row and wherever the gap to the previous list entry exceeds
     * 60 * 1000. For example, ts 1,070,000 after 1,000,000 gives a gap of 70,000 and shows it,
     * while a gap of exactly 60,000 hides it. Both branches set visibility explicitly because
     * RecyclerView reuses holders.
     */
    private void setTime(ChatViewHolder holder, ChatMessage item, int position) {
        long ts = item.getMessage().getTs();
        if (position > 0) {
            // The previous entry is compared even if its row was collapsed, so a hidden message
            // can suppress the next row's time.
            long lastTs = mData.get(position - 1).getMessage().getTs();
            if ((ts - lastTs) > 60 * 1000) {
                holder.setViewVisibility(R.id.chat_tv_timestamp, View.VISIBLE)
                        .setText(R.id.chat_tv_timestamp, TimeUtils.getMsgFormatTime(ts));
            } else {
                holder.setViewVisibility(R.id.chat_tv_timestamp, View.GONE);
            }
        } else {
            holder.setViewVisibility(R.id.chat_tv_timestamp, View.VISIBLE)
                    .setText(R.id.chat_tv_timestamp, TimeUtils.getMsgFormatTime(ts));
        }
    }

    /**
     * 设置文本显示
     */
    private void setTextView(final ChatViewHolder holder, ChatMessage item, ChatAttachmentNew attachmentNew, ChatAttachment attachmentOld) {
        // Undoes a collapse that setViewGone may have left on a reused holder.
        holder.setRelativeLayoutItemVisibility(true);
        if (attachmentNew != null) {
            if (attachmentNew.getUidList() != null && !attachmentNew.getUidList().isEmpty()) {
                if (item.getIsSend()) {
                    // In a waiting room, a sent message with more than one uid target is labelled
                    // as sent to everyone, and the status and say labels are cleared.
                    if (MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus) && attachmentNew.getUidList().size() > 1) {
                        holder.setText(R.id.chat_tv_name_from_to, mContext.getString(R.string.mtgui_meeting_chat_me_to_everyone));
                        holder.setText(R.id.chat_tv_room_status, null);
                        holder.setText(R.id.chat_tv_name_say, null);
                    } else {
                        String roomStatus = mContext.getString(attachmentNew.getTo().contains(2)? R.string.mtgui_room_status_waiting:R.string.mtgui_room_status_meeting);
                        holder.setText(R.id.chat_tv_name_from_to, mContext.getString(R.string.mtgui_meeting_chat_from_me) + attachmentNew.getReceivePrivateName());
                        holder.setText(R.id.chat_tv_room_status, roomStatus);
                        holder.setText(R.id.chat_tv_name_say, mContext.getString(R.string.mtgui_meeting_chat_say));
                    }
                } else {
                    String roomStatus;
                    roomStatus = mContext.getString(attachmentNew.getFrom() == 2 ? R.string.mtgui_room_status_waiting : R.string.mtgui_room_status_meeting);
                    // The labels are filled only when the local uid is among the targets;
                    // otherwise this call leaves them untouched.
                    if (attachmentNew.isContainsPrivateId(Jupiter.get().getVideoUid())) {
                        holder.setText(R.id.chat_tv_name_from_to, item.getSendName());
                        holder.setText(R.id.chat_tv_room_status, roomStatus);
                        holder.setText(R.id.chat_tv_name_say, mContext.getString(R.string.mtgui_meeting_chat_to_me));
                    }
                }
            } else {
                // With no uids the message goes to everyone. The room status comes from the
                // sender's from value, and for received messages it is shown only in a waiting
                // room or when the user is the meeting controller.
                String roomStatus = mContext.getString(attachmentNew.getFrom() == 2 ? R.string.mtgui_room_status_waiting:R.string.mtgui_room_status_meeting);
                if (item.getIsSend()) {
                    holder.setText(R.id.chat_tv_room_status, null);
                    holder.setText(R.id.chat_tv_name_from_to, mContext.getString(R.string.mtgui_meeting_chat_me_to_everyone));
                } else {
                    if (MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus) || MtgEngineMgr.getInstance().isSelfMeetingController())
                        holder.setText(R.id.chat_tv_room_status, roomStatus);
                    else
                        holder.setText(R.id.chat_tv_room_status, null);
                    holder.setText(R.id.chat_tv_name_from_to, item.getSendName());
                }
                holder.setText(R.id.chat_tv_name_say, null);
            }
        } else if (attachmentOld != null) {
            // The old format carries no room data, so the meeting status string is always used.
            String roomStatus = mContext.getString(R.string.mtgui_room_status_meeting);
            if (item.getIsSend()) {
                //显示自己发送的消息
                holder.setText(R.id.chat_tv_name_from_to, mContext.getString(R.string.mtgui_meeting_chat_from_me) + attachmentOld.priviteName);
                holder.setText(R.id.chat_tv_room_status, roomStatus);
                holder.setText(R.id.chat_tv_name_say, mContext.getString(R.string.mtgui_meeting_chat_say));
            } else if (Jupiter.get().getVideoUid().equals(attachmentOld.priviteId + "")) {
                //显示发给自己的消息
                holder.setText(R.id.chat_tv_name_from_to, item.getSendName());
                holder.setText(R.id.chat_tv_room_status, roomStatus);
                holder.setText(R.id.chat_tv_name_say, mContext.getString(R.string.mtgui_meeting_chat_to_me));
            }
        } else {
            String roomStatus = mContext.getString(R.string.mtgui_room_status_meeting);
            // Reached with both attachments null, which covers IM mode and normal-mode messages
            // whose attachment parsed as neither format.
            if (MtgEngineMgr.getInstance().getMtgToken().isMeetingImMode()) {
                //IM模式
                if (item.getIsSend()) {
                    //显示自己发送的消息
                    holder.setText(R.id.chat_tv_room_status, null);
                    holder.setText(R.id.chat_tv_name_from_to, mContext.getString(R.string.mtgui_meeting_chat_me_to_everyone));
                    // A non-zero gid replaces the everyone label with from-me plus the sender name
                    // and adds the meeting status; a gid of 0 keeps the everyone label.
                    if (item.getMessage().getGid() != 0)//接收分组
                    {
                        holder.setText(R.id.chat_tv_room_status, roomStatus);
                        holder.setText(R.id.chat_tv_name_from_to, mContext.getString(R.string.mtgui_meeting_chat_from_me) + item.getSendName());
                        holder.setText(R.id.chat_tv_name_say, mContext.getString(R.string.mtgui_meeting_chat_say));
                    }
                    else {
                        holder.setText(R.id.chat_tv_name_say, null);
                    }
                } else if (item.getMessage().getGid() != 0) {
                    //显示发给自己的消息
                    holder.setText(R.id.chat_tv_room_status, roomStatus);
                    holder.setText(R.id.chat_tv_name_from_to, item.getSendName());
                    holder.setText(R.id.chat_tv_name_say, mContext.getString(R.string.mtgui_meeting_chat_to_me));
                } else {
                    // For a received message with gid 0 the room status label is not set here.
                    holder.setText(R.id.chat_tv_name_from_to, item.getSendName());
                    holder.setText(R.id.chat_tv_name_say, null);
                }
            } else {
                //普通聊天模式
                if (item.getIsSend()) {
                    //显示自己发送的消息
                    holder.setText(R.id.chat_tv_room_status, null);
                    holder.setText(R.id.chat_tv_name_from_to, mContext.getString(R.string.mtgui_meeting_chat_me_to_everyone));
                } else {
                    if (MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus) || MtgEngineMgr.getInstance().isSelfMeetingController())
                        holder.setText(R.id.chat_tv_room_status, roomStatus);
                    else
                        holder.setText(R.id.chat_tv_room_status, null);
                    holder.setText(R.id.chat_tv_name_from_to, item.getSendName());
                }
                holder.setText(R.id.chat_tv_name_say, null);
            }
        }

        holder.setText(R.id.chat_tv_message, item.getMessage().getContent());
        //长按复制
        holder.getView(R.id.chat_tv_message).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(((TextView) holder.getView(R.id.chat_tv_message)).getText().toString());
                MtgUIToastUtils.showShort(mContext, mContext.getResources().getString(R.string.mtgui_meeting_chat_copy_success));
                return false;
            }
        });
    }

    /**
     * 设置视图隐藏
     */
    private void setViewGone(final ChatViewHolder holder, ChatMessage item, int position) {
        // Collapses the row through the holder instead of removing the item, so the row keeps its
        // position and view type.
        holder.setRelativeLayoutItemVisibility(false);
    }
}
