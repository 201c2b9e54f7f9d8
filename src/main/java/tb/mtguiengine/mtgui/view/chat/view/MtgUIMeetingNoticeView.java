/*
 * Keeps the meeting chat's notice list: entries saying that a user joined, left, left abnormally
 * or left after a call interruption, held in a list shown through a RecyclerView adapter.
 * createView must run first, because it inflates the layout and builds the adapter and layout
 * manager that the notice and scroll code uses. The host supplies the self user and the meeting
 * user list. From these, a partner list of the other users is rebuilt to look up names by uid.
 * Each appended entry refreshes the adapter and scrolls to the last item, and clear resets the
 * state for reuse.
 */
package tb.mtguiengine.mtgui.view.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;
import tb.mtguiengine.mtgui.view.chat.adapter.NoticeContentAdapter;
import tb.mtguiengine.mtgui.view.chat.model.Partner;
import tb.mtguiengine.mtgui.view.chat.model.ReceiveChatData;
import tb.mtguiengine.mtgui.view.chat.utils.ChatTimeUtils;

public class MtgUIMeetingNoticeView {
    private Context mContext;
    private View mNoticeTabView;
    private MtgUIUser mSelfUserInfo;
    private List<MtgUIUser> mlistConfUsers;
    private List<ReceiveChatData> mlistRecvChatData = new ArrayList<>();
    private List<Partner> mlistPartners = new ArrayList<>();
    private NoticeContentAdapter mNoticeContentAdapter;
    private RecyclerView mrvNoticeContent;
    private LinearLayoutManager mLinearLayoutManager;
    private TextView mtvRefresh;

    /**
     * Counts entries added since the last scroll to bottom. Each new entry adds one, and
     * scrollToBottom and clear set it back to 0.
     */
    private int newsCount = 0;

    /**
     * Position of the first unread entry, where -1 means none. It is reset together with
     * preUnreadCount whenever a join or leave notice scrolls the list.
     */
    private int preUnreadFirstPosition = -1;
    private int preUnreadCount = 0;
    /**
     * Set true once scrollToBottom has started a scroll; only clear sets it back to false.
     */
    private boolean mbRefreshScrollState;
    /**
     * Starts true. onShow or setViewHidden(false) marks it shown, and clear marks it hidden again.
     */
    private boolean isNoticeViewHidden = true; //聊天消息view是否隐藏

    public MtgUIMeetingNoticeView(Context context) {
        this.mContext = context;
    }

    /**
     * Puts the counters and flags back to their initial values and drops the self user, user list
     * and layout manager references. It keeps the inflated view and adapter, so createView returns
     * the same view afterwards.
     */
    public void clear() {
        newsCount = 0;
        preUnreadCount = 0;
        preUnreadFirstPosition = -1;
        mbRefreshScrollState = false;
        isNoticeViewHidden = true;
        mLinearLayoutManager = null;
        mSelfUserInfo = null;
        mlistConfUsers = null;
        mlistPartners.clear();
        mlistRecvChatData.clear();
        // The adapter exists only after createView; refreshing it redraws the list now that the
        // entries are gone.
        if (mNoticeContentAdapter != null) {
            mNoticeContentAdapter.notifyDataSetChanged();
        }
    }

    public View createView(final Context context) {
        // Inflates only on the first call; later calls return the cached view and ignore the
        // context argument.
        if (mNoticeTabView == null) {
            this.mContext = context;
            // Inflated without a parent, so the caller must attach the returned view.
            mNoticeTabView = LayoutInflater.from(context).inflate(R.layout.view_meeting_notice, null);
            mrvNoticeContent = mNoticeTabView.findViewById(R.id.chat_rv_notice_content);
            mtvRefresh = mNoticeTabView.findViewById(R.id.chat_tv_msg_new);

            initChatContentList();
        }
        return mNoticeTabView;
    }

    private void initChatContentList() {
        // The adapter is given the same list instance that the event methods append to and that
        // clear empties.
        mNoticeContentAdapter = new NoticeContentAdapter(mContext, mlistRecvChatData);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mrvNoticeContent.setLayoutManager(mLinearLayoutManager);
        mrvNoticeContent.setAdapter(mNoticeContentAdapter);
    }

    /**
     * 设置自身信息
     */
    public void setSelfUserInfo(MtgUIUser userInfo) {
        mSelfUserInfo = userInfo;
    }

    /**
     * 设置会议成员信息
     */
    public void setUsersList(List<MtgUIUser> listConfUser) {
        this.mlistConfUsers = listConfUser;
    }

