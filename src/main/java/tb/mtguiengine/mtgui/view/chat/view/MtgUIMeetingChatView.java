package tb.mtguiengine.mtgui.view.chat.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talriro.jupiter.WYIMSDK;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.callback.OnSendMsgCallbackListener;
import com.talriro.jupiter.client.WDMessage;
import com.talriro.jupiter.core.MsgType;
import com.talriro.jupiter.response.GetMessageListResponse;
import com.talriro.jupiter.response.GroupMemberInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tb.mtgengine.mtg.MtgEngine;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.utils.MtgKeyboardManager;
import tb.mtguiengine.mtgui.utils.MtgUIScreenUtils;
import tb.mtguiengine.mtgui.utils.MtgUIToastUtils;
import tb.mtguiengine.mtgui.utils.TRCLOG;
import tb.mtguiengine.mtgui.view.chat.PartnerAdapter;
import tb.mtguiengine.mtgui.view.chat.adapter.ChatContentAdapter;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.Jupiter;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.BaseMessage;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.ChatAttachment;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.ChatAttachmentNew;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.ChatMessage;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.GeneralMessage;
import tb.mtguiengine.mtgui.view.chat.model.MtgGroupUserExtendInfo;
import tb.mtguiengine.mtgui.view.chat.model.Partner;
import tb.mtguiengine.mtgui.view.chat.utils.ChatNameUtil;