    /**
     * 用户进入并进行处理
     * 弹出并显示用户进入会议广播
     *
     * @param userId 用户ID
     * @param userDisplayName 用户Name
     */
    public void onChatUserJoin(int userId, String userDisplayName, boolean isChattingActivityHidden, boolean isUserJoinLeftMessageListendConfig) {
        //弹出有用户进入时的提示框
        initPartnerData();
        // The partner list is rebuilt before this check, so it is updated even when the view has
        // not been created and nothing is shown.
        if (mNoticeTabView == null) {
            return;
        }
        // When isUserJoinLeftMessageListendConfig is false, no entry is added and the counters are
        // left unchanged.
        if (isUserJoinLeftMessageListendConfig) {
            // The join format takes two arguments: the display name as given by the caller, and
            // the meeting name string.
            String message = String.format(mContext.getResources()
                            .getString(R.string.mtgui_meeting_chat_enter)
                    , userDisplayName
                    , mContext.getResources().getString(R.string.mtgui_public_meeting_name));

            ReceiveChatData receiveChatData = new ReceiveChatData();
            receiveChatData.setIsUserJoinLeft(true, userId);
            receiveChatData.setMsg(message);
            receiveChatData.setTimeStamp(System.currentTimeMillis());
            receiveChatData.setbShowTimeStamp(true);
            mlistRecvChatData.add(receiveChatData);
            if (mNoticeContentAdapter != null) {
                mNoticeContentAdapter.notifyDataSetChanged();
            }
            // A scroll follows the increment, and since at least this entry is present, that
            // scroll sets newsCount back to 0.
            newsCount++;
            _updateNewMessageNotice(isChattingActivityHidden);
        }
    }

    /**
     * 用户离开并进行处理
     * 弹出并显示用户离开广播
     *
     * @param userId 用户ID
     * @param callReason 离开会议原因
     */
    public void onChatUserLeft(int userId, long callReason, boolean isChattingActivityHidden) {
        LocalTRCLOG.info("onChatUserLeft , uid = " + userId + ", cause = " + callReason);
        if (mNoticeTabView == null) {
            return;
        }


        // The literal text "null" stands in as the name when the uid is not in the partner list.
        String nickName = "null";
        // A reason of 0 gives the plain left message, which may be suppressed below. Any other
        // reason always adds the left-abnormally entry.
        if (callReason == 0) {
            if (getPartnerByUid(userId) != null) {
                nickName = getPartnerByUid(userId).getUserName();
            }
            // 该用户最近一条消息若为会议中断退出提示，则不再显示用户离开提示
            String callInterruptedLeftMessage = String.format(mContext.getResources()
                            .getString(R.string.mtgui_meeting_chat_left_call_interruption)
                    , nickName
                    , mContext.getResources().getString(R.string.mtgui_public_meeting_name));

            // The interruption text is rebuilt with the same partner-name lookup and "null"
            // fallback that onChatCallInterruptionLeft uses, so an equality test can recognise its
            // entry. If the name changed between the two calls, the texts differ and nothing is
            // suppressed.
            boolean hasFindCallInterruptedLeftMessage = false;

            // Only the last 100 entries are scanned. With 150 entries the lower bound is 50, so
            // indexes 149 down to 50 are checked; with 30 entries the bound is 0 and all 30 are
            // checked.
            int maxFindSize = mlistRecvChatData.size() > 100 ? mlistRecvChatData.size() - 100 : 0;
            for (int i = mlistRecvChatData.size() - 1; i >= maxFindSize; i--) {
                ReceiveChatData data = mlistRecvChatData.get(i);
                // The scan stops at this user's most recent entry of either kind. An interruption
                // notice therefore counts only if nothing newer about the user came after it,
                // neither a chat message the user sent nor another join or leave notice.
                if (data.getIsUserJoinLeft()) {
                    if (data.getJoinLeftUserUid() == userId) {
                        if (!TextUtils.isEmpty(data.getMsg()) && data.getMsg().equals(callInterruptedLeftMessage)) {
                            hasFindCallInterruptedLeftMessage = true;
                            LocalTRCLOG.info("find callInterruptedLeft message, message = " + data.getMsg()
                                    + ", time = " + ChatTimeUtils.getChatTimeStr(data.getTimeStamp())
                                    + ", uid = " + userId);
                        }
                        break;
                    }
                } else {
                    if (data.getSenderUid() == userId) {
                        break;
                    }
                }
            }

            if (!hasFindCallInterruptedLeftMessage) {
                String strMessage = String.format(mContext.getResources()
                                .getString(R.string.mtgui_meeting_chat_left)
                        , nickName
                        , mContext.getResources().getString(R.string.mtgui_public_meeting_name));

                ReceiveChatData receiveChatData = new ReceiveChatData();
                receiveChatData.setIsUserJoinLeft(true, userId);
                receiveChatData.setMsg(strMessage);
                receiveChatData.setTimeStamp(System.currentTimeMillis());
                receiveChatData.setbShowTimeStamp(true);
                mlistRecvChatData.add(receiveChatData);
                if (mNoticeContentAdapter != null) {
                    mNoticeContentAdapter.notifyDataSetChanged();
                }
                newsCount++;
                _updateNewMessageNotice(isChattingActivityHidden);
            } else {
                LocalTRCLOG.info("do not show user left message cause has find callInterruptedLeft message, userLeftName = " + nickName
                        + ", uid = " + userId + ", reason = " + callReason);
            }
        } else {
            boolean isPartner = getPartnerByUid(userId) != null;
            if (isPartner) {
                nickName = getPartnerByUid(userId).getUserName();
            }
            // Built the same way as the other notices, but from the left-abnormally text, and
            // never suppressed.
            String message = String.format(mContext.getResources()
                            .getString(R.string.mtgui_meeting_chat_left_abnormally)
                    , nickName
                    , mContext.getResources().getString(R.string.mtgui_public_meeting_name));

            ReceiveChatData receiveChatData = new ReceiveChatData();
            receiveChatData.setIsUserJoinLeft(true, userId);
            receiveChatData.setMsg(message);
            receiveChatData.setTimeStamp(System.currentTimeMillis());
            receiveChatData.setbShowTimeStamp(true);
            mlistRecvChatData.add(receiveChatData);
            if (mNoticeContentAdapter != null) {
                mNoticeContentAdapter.notifyDataSetChanged();
            }
            newsCount++;
            _updateNewMessageNotice(isChattingActivityHidden);
        }

        // The partner list is rebuilt only after the message is made, so the name used above comes
        // from the list as it stood at the previous rebuild.
        initPartnerData();
    }