public class MtgUIMeetingChatView implements View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener,
        TextView.OnEditorActionListener, PartnerAdapter.PartnerSelectListener, Jupiter.GroupUserListChangeListener {

    private static final String TAG = "MtgUIMeetingChatView";

    private Context mContext;
    /** 单条聊天Adapter */
    private ChatContentAdapter mChatContentAdapter = null;
    /** PopUpWindows中所有联系人Adapter */
    private PartnerAdapter mPartnerAdapter = null;
    private PartnerAdapter mPartnerAdapterWaiting = null;
    /** 聊天私聊弹出window */
    private PopupWindow mppwPartener;

    /** 显示会议室用户列表 */
    private TextView mTvMeetingRoom;
    /** 显示等候室用户列表 */
    private TextView mTvWaitingRoom;
    private View ivClosePartner;

    private RecyclerView mrvChatContent;
    /** 接收到的全部聊天数据list */
    private List<ChatMessage> mlistRecvChatData = new ArrayList<>();
    private int newsCount = 0;  //新消息数量
    private int preUnreadFirstPosition = -1;
    private int preUnreadCount = 0;

    private RecyclerView mrvPartner;
    private RecyclerView mrvPartnerWaiting;
    private LinearLayout mChatInputLayout;
    /** 聊天输入框 */
    private EditText metInputMsg;
    /** 私聊用户TextView */
    private TextView mtvDiaglouePartner;
    /** 聊天 右上角标志 展示 会议室中 还是 等候室中 */
    private TextView mtvDiaglouePartnerRoomStatus;
    private View mLlDiaglouePartner;
    private TextView mtvRefresh;
    private TextView mtvPreUnread;
    /** 聊天发送按钮 */
    private Button mBtnSend;
    private LinearLayoutManager mLinearLayoutManager;

    private boolean mbRefreshScrollState;
    private boolean mbRefreshUnReadTips;

    private boolean mbShowTimeStamp;
    //时间戳显示定时器
    private Handler mHandler;
    private static final int CHAT_TIME_STAMP_WHAT = 1;
    /**
     * 60 * 1000 ms is 60 seconds without a new message before mbShowTimeStamp turns true.
     */
    private static final int CHAT_TIME_STAMP_INTERVAL = 60 * 1000;
    private RelativeLayout mChatContent;
    private MtgUIMeetingConnectView mConnectView;

    private static final int PAGE_SIZE = 10;

    private float mDensity;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mOrientation;
    private View mChatView;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;

    private boolean isChatViewHidden = true; //是否隐藏聊天界面
    private boolean needScrollChatToBottom = false; //参会人新消息到来后是否需要滚动消息列表到底部

    //会议室还是等候室中
    private int mRoomStatus;
    //当前展示的联系人列表是否为等候室列表
    private boolean isCurrentWaitingRoomListShow = false;
    //等候室是否打开
    private boolean mIsWaitingRoomOpen = false;

    //缓存的联系人数据
    private List<Partner> mlistPartners = new ArrayList<>();
    private List<Partner> mlistPartnersWaiting = new ArrayList<>();

    //房主、助理的WaitingControlView
    private View mWaitingControlView;

    private List<GroupMemberInfo> groupUserList = new ArrayList<>();

    private ModuleCallBack<GetMessageListResponse> callBack = new ModuleCallBack<GetMessageListResponse>() {
        @Override
        public void onModuleCallBackSuccess(GetMessageListResponse data) {
            TRCLOG.info("MtgUIMeetingChatView---getChatMessageListSuccess:" + data.toString());
            List<WDMessage> listWDMsg = data.list;
            if (null != listWDMsg && listWDMsg.size() > 0) {
                // The history arrives as a batch and is reversed before conversion, so the element
                // the server listed first ends up last, at the bottom where scrollToBottom lands.
                // A null or empty batch leaves the messages already shown untouched.
                Collections.reverse(listWDMsg);

                List<ChatMessage> listChatMsg = new ArrayList<>();
                for (int i = 0; i < listWDMsg.size(); i++) {
                    ChatMessage chatMsg = Jupiter.get().changeToChatMessage(listWDMsg.get(i), Jupiter.get().getChatId());
                    listChatMsg.add(chatMsg);
                }

                // The fetched page replaces everything held so far, including messages pushed in
                // before it arrived. This path skips addMessageToList, so the 1000-item cap is not
                // applied here. The only shown request asks for 100 items.
                mlistRecvChatData.clear();
                mlistRecvChatData.addAll(listChatMsg);

                if (null != mChatContentAdapter) {
                    mChatContentAdapter.notifyDataSetChanged();
                    scrollToBottom();
                }
            }
        }

        @Override
        public void onModuleCallBackFailed(int code, String msg) {
            TRCLOG.info("MtgUIMeetingChatView---getChatMessageListFailed:" + code + "---" + msg);
        }
    };

    public MtgUIMeetingChatView(Context context){
        this.mContext = context;

        mKeyBoardListener = new MtgKeyboardManager.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow() {
                if (null == mChatInputLayout) {
                    return;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mChatInputLayout.getLayoutParams();
                // A bottom margin equal to the keyboard height keeps the input row above the
                // keyboard.
                layoutParams.setMargins(0, 0, 0, MtgKeyboardManager.getInstance().getKeyboardHeight());
                mChatInputLayout.setLayoutParams(layoutParams);

            }

            @Override
            public void keyBoardHide() {
                if (null == mChatInputLayout) {
                    return;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mChatInputLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                mChatInputLayout.setLayoutParams(layoutParams);
            }
        };

        // Registered once per instance. destroyView unregisters the keyboard listener.
        MtgKeyboardManager.getInstance().registerKeyBoardListener(mKeyBoardListener);
        Jupiter.get().addGroupUserListChangeListener(this);
    }

    /**
     * 是否隐藏聊天界面
     * 从隐藏到显示且需要滚动时，滚动到底部
     */
    public void setChatViewHidden(boolean isChatViewHidden) {
        //从不显示到显示 且处于需要滚动消息到底部的状态
        if (this.isChatViewHidden && !isChatViewHidden && needScrollChatToBottom) {
            //移除滚动标识，滚动到底部
            needScrollChatToBottom = false;
            mbRefreshUnReadTips = true;

            scrollToBottom();
        }
        this.isChatViewHidden = isChatViewHidden;
    }

    public void setCurrentWaitingRoom(int roomStatus){
        this.mRoomStatus = roomStatus;
        this.isCurrentWaitingRoomListShow = MtgEngineMgr.getInstance().isWaitingRoom(roomStatus);
        if (null != mChatContentAdapter){
            mChatContentAdapter.setCurrentWaitingRoom(roomStatus);
        }
    }

    public boolean isChatViewHidden() {
        return isChatViewHidden;
    }

    private void init() {

        mDensity = mContext.getResources().getDisplayMetrics().density;
        mScreenWidth = MtgUIScreenUtils.getScreenWidth();
        mScreenHeight = MtgUIScreenUtils.getScreenHeight();

        // Uid 0 is the "send to all" partner.
        mChatPartner = new Partner(); //默认发给所有人
        mChatPartner.setUid(0);
        mChatPartner.setUserDisplayName(mContext.getResources().getString(R.string.mtgui_meeting_chat_contact_all));

        mReceiverLeftUid = 0;

        if (!MtgEngineMgr.getInstance().getMtgToken().isMeetingImMode()) {
            mConnectView.showConnectView();
        } else {
            hideIMLoading();
        }

        mChatContentAdapter.setCurrentWaitingRoom(mRoomStatus);
    }

    private void initDialogueRoomStatus() {
        boolean isWaitingRoom = MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus);
        // Grouping meetings show no room label. Otherwise the waiting label appears only when self
        // is in the meeting and the waiting list is shown.
        if (MtgEngineMgr.getInstance().isGroupingMeeting()) {
            mtvDiaglouePartnerRoomStatus.setText("");
        }else {
            if (isWaitingRoom || !isCurrentWaitingRoomListShow) {
                mtvDiaglouePartnerRoomStatus.setText(mContext.getResources().getString(R.string.mtgui_room_status_meeting));
            } else {
                mtvDiaglouePartnerRoomStatus.setText(mContext.getResources().getString(R.string.mtgui_room_status_waiting));
            }
        }
    }

    private void initHandler(){
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case CHAT_TIME_STAMP_WHAT:
                        mbShowTimeStamp = true;
                        break;
                    default:
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
    }

    /**
     * Lists are cleared in place, so the fields keep the same list objects.
     */
    public void clear(){
        //重置变量值

        newsCount = 0;
        preUnreadFirstPosition = -1;
        preUnreadCount = 0;
        mReceiverLeftUid = 0;

        mDensity = 0;
        mScreenWidth = 0;
        mScreenHeight = 0;
        mOrientation = 0;

        mbShowTimeStamp = false;
        mbRefreshScrollState = false;
        mbRefreshUnReadTips = false;
        isChatViewHidden = true;
        needScrollChatToBottom = false;

        mlistConfUsers = null;
        mSelfUserInfo = null;
        mChatPartner = null;

        mlistRecvChatData.clear();
        mlistPartners.clear();
        mlistPartnersWaiting.clear();

        if(null != mHandler){
            mHandler.removeMessages(CHAT_TIME_STAMP_WHAT);
        }

        _resetChatUIStatus();

        if (null != mChatContentAdapter) {
            mChatContentAdapter.notifyDataSetChanged();
        }

        if (null != mPartnerAdapter) {
            mPartnerAdapter.notifyDataSetChanged();
        }

        if (null != mPartnerAdapterWaiting){
            mPartnerAdapterWaiting.notifyDataSetChanged();
        }
    }

    /**
     * Views are inflated only once. init still runs on every call and resets the chat partner to
     * "all", the last-left uid and the connection view.
     */
    public View createView(final Context context){
        if (null == mChatView) {
            this.mContext = context;

            mChatView = LayoutInflater.from(context).inflate(R.layout.view_meeting_chat,null);

            mChatInputLayout = (LinearLayout) mChatView.findViewById(R.id.ll_input_layout);
            mChatContent = (RelativeLayout) mChatView.findViewById(R.id.chat_rl_recyclerview_content);
            mrvChatContent = (RecyclerView)mChatView.findViewById(R.id.chat_rv_chat_content);
            mtvDiaglouePartner = (TextView)mChatView.findViewById(R.id.chat_tv_dialogue_partner);
            mLlDiaglouePartner = mChatView.findViewById(R.id.ll_dialogue_partner);
            mtvDiaglouePartnerRoomStatus = (TextView)mChatView.findViewById(R.id.chat_tv_dialogue_room_status);
            metInputMsg = (EditText)mChatView.findViewById(R.id.chat_et_input_msg);
            metInputMsg.setHorizontallyScrolling(false);

            mtvRefresh = (TextView)mChatView.findViewById(R.id.chat_tv_msg_new);
            mtvPreUnread = (TextView)mChatView.findViewById(R.id.chat_tv_msg_pre_unread);
            mBtnSend = (Button)mChatView.findViewById(R.id.chat_bt_send);
            mConnectView = (MtgUIMeetingConnectView) mChatView.findViewById(R.id.chat_connect_view);

            mLayoutChangeListener = new LayoutChangeListener();

            // The waiting room uses the host/assistant wording for "all".
            int contactAllStringId = MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus) ? R.string.mtgui_meeting_chat_contact_all_waiting_host_assist : R.string.mtgui_meeting_chat_contact_all;
            mtvDiaglouePartner.setText(mContext.getResources().getString(contactAllStringId));

            initDialogueRoomStatus();

            initHandler();
            initChatContentList();
            initListener();
        }
        init();
        return mChatView;
    }

    /**
     * 初始化聊天消息列表
     */
    private void initChatContentList(){
        mChatContentAdapter = new ChatContentAdapter(mContext, mlistRecvChatData);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mrvChatContent.setLayoutManager(mLinearLayoutManager);
        mrvChatContent.addOnScrollListener(new ChatRcvScrollListener());
        mrvChatContent.setAdapter(mChatContentAdapter);
        mrvChatContent.setOnTouchListener(this);
    }

    private void initListener(){
        mLlDiaglouePartner.setOnClickListener(this);
        mtvRefresh.setOnClickListener(this);
        mtvPreUnread.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        metInputMsg.setOnFocusChangeListener(this);
        metInputMsg.setOnEditorActionListener(this);
        mChatView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
    }

    public void scrollToBottom() {
        if (null != mChatContentAdapter && mChatContentAdapter.getItemCount() != 0) {
            mrvChatContent.smoothScrollToPosition(mChatContentAdapter.getItemCount() - 1);
            // The flag suppresses the "new message" tip and tip updates until a scroll reaches the
            // bottom and goes idle, or the user scrolls up. Does nothing while the adapter is
            // missing or empty.
            mbRefreshScrollState = true;
            newsCount = 0;
        }
    }

    public void scrollToUnPreUnread() {
        // Does nothing while no unread position is recorded (-1) or the list is empty.
        if (-1 != preUnreadFirstPosition && mChatContentAdapter.getItemCount() != 0) {
            mrvChatContent.smoothScrollToPosition(preUnreadFirstPosition);
            hidePreUnreadView();
        }
    }

    private void hideRefreshView(){
        newsCount = 0;
        mtvRefresh.setVisibility(View.GONE);
    }

    private void hidePreUnreadView(){
        preUnreadCount = 0;
        preUnreadFirstPosition = -1;
        mtvPreUnread.setVisibility(View.GONE);
    }

    private void initPartnerData() {
        initPartnerDataMeetingRoom();
        initPartnerDataWaitingRoom();
        updateTitleUserCount();
    }

    private void updateTitleUserCount(){
        if(mTvMeetingRoom == null) return;
        //会议室和等候室头部标题增加房间人数
        mTvMeetingRoom.setText(mContext.getResources().getString(R.string.mtgui_meeting_meeting_room) + "("+(mlistPartners.size()-1)+")");
        mTvWaitingRoom.setText(mContext.getResources().getString(R.string.mtgui_meeting_waiting_room) + "("+(mlistPartnersWaiting.size()-1)+")");
    }

    private void initPartnerDataMeetingRoom() {
        mlistPartners.clear();

        //会议参会人
        if(mlistConfUsers != null){
            for (int i = 0; i < mlistConfUsers.size(); i++) {
                    // Excludes self and uid 0. mSelfUserInfo must be set through setSelfUserInfo
                    // whenever mlistConfUsers is non-null.
                    if (mlistConfUsers.get(i).getUid() != mSelfUserInfo.getUid() && mlistConfUsers.get(i).getUid() != 0) {
                        Partner partner = new Partner();
                        partner.setUid(mlistConfUsers.get(i).getUid());
                        partner.setUserDisplayName(mlistConfUsers.get(i).getDisplayName());
                        partner.setHeadportraitUrl(mlistConfUsers.get(i).getUserExtData().headportraitUrl);
                        partner.setHeadportraitBgClr(mlistConfUsers.get(i).getUserExtData().headportraitBgClr);
                        partner.setClientType(mlistConfUsers.get(i).clientType);
                        partner.setAssister(mlistConfUsers.get(i).isAssister());

                        mlistPartners.add(partner);
                    }
                }
            }
        // "All" is appended last and the list is then reversed. It ends up at index 0, and the
        // other users appear in reverse source order.
        Partner partnerAll = new Partner();
        partnerAll.setUid(0);
        partnerAll.setUserDisplayName(mContext.getResources().getString(R.string.mtgui_meeting_chat_contact_all_meeting));
        mlistPartners.add(partnerAll);
        Collections.reverse(mlistPartners);

        if (null != mPartnerAdapter) {
            mPartnerAdapter.notifyDataSetChanged();
        }
    }

    private void initPartnerDataWaitingRoom() {
        mlistPartnersWaiting.clear();

        //等候参会人
        groupUserList = Jupiter.get().getGroupWaitingUserList();

        if(groupUserList != null){
            for (int i = 0; i < groupUserList.size(); i++) {
                    GroupMemberInfo user = groupUserList.get(i);
                MtgGroupUserExtendInfo extendInfo = getGroupUserExtendInfo(user);
                    //剔除自己，sdk中0表示无效数据
                    if(Jupiter.get().getUserId() != user.uid && extendInfo != null && extendInfo.getMtgUid() != 0){
                    boolean isOtherInMeeting;
                    if (MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus)){
                        //自己在等候室：只取有会议角色且房间状态不为1的用户
                        isOtherInMeeting = user.meetingRoleType != 0 && extendInfo.getRoomStatus() != 1;
                    }else{
                        //自己在会议室：只取房间状态为2的用户
                        isOtherInMeeting = extendInfo.getRoomStatus() == 2;
                    }

                        if (isOtherInMeeting){
                        String nickName = user.nickName;
                            Partner partner = new Partner();
                            partner.setUid(extendInfo.getMtgUid());
                            partner.setClientType(extendInfo.getClientType());
                            partner.setUserDisplayName(nickName);
                            partner.setAssister(user.meetingRoleType == 2);
                            partner.setHeadportraitBgClr(extendInfo.getHeadportraitBgClr());
                            partner.setHeadportraitUrl(user.imgUrl);

                            mlistPartnersWaiting.add(partner);
                        }
                    }
                }
            }

        // Same layout as the meeting list: the "all" entry goes to index 0 after the reverse.
        Partner partnerAll = new Partner();
        partnerAll.setUid(0);
        int contactAllStringId = MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus) ? R.string.mtgui_meeting_chat_contact_all_waiting_host_assist : R.string.mtgui_meeting_chat_contact_all_waiting;
        partnerAll.setUserDisplayName(mContext.getResources().getString(contactAllStringId));
        mlistPartnersWaiting.add(partnerAll);
        Collections.reverse(mlistPartnersWaiting);

        if (null != mPartnerAdapterWaiting) {
            mPartnerAdapterWaiting.notifyDataSetChanged();
        }

        //更新WaitingControlView的视图
        if(mIsWaitingRoomOpen && mlistPartnersWaiting.size() > 1 && MtgEngineMgr.getInstance().isSelfMeetingController()){
            if (mWaitingControlView != null){
                mWaitingControlView.setVisibility(View.VISIBLE);
            }
        }else {
            if (mWaitingControlView != null){
                mWaitingControlView.setVisibility(View.GONE);
            }
        }


    }

    //获取每个用户的扩展数据
    private MtgGroupUserExtendInfo getGroupUserExtendInfo(GroupMemberInfo groupMemberInfo){
        try {
            // Any failure, including a missing "extend" key or invalid JSON, makes this return
            // null.
            String extendString = groupMemberInfo.customFields.get("extend").getAsString();
            Log.d("DEBUG", "extendString = " + extendString);
            Gson gson = new Gson();
            return gson.fromJson(extendString, MtgGroupUserExtendInfo.class);
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private Partner getPartnerByUid(int uid){
        if(null == mlistPartners) return null;

        for (int index = 0; index < mlistPartners.size(); ++index) {
            if (uid == mlistPartners.get(index).getUid()) {
                return mlistPartners.get(index);
            }
        }
        return null;
    }

    private Partner getPartnerWaitingByUid(int uid){
        if(null == mlistPartnersWaiting) return null;

        for (int index = 0; index < mlistPartnersWaiting.size(); ++index) {
            if (uid == mlistPartnersWaiting.get(index).getUid()) {
                return mlistPartnersWaiting.get(index);
            }
        }
        return null;
    }

    private String getMeetingAttachmentJson(Partner info){
        ChatAttachment chatAttachment = new ChatAttachment();
        chatAttachment.priviteId = info.getUid();
        chatAttachment.priviteName = info.getUserName();
        chatAttachment.type = "privite";
        return chatAttachment.getJsonString();
    }

    /**
     * 获取私聊或群聊的发送的attachment
     */
    private String getWaitingRoomAttachmentJson(Partner partner){
        //会议室还是等候室中
        boolean isWaitingRoom = MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus);
        boolean isMeetingRomm = isCurrentWaitingRoomListShow == false;

        int sendFrom;
        int sendTo;
        // The from/to codes depend on self being in the waiting room, then on which contact list
        // is shown, then on grouping. A message sent while the waiting list is shown targets code
        // 2.
        if (isWaitingRoom) {
            sendFrom = 2;
            sendTo = 0;
        }else {
            if (isMeetingRomm) {
                if (MtgEngineMgr.getInstance().isGroupingMeeting()) {
                    sendFrom = 1;
                    sendTo = 1;
                } else {
                    sendFrom = 0;
                    sendTo = 0;
                }
            }else {
                sendFrom = 0;
                sendTo = 2;
            }
        }
        List<Integer> toList = new ArrayList<>();
        List<ChatAttachmentNew.UidUser> uidUserList = new ArrayList<>();
        ChatAttachmentNew chatAttachmentNew = new ChatAttachmentNew();
        toList.add(sendTo);
        chatAttachmentNew.setFrom(sendFrom);
        chatAttachmentNew.setTo(toList);
        // Uid 0 means "all". In the waiting room the uid list names every member whose room status
        // passes isMeetingRoom and whose role type is not 0. Elsewhere an empty uid list leaves
        // the whole audience to the "to" list.
        if (partner.getUid() == 0){
            if (MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus)) {
                List<GroupMemberInfo> groupUserList = Jupiter.get().getGroupWaitingUserList();
                //@所有人
                if (groupUserList != null){
                    for (int i = 0; i < groupUserList.size(); i++) {
                        GroupMemberInfo user = groupUserList.get(i);
                        MtgGroupUserExtendInfo extendInfo = getGroupUserExtendInfo(user);
                        if (extendInfo != null && MtgEngineMgr.getInstance().isMeetingRoom(extendInfo.getRoomStatus())) {
                            if (user.meetingRoleType != 0) {
                                ChatAttachmentNew.UidUser attachmentUidUser = new ChatAttachmentNew.UidUser();
                                attachmentUidUser.setPriviteId(extendInfo.getMtgUid());
                                attachmentUidUser.setPriviteName(user.nickName);
                                uidUserList.add(attachmentUidUser);
                            }
                        }
                    }
                }
            }else {
                //给所有人发送消息
                uidUserList = new ArrayList<>();
            }
        }else {
            ChatAttachmentNew.UidUser attachmentUidUser = new ChatAttachmentNew.UidUser();
            attachmentUidUser.setPriviteId(partner.getUid());
            attachmentUidUser.setPriviteName(partner.getUserName());
            uidUserList.add(attachmentUidUser);
        }
        chatAttachmentNew.setUidList(uidUserList);

        Gson gson = new Gson();
        return gson.toJson(chatAttachmentNew);
    }


    private void sendChatMsg(){
        MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus);

        String chatContent = metInputMsg.getText().toString().trim();
        if(TextUtils.isEmpty(chatContent)){
            MtgUIToastUtils.showShort(mContext, mContext.getResources().getString(R.string.mtgui_meeting_chat_content_null));
            return;
        }

        // A size of 1 or less means only the "all" entry is present, so a broadcast from the
        // waiting room would have no recipient.
        if (MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus) && mChatPartner.getUid() == 0 && mlistPartnersWaiting.size() <= 1){
            metInputMsg.setText("");
            MtgUIToastUtils.showShort(mContext, mContext.getResources().getString(R.string.mtgui_meeting_chat_send_fail_waitingroom));
            return;
        }

        if (MtgEngineMgr.getInstance().getMtgToken().isMeetingImMode()) {
            // In IM mode only the meeting list is checked. A recipient no longer listed drops the
            // message, clears the input and switches back to "all".
            if ((mChatPartner.getUid() != 0) && (null == getPartnerByUid(mChatPartner.getUid()))) {
                metInputMsg.setText("");
                MtgUIToastUtils.showShort(mContext, mContext.getResources().getString(R.string.mtgui_meeting_chat_send_fail));
                mChatPartner.setUid(0);

                int contactAllStringId = MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus) ? R.string.mtgui_meeting_chat_contact_all_waiting_host_assist : R.string.mtgui_meeting_chat_contact_all;
                mChatPartner.setUserDisplayName(mContext.getResources().getString(contactAllStringId));
                mtvDiaglouePartner.setText(mContext.getResources().getString(contactAllStringId));
                initDialogueRoomStatus();
            } else {
                // The local echo is added only when sendChat returns 0. Any other result shows a
                // failure toast.
                if (MtgEngine.shareInstance().sendChat(mChatPartner.getUid(), mChatPartner.getUserName(), chatContent) == 0) {
                    ChatMessage chatMsg = new ChatMessage();
                    WDMessage wdMessage = WDMessage.MessageBuilder.build(MsgType.TYPE_TXT, chatContent, -1, mChatPartner.getUid(), "", "");
                    wdMessage.setTs(System.currentTimeMillis());
                    chatMsg.setChatType(2);
                    chatMsg.setMessage(wdMessage);
                    chatMsg.setIsSend(true);
                    chatMsg.setSendName(mChatPartner.getUserName());

                    addMessageToList(chatMsg);
                    scrollToBottom();
                } else {
                    MtgUIToastUtils.showShort(mContext, mContext.getResources().getString(R.string.mtgui_meeting_send_chat_falied));
                }
            }
        } else {
            GroupMemberInfo groupUser = Jupiter.get().findGroupUserByUid(mChatPartner.getUid());
            int userRoomStatus = Jupiter.get().findGroupUserRoomStatus(mChatPartner.getUid());

            //私聊对象已不在联系人列表中，或其房间状态为0
            if (       ( (mChatPartner.getUid() != 0) && (null == getPartnerByUid(mChatPartner.getUid()))
                            && (null == getPartnerWaitingByUid(mChatPartner.getUid())) )
                        || (groupUser != null && groupUser.meetingRoleType != 0 && userRoomStatus == 0)
                    ) {
                metInputMsg.setText("");
                MtgUIToastUtils.showShort(mContext, mContext.getResources().getString(R.string.mtgui_meeting_chat_send_fail));
                mChatPartner.setUid(0);

                int contactAllStringId = MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus) ? R.string.mtgui_meeting_chat_contact_all_waiting_host_assist : R.string.mtgui_meeting_chat_contact_all;
                mChatPartner.setUserDisplayName(mContext.getResources().getString(contactAllStringId));
                mtvDiaglouePartner.setText(mContext.getResources().getString(contactAllStringId));
                initDialogueRoomStatus();
            } else {
                String attachment = getWaitingRoomAttachmentJson(mChatPartner);
                Log.d("SSQLL", "发送消息 attachment = " + attachment);
                // In this path the message is added to the list only in onSendSuccess. The input
                // is still cleared right away at the end of sendChatMsg, and a failure only shows
                // a toast.
                Jupiter.get().sendGroupMessage(Jupiter.get().getChatId(), MsgType.TYPE_TXT, chatContent, null, 0, false, attachment, new OnSendMsgCallbackListener() {
                    @Override
                    public void onSendStatusUpdate(int status, int progress) {

                    }

                    @Override
                    public void onMessageCreated(WDMessage wdMessage) {

                    }

                    @Override
                    public void onSendSuccess(WDMessage wdMessage) {
                        Log.d("SSQLL", "发送消息回调 = "+ wdMessage.toString());
                        // The sender id is set to the current IM user before conversion, so the
                        // converted message carries the local user as sender.
                        wdMessage.setSid(WYIMSDK.getWDManager().getCurrentUserId());
                        ChatMessage chatMessage = Jupiter.get().changeToChatMessage(wdMessage, Jupiter.get().getChatId());
                        addMessageToList(chatMessage);
                        scrollToBottom();
                    }

                    @Override
                    public void onSendFailed(WDMessage wdMessage, int errorCode, String errorMsg) {

                                MtgUIToastUtils.showShort(mContext, mContext.getResources().getString(R.string.mtgui_meeting_send_chat_falied));

                    }
                });
            }
        }

        // Reached by every branch except empty content and the waiting-room broadcast check, both
        // of which return early.
        metInputMsg.setText("");
        hideSoftMenu();
    }

    private void addMessageToList(ChatMessage msg){
        // Keeps at most 1000 messages by dropping the oldest before appending.
        if (mlistRecvChatData.size() >= 1000) {
            mlistRecvChatData.remove(0);
        }
        mlistRecvChatData.add(msg);

        if (null != mChatContentAdapter){
            mChatContentAdapter.notifyDataSetChanged();
        }
    }

    public boolean onMessagePush(BaseMessage baseMessage, boolean isHisMsg){
        Log.d(TAG, "------ onMessagePush " + baseMessage.messageType);
        if (baseMessage.messageType == 1) {
            GeneralMessage generalMessage = (GeneralMessage) baseMessage;
            // Messages from another group return false, so the caller does not count them.
            if (generalMessage.wdMessage.getGid() != Jupiter.get().getChatId().longValue()) {
                //不是当前会议的消息
                return false;
            }
            //解析消息的attachment内容，是否和自己有关
            String attachment = generalMessage.wdMessage.getAttachment();
            // A message with no attachment is accepted as addressed to everyone.
            if (!TextUtils.isEmpty(attachment)) {
                try {
                    // Both formats are parsed from the same string. The new format wins whenever
                    // Gson yields an object with a target or uid list. The old format is used only
                    // when the new parse gives null, and then it must name this client's video uid.
                    ChatAttachmentNew attachmentNew = parseNewChatMessageAttachment(attachment);
                    ChatAttachment oldAttachment = parseOldChatMessageAttachment(attachment);
                    if (attachmentNew == null) {
                        if (oldAttachment != null) {//老版本的消息
                            if (!Jupiter.get().getVideoUid().equals(oldAttachment.priviteId + "")) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        List<ChatAttachmentNew.UidUser> uidUserList = attachmentNew.getUidList();
                        List<Integer> sendToList = attachmentNew.getTo();
                        boolean hasMySelf = false;

                        // The message counts as addressed to this client when its "to" list
                        // contains 2 while self is in the waiting room, 1 during a grouping
                        // meeting, or 0 while self is not in the waiting room. Any one of these is
                        // enough.
                        if (((MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus) && sendToList != null && sendToList.contains(2)) ||
                                (MtgEngineMgr.getInstance().isGroupingMeeting() && sendToList != null && sendToList.contains(1))||
                                (!MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus) && sendToList != null && sendToList.contains(0)))) {
                            hasMySelf = true;
                        }
                        // When the attachment names users, passing the audience check is not
                        // enough: the local video uid must also appear among them. An empty or
                        // missing uid list leaves the audience check as the only test.
                        if (uidUserList != null && !uidUserList.isEmpty()) {//有@人的时候
                            boolean isMentioned = false;
                            for (ChatAttachmentNew.UidUser uidUser : uidUserList) {
                                if (hasMySelf && Jupiter.get().getVideoUid().equals(uidUser.getPriviteId() + "")) {
                                    isMentioned = true;
                                }
                            }
                            hasMySelf = isMentioned;
                        }
                        //如果当前消息需要我处理
                        if (!hasMySelf) {
                            return false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            newsCount++;
            ChatMessage rcvMsg = Jupiter.get().changeToChatMessage(generalMessage.wdMessage, Jupiter.get().getChatId());
            addMessageToList(rcvMsg);

            if (mChatContentAdapter != null) {
                mbShowTimeStamp = false;
                // A new message hides the timestamp and restarts the 60-second timer. The handler
                // is created in createView together with the adapter, so a non-null adapter
                // implies the handler exists.
                mHandler.removeMessages(CHAT_TIME_STAMP_WHAT);
                mHandler.sendEmptyMessageDelayed(CHAT_TIME_STAMP_WHAT, CHAT_TIME_STAMP_INTERVAL);
                _updateNewMessageNotice(isHisMsg);
            } else {
                // This path runs before the view exists, so the unread position comes from the
                // list size. Example: 10 stored messages, 3 of them history, gives a first unread
                // index of 7.
                if (isHisMsg) {
                    preUnreadCount++;
                    preUnreadFirstPosition = mlistRecvChatData.size() - preUnreadCount;
                }
            }
            return true;
        }
        return false;
    }

    private ChatAttachmentNew parseNewChatMessageAttachment(String attachment){
        if (TextUtils.isEmpty(attachment)) return null;
        try {
            Gson gson = new Gson();
            ChatAttachmentNew attachmentNew = gson.fromJson(attachment, ChatAttachmentNew.class);
            if (attachmentNew != null && attachmentNew.getTo() == null && attachmentNew.getUidList() == null)
                return null;
            return attachmentNew;
        } catch (Exception e) {
            return null;
        }
    }

    private ChatAttachment parseOldChatMessageAttachment(String attachment){
        if (TextUtils.isEmpty(attachment)) return null;
        try {
            Gson gson = new Gson();
            return gson.fromJson(attachment, ChatAttachment.class);
        } catch (Exception e) {
            return null;
        }
    }

    private int mReceiverLeftUid;//最后一次离会用户的id

    /**
     * 参会人数据
     */
    private MtgUIUser mSelfUserInfo;
    private Partner mChatPartner;
    private List<MtgUIUser> mlistConfUsers;
    /**
     * 聊天输入框键盘
     */
    private MtgKeyboardManager.OnSoftKeyBoardChangeListener mKeyBoardListener;

    private boolean isReceiveUserInValid(){
        //刚离会用户uid是私聊uid
        if(0 != mReceiverLeftUid && mReceiverLeftUid == mChatPartner.getUid()){
            return true;
        }
        return false;
    }


    private void setWaitingControlViewVisible(boolean isInit){
        if (null == mppwPartener) {
            return;
        }

        // In the waiting room only the waiting list is shown and the control view stays hidden.
        if (MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus)) {
            mrvPartner.setVisibility(View.GONE);
            mrvPartnerWaiting.setVisibility(View.VISIBLE);
            mWaitingControlView.setVisibility(View.GONE);

            //初始化时改成发给所有人
            if (isInit) {
                mPartnerAdapterWaiting.setChooseSendToAllUsers();
            }
        }else {
            if(mIsWaitingRoomOpen && mlistPartnersWaiting.size() > 1 && MtgEngineMgr.getInstance().isSelfMeetingController()){
                mWaitingControlView.setVisibility(View.VISIBLE);
            }else {
                mWaitingControlView.setVisibility(View.GONE);
            }

            //初始化时，或未在展示等候室列表且会议室列表不可见时，切换到会议室列表并改成发给所有人
            if (isInit || (!isCurrentWaitingRoomListShow  && mrvPartner.getVisibility() != View.VISIBLE)) {
                mPartnerAdapter.setChooseSendToAllUsers();
                mrvPartner.setVisibility(View.VISIBLE);
                mrvPartnerWaiting.setVisibility(View.GONE);
            }
        }

    }

    private void showPartnerPopwnd(){
        boolean isFirst = false;
        if (null == mppwPartener) {
            View customView = LayoutInflater.from(mContext).inflate(R.layout.mtgui_chat_popwnd_partner_list, null);

            mWaitingControlView = customView.findViewById(R.id.ll_waiting_control_view);
            mTvMeetingRoom = (TextView) customView.findViewById(R.id.tv_meeting_room);
            mTvWaitingRoom = (TextView) customView.findViewById(R.id.tv_waiting_room);
            ivClosePartner = customView.findViewById(R.id.iv_close);

            mrvPartner = (RecyclerView)customView.findViewById(R.id.ppw_rv_partner_list);
            mrvPartnerWaiting = (RecyclerView) customView.findViewById(R.id.ppw_rv_partner_list_waiting);

            // The popup starts with the chat view's size and is focusable. Its height is
            // overridden below on every show.
            mppwPartener = new PopupWindow(customView, mChatView.getWidth(), mChatView.getHeight(), true);
            ivClosePartner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mppwPartener && mppwPartener.isShowing()) {
                        mppwPartener.dismiss();//关闭POPWINDOW
                    }
                }
            });

            mTvMeetingRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isCurrentWaitingRoomListShow = false;
                    mTvMeetingRoom.setBackgroundResource(R.drawable.selector_userlist_button_blue);
                    mTvWaitingRoom.setBackgroundResource(R.drawable.selector_userlist_button_gray);
                    mrvPartner.setVisibility(View.VISIBLE);
                    mrvPartnerWaiting.setVisibility(View.GONE);
                }
            });

            mTvWaitingRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isCurrentWaitingRoomListShow = true;
                    mTvMeetingRoom.setBackgroundResource(R.drawable.selector_userlist_button_gray);
                    mTvWaitingRoom.setBackgroundResource(R.drawable.selector_userlist_button_blue);

                    mrvPartner.setVisibility(View.GONE);
                    mrvPartnerWaiting.setVisibility(View.VISIBLE);
                }
            });

            isFirst = true;
        }

        if (null == mPartnerAdapter){
            mPartnerAdapter = new PartnerAdapter(mContext);
            mPartnerAdapter.setCurrentWaitingRoom(false);
        }
        if (null == mPartnerAdapterWaiting) {
            mPartnerAdapterWaiting = new PartnerAdapter(mContext);
            mPartnerAdapterWaiting.setCurrentWaitingRoom(true);
        }

        mPartnerAdapter.setPartnerSelectListener(this);
        mPartnerAdapter.setData(mlistPartners);

        mPartnerAdapterWaiting.setPartnerSelectListener(this);
        mPartnerAdapterWaiting.setData(mlistPartnersWaiting);

        mrvPartner.setLayoutManager(new LinearLayoutManager(mContext));
        mrvPartner.setAdapter(mPartnerAdapter);

        mrvPartnerWaiting.setLayoutManager(new LinearLayoutManager(mContext));
        mrvPartnerWaiting.setAdapter(mPartnerAdapterWaiting);

        // 设置点击窗口外边窗口消失
        mppwPartener.setClippingEnabled(false);
        mppwPartener.setTouchable(true);
        mppwPartener.setOutsideTouchable(true);

        // A non-null background lets outside touches dismiss the popup on older platform versions.
        mppwPartener.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));

        // Heights derive from the partner label's height. Example: a 2000 px screen and a 100 px
        // label give height 1500 and y offset 300. Landscape gives height 1850, no y offset, and
        // an x offset that aligns the popup with the right edge of the chat view.
        int popHeight = mScreenHeight - (int) (mtvDiaglouePartner.getHeight() * 5f);
        int offsetX = 0;
        int offsetY = (int) (mtvDiaglouePartner.getHeight() * 3f);
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            offsetX = mScreenWidth - mChatView.getWidth();
            popHeight = mScreenHeight - (int) (mtvDiaglouePartner.getHeight() * 1.5f);
            offsetY = 0;
        }
        mppwPartener.setHeight(popHeight);
        mppwPartener.showAtLocation(mtvDiaglouePartner, Gravity.TOP | Gravity.LEFT, offsetX, offsetY);

        // The partner data is rebuilt on every show. setWaitingControlViewVisible then selects
        // "all" only on the first show, when the popup was just created.
        initPartnerData();

        setWaitingControlViewVisible(isFirst);

    }

    private void hideSoftMenu(){
        InputMethodManager imManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imManager.isActive()) {
            imManager.hideSoftInputFromWindow(metInputMsg.getWindowToken(), 0);
        }
    }

    private void _updateNewMessageNotice(boolean isHisMsg) {
        if (isHisMsg) {
            preUnreadCount++;
            // The first unread index counts back from the end. Example: 20 items and 4 history
            // messages give 16.
            preUnreadFirstPosition = mChatContentAdapter.getItemCount() - preUnreadCount;
        } else if (!mbRefreshScrollState && (mLinearLayoutManager.findLastVisibleItemPosition() < mChatContentAdapter.getItemCount() - 2 )) {
            mtvRefresh.setVisibility(View.VISIBLE);
            mtvRefresh.setText(R.string.mtgui_chat_new_message);
        } else if (isChatViewHidden) {
            //聊天界面隐藏时，记录未读位置，显示时再滚动到底部
            preUnreadCount++;
            preUnreadFirstPosition = mChatContentAdapter.getItemCount() - preUnreadCount;
            needScrollChatToBottom = true;
        } else {
            scrollToBottom();
        }
    }

    public void onChatUserJoin() {
        initPartnerData();
    }

    public void onChatUserLeft() {
        initPartnerData();
    }

    public void onModifyHost(int curHostUid, int preHostUid) {
        // mSelfUserInfo must be set before this is called.
        if (curHostUid == mSelfUserInfo.getUid()){ //自己升级为房主
            if(isCurrentWaitingRoomListShow){ // 自己升级房主，且现在等候列表，切回会议室列表
                isCurrentWaitingRoomListShow = false;
                setWaitingControlViewVisible(false);
            }
        }
    }

    public void onModifyDisplayName(int logicID, String oldDisplayName, String newDisplayName) {
        //修改所有的Name相关
        _updatePartnerDisplayName(logicID, newDisplayName);

        if (null != mChatContentAdapter) {
            mChatContentAdapter.notifyDataSetChanged();
        }
    }

    private void _updatePartnerDisplayName(int logicID, String newDisplayName){
        //更新名字
        MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus);

        int partnerCount = mlistPartners.size();
        for(int i = 0; i < partnerCount; i++){
            Partner tmpPartner = mlistPartners.get(i);
            if(tmpPartner.getUid() == logicID){
                tmpPartner.setUserDisplayName(newDisplayName);
            }
        }

        int partnerWaitingCount = mlistPartnersWaiting.size();
        for(int i = 0; i < partnerWaitingCount; i++){
            Partner tmpPartner = mlistPartnersWaiting.get(i);
            if(tmpPartner.getUid() == logicID){
                tmpPartner.setUserDisplayName(newDisplayName);
            }
        }

        // The header text is refreshed only when the renamed user is the current partner.
        if (null != mChatPartner && mChatPartner.getUid() == logicID){
            mChatPartner.setUserDisplayName(newDisplayName);
            mtvDiaglouePartner.setText(mChatPartner.getUserName());
            initDialogueRoomStatus();
        }
        if (null != mPartnerAdapter) {
            mPartnerAdapter.notifyDataSetChanged();
        }
        if (null != mPartnerAdapterWaiting){
            mPartnerAdapterWaiting.notifyDataSetChanged();
        }
    }


    /**
     * Does nothing before createView has run.
     */
    private void _resetChatUIStatus(){
        if (null == mChatView) {
            return;
        }

        mtvRefresh.setVisibility(View.GONE);
        mtvPreUnread.setVisibility(View.GONE);
        mChatContent.setVisibility(View.GONE);
        if (!MtgEngineMgr.getInstance().getMtgToken().isMeetingImMode()) {
            mConnectView.setVisibility(View.VISIBLE);
        } else {
            hideIMLoading();
        }

        metInputMsg.setHorizontallyScrolling(false);

        int contactAllStringId = MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus) ? R.string.mtgui_meeting_chat_contact_all_waiting_host_assist : R.string.mtgui_meeting_chat_contact_all;
        mtvDiaglouePartner.setText(mContext.getResources().getString(contactAllStringId));
        initDialogueRoomStatus();

        _setChatStatusEnable(true);
    }

    private void _setChatStatusEnable(boolean isEnabled) {
        metInputMsg.setCursorVisible(isEnabled);
        // A disabled input shows the forbidden notice as its text. Enabling clears it.
        metInputMsg.setText(isEnabled ? "" : mContext.getResources().getString(R.string.mtgui_meeting_chat_all_forbidden));
        metInputMsg.setFocusableInTouchMode(isEnabled);
        metInputMsg.setFocusable(isEnabled);
        metInputMsg.setTextColor(mContext.getResources().getColor(isEnabled ? R.color.white : R.color.gray_chat));
        mBtnSend.setClickable(isEnabled);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // canScrollVertically(1) is true while the list is not at the bottom.
        if (hasFocus && mrvChatContent.canScrollVertically(1)) {
            scrollToBottom();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware Enter key-down and the IME send action both send. Returning true consumes the
        // event.
        if ((null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()) || EditorInfo.IME_ACTION_SEND == actionId) {
            sendChatMsg();
            return true;
        }
        return false;
    }

    @Override
    public void onPartnerSelect(Partner partner,boolean isFromWaiting){
        // Picking a partner clears the last-left uid, so isReceiveUserInValid no longer matches.
        mReceiverLeftUid = 0;
        mChatPartner = partner;
        isCurrentWaitingRoomListShow = isFromWaiting;
        if (partner.getUid() == 0) {
            int contactAllStringId = MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus) ? R.string.mtgui_meeting_chat_contact_all_waiting_host_assist : R.string.mtgui_meeting_chat_contact_all;
            mtvDiaglouePartner.setText(mContext.getResources().getString(contactAllStringId));
        }else {
            mtvDiaglouePartner.setText(ChatNameUtil.getEllipsizeName(partner.getUserName()));
        }
        initDialogueRoomStatus();
        // After a pick, the check mark is cleared in the other list, so only one list shows a
        // selection.
        mppwPartener.dismiss();

        if (isCurrentWaitingRoomListShow){
            mPartnerAdapter.hideAllChooseHook(true);
        }else {
            mPartnerAdapterWaiting.hideAllChooseHook(true);
        }
    }

    /**
     * 设置参会人数据
     */
    public void setSelfUserInfo(MtgUIUser selfUserInfo){
        mSelfUserInfo = selfUserInfo;
    }

    public void setUsersList(List<MtgUIUser> usersList){
        mlistConfUsers = usersList;
    }

    protected void onDismiss(){
        hideSoftMenu();
    }

    public void onShow() {
        //外部唤起 设置聊天缓存控制
        needScrollChatToBottom = true;
        setChatViewHidden(false);
        setWaitingControlViewVisible(false);
    }

    private void _updateTvPreUnread(boolean isShow) {
        int preUnreadLastPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        Log.d("chat", "preUnreadLastPosition = " + preUnreadFirstPosition + ", firstVisible = " + preUnreadLastPosition);
        // The tip is hidden when there is no unread marker, or when the first unread item is
        // already at or below the first visible row.
        if (-1 == preUnreadFirstPosition || preUnreadFirstPosition >= preUnreadLastPosition) {
            hidePreUnreadView();
            return;
        }

        mtvPreUnread.setVisibility(View.VISIBLE);
        if (isShow) {
            // The tip shows how many unread items sit above the screen. Example: first unread 5
            // and first visible 40 show 35. Counts above 99 show as "99+".
            int tmpCount = preUnreadLastPosition - preUnreadFirstPosition;
            String text = (tmpCount > 99 ? "99+" : tmpCount) + mContext.getResources().getString(R.string.mtgui_chat_new_messages);
            mtvPreUnread.setText(text);
        }
    }

    public void destroyView() {
        MtgKeyboardManager.getInstance().unRegisterKeyBoardListener(mKeyBoardListener);
        if (mChatView != null) {
            mChatView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.ll_dialogue_partner){ //选择聊天对象

            //如果有键盘，则收起，不展开popwindow
            if (isSHowKeyboard(mContext, metInputMsg)) {
                return;
            }

            showPartnerPopwnd();

        }else if(id == R.id.chat_tv_msg_new){ //有新消息在下面
            scrollToBottom();
            hideRefreshView();
        }else if(id == R.id.chat_bt_send){ //发送按钮
            sendChatMsg();

        }else if(id == R.id.chat_tv_msg_pre_unread){ //顶部之前的消息
            scrollToUnPreUnread();
        }

    }

    /**
     * 判断是否显示输入法
     */
    public boolean isSHowKeyboard(Context context, View et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        if (imm.hideSoftInputFromWindow(et.getWindowToken(), 0)) {
            imm.showSoftInput(et, 0);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftMenu();
            metInputMsg.clearFocus();
        }
        // Returns false so the RecyclerView still receives the touch and scrolls.
        return false;
    }
    class ChatRcvScrollListener extends RecyclerView.OnScrollListener {//聊天消息列表监听器

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
                // A scroll that ends at the bottom clears the programmatic-scroll flag. The unread
                // count text is refreshed only when setChatViewHidden requested it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !mrvChatContent.canScrollVertically(1)) {
                    if (mbRefreshUnReadTips) {
                        mbRefreshUnReadTips = false;
                        //用来显示未读消息消息数的提示
                        _updateTvPreUnread(true);
                    }
                    mbRefreshScrollState = false;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && !mbRefreshScrollState) {
                    _updateTvPreUnread(false);
                }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //向上滚动时清除滚动到底部的状态
                if (mbRefreshScrollState && dy < 0) {
                    mbRefreshScrollState = false;
                }

                //判断刚好在底部
                if ((mLinearLayoutManager.findLastVisibleItemPosition() == mChatContentAdapter.getItemCount() - 1)
                        && (mtvRefresh.getVisibility() == View.VISIBLE)) {
                    hideRefreshView();
                }

                // Downward scrolls update only the tip's visibility. The count text is kept
                // (isShow false).
                if (!mbRefreshScrollState && dy > 0) {
                    _updateTvPreUnread(false);
                }
        }
    }

    class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            //判断窗口可见区域大小
            Rect r = new Rect();
            mChatView.getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            mrvChatContent.canScrollVertically(1);
        }
    }

    public void refreshChatMsg(){
        if(null == mChatContentAdapter){ //防止未初始化
            return;
        }

        mChatContentAdapter.notifyDataSetChanged();
    }

    public void loginIMSuccess() {
        if (null != mConnectView) {
            mConnectView.hideView();
        }
        if (null != mChatContent) {
            mChatContent.setVisibility(View.VISIBLE);
        }
    }

    public void loginIMFailed() {
        if (null != mConnectView) {
            mConnectView.showConnectFaliledView();
        }
        if (null != mChatContent) {
            mChatContent.setVisibility(View.GONE);
        }
    }

    public void showIMLoading() {
        if (null != mConnectView) {
            mConnectView.showConnectView();
        }
        if (null != mChatContent) {
            mChatContent.setVisibility(View.GONE);
        }
    }

    public void hideIMLoading() {
        if (null != mConnectView) {
            mConnectView.hideView();
        }
        if (null != mChatContent) {
            mChatContent.setVisibility(View.VISIBLE);
        }
    }

    public void setIMConnectFailedListener(MtgUIMeetingConnectView.IMConnectFailedListener listener) {
        if (null != mConnectView) {
            mConnectView.setIMConnectFailedListener(listener);
        }
    }

    /**
     * 开关聊天事件，根据不同值处理权限
     * @param chatState 0-不能聊天
     *              3-恢复聊天
     */
    public void onChatPermission(int chatState) {
        // Values other than 0 and 3 leave the input state unchanged.
        if (chatState == 0) {
            _setChatStatusEnable(false);
        } else if (chatState == 3) {
            _setChatStatusEnable(true);
        }
    }

    public void setOrientation(int orientation){
        // Same orientation is ignored. Otherwise a visible popup is reopened so its size and
        // offsets use the new screen size.
        if (mOrientation == orientation) {
            return;
        }
        mOrientation = orientation;

        mScreenWidth = MtgUIScreenUtils.getScreenWidth();
        mScreenHeight = MtgUIScreenUtils.getScreenHeight();

        if (mppwPartener != null) {
            if (mppwPartener.isShowing()) {
                mppwPartener.dismiss();
                showPartnerPopwnd();
            }
        }
    }

    public void setIsWaitingRoomOpen(boolean isWaitingRoomOpen){
        this.mIsWaitingRoomOpen = isWaitingRoomOpen;
    }

    @Override
    public void onGetGroupUserList(List<GroupMemberInfo> groupUserList, boolean isShow) {
        //参会人列表更新
        initPartnerDataWaitingRoom();
        updateTitleUserCount();
    }

    @Override
    public void onGroupUserJoin(List<GroupMemberInfo> groupUser) {
        //参会人列表更新
        initPartnerDataWaitingRoom();
        //整体人数更新
        updateTitleUserCount();
    }

    @Override
    public void onGroupUserLeave(GroupMemberInfo groupUser) {
        this.initPartnerDataWaitingRoom();
        updateTitleUserCount();
        updateSelectedPartner(groupUser);
    }

    private void updateSelectedPartner(GroupMemberInfo groupUser){
        // Acts only while self is in the waiting room, and only when the departing user's room
        // status is 1 and that user is the current chat partner.
        if (!MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus)) return;
        //判断被离开的用户是否是当前PopupList已经选中的选项
        MtgGroupUserExtendInfo extendInfo = getGroupUserExtendInfo(groupUser);
        if(extendInfo != null){
            if(extendInfo.getRoomStatus() == 1){
                if(mChatPartner.getUid() == extendInfo.getMtgUid()){
                    //将展示内容变为 等候室 全部人
                    mPartnerAdapterWaiting.setChooseSendToAllUsers();
                }
            }
        }
    }
    @Override
    public void onUpdateGroupUserInfo(GroupMemberInfo groupUser) {
        this.initPartnerDataWaitingRoom();
        updateTitleUserCount();

        updateSelectedPartner(groupUser);
    }

    public void onLeaveWaitingRoom(){
        if (null != mppwPartener && mppwPartener.isShowing()) {
            mppwPartener.dismiss();
        }
    }
    public void receiveMeetingMessage(String senderName, String senderMessage, int senderUid, long senderTs, boolean isHisMsg) {
        ChatMessage rcvMsg = new ChatMessage();
        WDMessage wdMessage = WDMessage.MessageBuilder.build(MsgType.TYPE_TXT, senderMessage, -1, senderUid, "", "");
        // The timestamp is multiplied by 1000 to get milliseconds, the unit used for locally sent
        // messages. Example: 1700 becomes 1,700,000.
        wdMessage.setTs(senderTs * 1000);
        rcvMsg.setChatType(2);
        rcvMsg.setMessage(wdMessage);
        rcvMsg.setIsSend(false);
        rcvMsg.setSendName(senderName);

        newsCount++;

        addMessageToList(rcvMsg);
        if (mChatContentAdapter != null) {
            mbShowTimeStamp = false;
            mHandler.removeMessages(CHAT_TIME_STAMP_WHAT);
            mHandler.sendEmptyMessageDelayed(CHAT_TIME_STAMP_WHAT, CHAT_TIME_STAMP_INTERVAL);

            _updateNewMessageNotice(isHisMsg);
        } else {
            if (isHisMsg) {
                preUnreadCount++;
                preUnreadFirstPosition = mlistRecvChatData.size() - preUnreadCount;
            }
        }
    }
    public void onReceiveChatData(int senderUid, String senderDisplayName, int msgType, String senderMessage, String chatData, long senderTs, boolean isHisMsg) {

    }

    public void enterChatRoomSuccess() {
        hideIMLoading();
        //主动拉取消息 初始化群聊
        if (MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus)){
            //等候不需要拉取消息
            return;
        }
        // History is requested only for a positive chat id, as page 1 with 100 items.
        if(Jupiter.get().getChatId() > 0){
            Jupiter.get().getGroupMessageList(1, 100, Jupiter.get().getChatId(), callBack);
        }
    }
}