    /**
     * Adds the call-interruption notice for a user. onChatUserLeft later looks for this exact text
     * so that it does not add a second leave notice.
     */
    public void onChatCallInterruptionLeft(final int userId, final boolean isChattingActivityHidden) {
        if (mNoticeTabView == null) {
            return;
        }

        String nickname = getPartnerByUid(userId) == null ?
                "null" : getPartnerByUid(userId).getUserName();
        String strMessage = String.format(mContext.getResources()
                        .getString(R.string.mtgui_meeting_chat_left_call_interruption)
                , nickname
                , mContext.getResources().getString(R.string.mtgui_public_meeting_name));

        final ReceiveChatData receiveChatData = new ReceiveChatData();
        receiveChatData.setIsUserJoinLeft(true, userId);
        receiveChatData.setMsg(strMessage);
        receiveChatData.setTimeStamp(System.currentTimeMillis());
        receiveChatData.setbShowTimeStamp(true);

        LocalTRCLOG.info("receive callInterruptedLeft message, userLeftName = " + nickname + ", uid = " + userId);

        // The entry is appended at once, so a leave event handled before the posted task runs
        // already finds it in its scan.
        mlistRecvChatData.add(receiveChatData);
        // The refresh, the count and the scroll are deferred through View.post, so they run on the
        // UI thread after the work in progress there.
        mrvNoticeContent.post(new Runnable() {
            @Override
            public void run() {
                if (mNoticeContentAdapter != null) {
                    mNoticeContentAdapter.notifyDataSetChanged();
                }
                newsCount++;
                _updateNewMessageNotice(isChattingActivityHidden);
            }
        });
    }

    /**
     * 获取入会人员数据
     */
    private void initPartnerData() {
        // The list is cleared first, so with no user list set the partner list ends up empty.
        mlistPartners.clear();
        //获取全体会议成员数据，并转换为聊天成员数据
        if (mlistConfUsers == null) {
            return;
        }
        // setSelfUserInfo must have been called whenever a user list is set, because the self uid
        // is read for every user. For example, with users 0, 5 and 7 and self uid 5, only uid 7
        // becomes a partner.
        for (int i = 0; i < mlistConfUsers.size(); i++) {
            //自身及uid==0的用户不作显示
            if (mlistConfUsers.get(i).getUid() != mSelfUserInfo.getUid() && mlistConfUsers.get(i).getUid() != 0) {
                Partner partner = new Partner();
                partner.setUid(mlistConfUsers.get(i).getUid());
                partner.setUserDisplayName(mlistConfUsers.get(i).getDisplayName());
                mlistPartners.add(partner);
            }
        }
    }

    /**
     * Renames the matching partner so that later notices for this uid use the new name. Notice
     * texts already in the list are not rewritten here.
     */
    public void onModifyDisplayName(int uid, String oldDisplayName, String newDisplayName) {

        //修改显示名称
        _updatePartnerDisplayName(uid, newDisplayName);
        if (mNoticeContentAdapter != null) {
            mNoticeContentAdapter.notifyDataSetChanged();
        }
    }

    private void _updatePartnerDisplayName(int uid, String newDisplayName) {
        int size = mlistPartners.size();
        // Every partner with the uid is renamed, not just the first.
        for (int i = 0; i < size; i++) {
            Partner partner = mlistPartners.get(i);
            if (partner.getUid() == uid) {
                partner.setUserDisplayName(newDisplayName);
            }
        }
    }

    private void _updateReceiveDataUserDisplayName(int uid, String newDisplayName) {
        for (int i = mlistRecvChatData.size() - 1; i >= 0; i--) {
            ReceiveChatData data = mlistRecvChatData.get(i);
            String content;
            if (data.getIsUserJoinLeft()) {
                if (data.getJoinLeftUserUid() == uid) {
                    content = data.getMsg();
                    if (!TextUtils.isEmpty(content)) {
                        String oldDisplayName = getPartnerByUid(uid) == null ? "null" : getPartnerByUid(uid).getUserName();
                        if (content.contains(String.format(mContext.getResources()
                                        .getString(R.string.mtgui_meeting_chat_content_enter)
                                , mContext.getResources().getString(R.string.mtgui_public_meeting_name)))) {
                            data.setMsg(String.format(mContext.getResources()
                                            .getString(R.string.mtgui_meeting_chat_enter)
                                    , oldDisplayName
                                    , mContext.getResources().getString(R.string.mtgui_public_meeting_name)));
                        } else if (content.contains(String.format(mContext.getResources()
                                        .getString(R.string.mtgui_meeting_chat_content_left_abnormally)
                                , mContext.getResources().getString(R.string.mtgui_public_meeting_name)))) {
                            data.setMsg(String.format(mContext.getResources()
                                            .getString(R.string.mtgui_meeting_chat_left_abnormally)
                                    , oldDisplayName
                                    , mContext.getResources().getString(R.string.mtgui_public_meeting_name)));
                        } else if (content.contains(String.format(mContext.getResources()
                                        .getString(R.string.mtgui_meeting_chat_content_left_call_interruption)
                                , mContext.getResources().getString(R.string.mtgui_public_meeting_name)))) {
                            data.setMsg(String.format(mContext.getResources()
                                            .getString(R.string.mtgui_meeting_chat_left_call_interruption)
                                    , oldDisplayName
                                    , mContext.getResources().getString(R.string.mtgui_public_meeting_name)));
                        } else if (content.contains(String.format(mContext.getResources()
                                        .getString(R.string.mtgui_meeting_chat_content_left)
                                , mContext.getResources().getString(R.string.mtgui_public_meeting_name)))) {
                            data.setMsg(String.format(mContext.getResources()
                                            .getString(R.string.mtgui_meeting_chat_left)
                                    , oldDisplayName
                                    , mContext.getResources().getString(R.string.mtgui_public_meeting_name)));
                        }
                    }
                }
            } else {
                if (data.getSenderUid() == uid) {
                    data.setSenderName(newDisplayName);
                } else if (data.getReceiverUid() == uid) {
                    data.setReceiverName(newDisplayName);
                }
            }
        }
    }

    /**
     * Linear search that returns the first partner with the uid. It returns null when none
     * matches, for example for the self user or uid 0, which initPartnerData leaves out.
     */
    private Partner getPartnerByUid(int uid) {
        if (mlistPartners == null) {
            return null;
        }
        for (int i = 0; i < mlistPartners.size(); i++) {
            if (uid == mlistPartners.get(i).getUid()) {
                return mlistPartners.get(i);
            }
        }
        return null;
    }

    //进入和离开会议的提示信息直接显示在最后
    private void _updateNewMessageNotice(boolean isChattingActivityHidden) {
        // Join and leave notices always jump to the newest entry and discard any unread marker.
        scrollToBottom();
        preUnreadCount = 0;
        preUnreadFirstPosition = -1;
    }

    public void scrollToBottom() {

        // Needs createView to have run, because the adapter is created there. With an empty list
        // there is nothing to scroll to.
        if (mNoticeContentAdapter.getItemCount() == 0) {
            return;
        }
        if (mrvNoticeContent != null) {
            // Scrolls to the last index; with 5 entries that is position 4.
            mrvNoticeContent.smoothScrollToPosition(mNoticeContentAdapter.getItemCount() - 1);
            mbRefreshScrollState = true;
            newsCount = 0;
        }
    }

    public void setViewHidden(boolean hidden) {
        isNoticeViewHidden = hidden;
    }

    public boolean isNoticeViewHidden() {
        return isNoticeViewHidden;
    }

    /**
     * Marks the notice view as shown. Only setViewHidden(true) and clear mark it hidden.
     */
    public void onShow() {
        setViewHidden(false);
    }
}
