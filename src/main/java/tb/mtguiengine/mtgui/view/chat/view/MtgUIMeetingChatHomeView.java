package tb.mtguiengine.mtgui.view.chat.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talriro.jupiter.response.live.WDRoomMessage;

import java.util.ArrayList;
import java.util.List;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.utils.MtgKeyboardManager;
import tb.mtguiengine.mtgui.view.base.MtgUIBasePopupContent;
import tb.mtguiengine.mtgui.view.chat.jupiter.AnswerBackInterface;
import tb.mtguiengine.mtgui.view.chat.jupiter.AnswerQuestionInterface;
import tb.mtguiengine.mtgui.view.chat.jupiter.MtgUIToolBarRedInterface;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.Jupiter;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.BaseMessage;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.GeneralMessage;

public class MtgUIMeetingChatHomeView extends MtgUIBasePopupContent implements View.OnClickListener {
    //主页其实是一个单独的viewpaper///////////////////////////////////////////////////////////////
    private LinearLayout mHomeLayout;
    private View mChatView;
    private ViewPager mContentViewPager;
    private PagerAdapter mAdpater;
    //标签
    private RelativeLayout mChatTitleLayout;
    private RelativeLayout mAskTitleLayout;
    private RelativeLayout mNoticeTitlebLayout;
    //标签字体
    private TextView mChatTitleTextView;
    private TextView mAskTitleTextView;
    private TextView mNoticeTitleTextView;
    //标签小圆点
    private TextView mChatRedView;
    private TextView mAskRedView;
    private TextView mNoticeRedView;

    //回答问题界面
    private MtgUIMeetingAnswerView mAnswerViewLayout;///////////////////////////////////////////

    private MtgUIToolBarRedInterface mMtgUIToolBarRedInterface;
    private List<View> mTabs = new ArrayList<>();//三个视图View，可供滑动
    private List<TextView> mTextViewList = new ArrayList<>();//三个view上的TextView的list，用来清除变色用


    //模块1会议即时通讯
    private MtgUIMeetingChatView mMeetingChatModule;
    private View mMeetingChatView;
    //模块2会议提问
    private MtgUIMeetingAskView mMeetingAskModule;
    private View mMeetingAskView;

    //模块3会议通知
    private MtgUIMeetingNoticeView mMeetingNoticeModule;
    private View mMeetingNoticeView;

    private MtgKeyboardManager.OnSoftKeyBoardChangeListener mKeyBoardListener;

    private boolean mMeetingReady = false;
    private boolean mIsWaitingRoomOpen;
    private int mRoomStatus;

    public MtgUIMeetingChatHomeView(Context context) {
        //三个模块
        mMeetingChatModule = new MtgUIMeetingChatView(context);
        mMeetingAskModule = new MtgUIMeetingAskView(context);
        mMeetingNoticeModule = new MtgUIMeetingNoticeView(context);
        mRootView = createView(context, null);
        // mIsWaitingRoomOpen still holds its default false here; later changes reach the chat
        // module through setIsWaitingRoomOpen.
        mMeetingChatModule.setIsWaitingRoomOpen(mIsWaitingRoomOpen);
    }

    public void setIsWaitingRoomOpen(boolean open){
        mIsWaitingRoomOpen = open;
        if(mMeetingChatModule != null){
           mMeetingChatModule.setIsWaitingRoomOpen(open);
        }
    }

    public void setCurrentWaitingRoom(int roomStatus){
        mRoomStatus = roomStatus;
        mMeetingChatModule.setCurrentWaitingRoom(roomStatus);
    }


    public void onMeetingReady() {
        mMeetingReady = true;
    }

    public void receiveMeetingMessage(String senderName,String senderMessage,int senderUid ,long senderTs) {
        if (mMeetingChatModule == null) return;
        mMeetingChatModule.receiveMeetingMessage(senderName,senderMessage,senderUid, senderTs, isHidden());
        // The red dot is raised only when the chat page is not showing.
        if (mMeetingChatModule.isChatViewHidden()) showChatRedView();
    }

    @Override
    public void setOrientation(int orientation) {
        mMeetingChatModule.setOrientation(orientation);
    }

    @Override
    protected View createView(Context context, ViewGroup root) {
        mContext = context;
        //填充三个View的父View
        mChatView = LayoutInflater.from(context).inflate(R.layout.view_meeting_chat_home, root, false);
        mHomeLayout = (LinearLayout) mChatView.findViewById(R.id.im_ll_home);
        mContentViewPager = (ViewPager) mChatView.findViewById(R.id.im_vp_content);
        //聊天和通知的标签布局
        mChatTitleLayout = (RelativeLayout) mChatView.findViewById(R.id.im_rl_title_chat);
        mAskTitleLayout = (RelativeLayout) mChatView.findViewById(R.id.im_rl_title_ask);
        mNoticeTitlebLayout = (RelativeLayout) mChatView.findViewById(R.id.im_rl_title_notice);
        //标签字体
        mChatTitleTextView = (TextView) mChatView.findViewById(R.id.im_tv_title_chat);
        mAskTitleTextView = (TextView) mChatView.findViewById(R.id.im_tv_title_ask);
        mNoticeTitleTextView = (TextView) mChatView.findViewById(R.id.im_tv_title_notice);
        //标签小红点
        mChatRedView = (TextView) mChatView.findViewById(R.id.im_tv_red_chat);
        mAskRedView = (TextView) mChatView.findViewById(R.id.im_tv_red_ask);
        mNoticeRedView = (TextView) mChatView.findViewById(R.id.im_tv_red_notice);
        //回答问题界面
        mAnswerViewLayout = (MtgUIMeetingAnswerView) mChatView.findViewById(R.id.im_ll_answer);
        // 初始化
        initListener();

        //最终返回的这个View

        return mChatView;
    }

    /**
     * 显示时切到第一页，并隐藏该页的红点
     */
    @Override
    protected void onShow() {
        // Expects init() to have added at least one tab; with mTabs empty, get(0) throws. Page 0
        // is whichever tab was added first, not always chat.
        mContentViewPager.setCurrentItem(0);
        // setCurrentItem(0) does not fire onPageSelected when the pager is already on page 0, so
        // the shown page's module and red dot are handled here directly.
        View view = mTabs.get(0);
        if (view == mMeetingChatView) {
            mMeetingChatModule.onShow();
            //不管之前是否隐藏红点，都隐藏
            hiddenChatRedView();
        } else if (view == mMeetingAskView) {
            mMeetingAskModule.onShow();
            hiddenAskRedView();
        } else if (view == mMeetingNoticeView) {
            mMeetingNoticeModule.onShow();
            hiddenNoticeRedView();
        }
    }

    /**
     * 窗口隐藏，viewpage填充为隐藏状态
     * 隐藏键盘
     */
    @Override
    protected void onDismiss() {
        // Leaves the answer view and returns to the home layout, so the next show starts on the
        // tab pages.
        MtgKeyboardManager.getInstance().hideKeyBoard(mContext);
        mHomeLayout.setVisibility(View.VISIBLE);
        mAnswerViewLayout.setVisibility(View.GONE);
        //标记各模块为隐藏状态
        mMeetingChatModule.setChatViewHidden(true);
        mMeetingAskModule.setViewHidden(true);
        mMeetingNoticeModule.setViewHidden(true);
    }

    /**
     * 清除状态，以备下次进入时调用
     */
    public void clear() {
        // Clears the toolbar dot that the show*RedView methods set.
        if (mMtgUIToolBarRedInterface != null) mMtgUIToolBarRedInterface.hideRed();
        if (mMeetingChatModule != null) mMeetingChatModule.clear();
        if (mMeetingAskModule != null) mMeetingAskModule.clear();
        if (mMeetingNoticeModule != null) mMeetingNoticeModule.clear();
        // The adapter is detached before the lists are cleared because ViewPager then calls
        // destroyItem, which looks pages up in mTabs by position; clearing first would make that
        // lookup fail.
        mContentViewPager.setAdapter(null);
        //隐藏红点
        hiddenAskRedView();
        hiddenChatRedView();
        hiddenNoticeRedView();

        hideIMLoading();

        //重置会议准备
        mMeetingReady = false;
        mTabs.clear();
        mTextViewList.clear();
        if (mAdpater != null) mAdpater.notifyDataSetChanged();
    }

    //显隐聊天标签
    public void showChatView(boolean canChat) {
        if (canChat) {
            // The contains checks keep a view from being added twice when createView returns the
            // same instance again.
            mMeetingChatView = mMeetingChatModule.createView(mContext);
            if (!mTabs.contains(mMeetingChatView)) mTabs.add(mMeetingChatView);
            if (!mTextViewList.contains(mChatTitleTextView))
                mTextViewList.add(mChatTitleTextView);
            mChatTitleLayout.setVisibility(View.VISIBLE);
        } else {
            if (mTabs.contains(mMeetingChatView)) mTabs.remove(mMeetingChatView);
            if (mTextViewList.contains(mChatTitleTextView))
                mTextViewList.remove(mChatTitleTextView);
            mChatTitleLayout.setVisibility(View.GONE);
        }
        if (mAdpater != null) mAdpater.notifyDataSetChanged();
    }

    //显隐提问箱标题
    public void showAskView(boolean canAsk) {
        //im模式
        if (MtgEngineMgr.getInstance().getMtgToken().isMeetingImMode()) {
            mAskTitleLayout.setVisibility(View.GONE);
            return;
        } else {
            if (canAsk) {
                mMeetingAskView = mMeetingAskModule.createView(mContext);
                if (!mTabs.contains(mMeetingAskView)) mTabs.add(mMeetingAskView);
                if (!mTextViewList.contains(mAskTitleTextView))
                    mTextViewList.add(mAskTitleTextView);
                mAskTitleLayout.setVisibility(View.VISIBLE);
            } else {
                if (mTabs.contains(mMeetingAskView)) mTabs.remove(mMeetingAskView);
                if (mTextViewList.contains(mAskTitleTextView))
                    mTextViewList.remove(mAskTitleTextView);
                mAskTitleLayout.setVisibility(View.GONE);
            }
        }
        if (mAdpater != null) mAdpater.notifyDataSetChanged();
    }

    //显隐通知标题
    public void showNoticeView(boolean canShow) {
        if (canShow) {
            mMeetingNoticeView = mMeetingNoticeModule.createView(mContext);
            if (!mTabs.contains(mMeetingNoticeView)) mTabs.add(mMeetingNoticeView);
            if (!mTextViewList.contains(mNoticeTitleTextView))
                mTextViewList.add(mNoticeTitleTextView);
            mNoticeTitlebLayout.setVisibility(View.VISIBLE);
        } else {
            if (mTabs.contains(mMeetingNoticeView)) mTabs.remove(mMeetingNoticeView);
            if (mTextViewList.contains(mNoticeTitleTextView))
                mTextViewList.remove(mNoticeTitleTextView);
            mNoticeTitlebLayout.setVisibility(View.GONE);
        }
        if (mAdpater != null) mAdpater.notifyDataSetChanged();
    }

    public void init() {
        //开关控制显示
        //添加标签布局，三个小滑页
        showChatView(MtgEngineMgr.getInstance().getMtgToken().isShowChatView());
        showAskView(MtgEngineMgr.getInstance().getMtgToken().isShowAskView());
        showNoticeView(MtgEngineMgr.getInstance().getMtgToken().isShowNoticeView());

        // The first title in the list belongs to page 0, so it is highlighted to match the pager's
        // starting page.
        if (!mTextViewList.isEmpty()) {
            resetColors();
            mTextViewList.get(0).setTextColor(mContext.getResources().getColorStateList(R.color.mtgui_meeting_message_top_text_color));
        }

        // The pager reads mTabs live through getCount, so the show*View methods only need to
        // notify this adapter.
        mAdpater = new PagerAdapter() {
            @Override
            public int getCount() {
                return mTabs.size();
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mTabs.get(position);
                container.addView(view);
                return view;
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page is looked up by position in the current mTabs, so any change to mTabs
                // must be followed by notifyDataSetChanged.
                container.removeView(mTabs.get(position));
            }
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity comparison
                // is enough.
                return view == object;
            }
        };
        mContentViewPager.setAdapter(mAdpater);
    }

    //监听标签点击和界面滑动时候的切换/////////////////////////////////////////////////////////////////
    private void initListener() {
        //监听页面点击
        mChatTitleLayout.setOnClickListener(this);
        mAskTitleLayout.setOnClickListener(this);
        mNoticeTitlebLayout.setOnClickListener(this);
        //监听页面切换
        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MtgKeyboardManager.getInstance().hideKeyBoard(mContext);
                //得到当前条目下标///////////////////////////////////////////////////////////////////////
                int i = mContentViewPager.getCurrentItem();
                //变换颜色
                resetColors();
                // The selected title is highlighted after all titles are reset to the dimmed
                // color.
                mTextViewList.get(i).setTextColor(mContext.getResources().getColorStateList(R.color.mtgui_meeting_message_top_text_color));
                View view = mTabs.get(i);
                // Exactly one module is marked visible, so messages for the other two can raise
                // their red dots.
                if (view == mMeetingChatView) {
                    //显示聊天模块1
                    mMeetingChatModule.setChatViewHidden(false);
                    mMeetingAskModule.setViewHidden(true);
                    mMeetingNoticeModule.setViewHidden(true);
                    //模块1红点消失
                    hiddenChatRedView();
                } else if (view == mMeetingAskView) {
                    //显示提问模块2
                    mMeetingChatModule.setChatViewHidden(true);
                    mMeetingAskModule.setViewHidden(false);
                    mMeetingNoticeModule.setViewHidden(true);
                    //模块2红点消失
                    hiddenAskRedView();
                } else if (view == mMeetingNoticeView) {
                    mMeetingChatModule.setChatViewHidden(true);
                    mMeetingAskModule.setViewHidden(true);
                    mMeetingNoticeModule.setViewHidden(false);
                    //模块3红点消失
                    hiddenNoticeRedView();
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //提问模块界面的跳转
        mMeetingAskModule.setAnswerQuestionInterface(new AnswerQuestionInterface() {
            /**
             * 传递过来值，临时界面所需要的值都可以获得了
             * @param userQuestion
             */
            @Override
            public void goToqAnswerQuestion(WDRoomMessage userQuestion) {
                //隐藏聊天主页，显示出来问题界面
                mHomeLayout.setVisibility(View.GONE);
                // The home layout and the answer view are kept mutually exclusive; goToqChatHome,
                // onDismiss and onModifyHost restore the home layout.
                mAnswerViewLayout.setVisibility(View.VISIBLE);
                mAnswerViewLayout.setAskMessage(userQuestion);
            }
        });

        //返回提问的主界面
        mAnswerViewLayout.setAnswerBackInterface(new AnswerBackInterface() {
            @Override
            public void goToqChatHome(boolean isRefresh) {
                mHomeLayout.setVisibility(View.VISIBLE);
                mAnswerViewLayout.setVisibility(View.GONE);
                if(isRefresh){
                    // The question list reloads only when the answer view asks for it.
                    mMeetingAskModule.refresh();
                }
            }
        });

        mKeyBoardListener = new MtgKeyboardManager.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAnswerViewLayout.getLayoutParams();
                // In portrait the answer view gets a bottom margin equal to the keyboard height so
                // it sits above the keyboard. In landscape the margin stays 0. The cast requires
                // the answer view's parent to be a LinearLayout.
                params.setMargins(0,0,0,mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? MtgKeyboardManager.getInstance().getKeyboardHeight() : 0);
                mAnswerViewLayout.setLayoutParams(params);
            }
            @Override
            public void keyBoardHide() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAnswerViewLayout.getLayoutParams();
                params.setMargins(0,0,0,0);
                mAnswerViewLayout.setLayoutParams(params);
            }
        };
        // Registered on the shared keyboard manager; destroyView unregisters it.
        MtgKeyboardManager.getInstance().registerKeyBoardListener(mKeyBoardListener);
    }

    private void resetColors() {
        for (int i = 0; i < mTextViewList.size(); i++) {
            mTextViewList.get(i).setTextColor(mContext.getResources().getColorStateList(R.color.mtgui_40percent_opaque_white));
        }
    }


    /**
     * 点击标签，跳转到对应页面
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Clicking the current tab does not fire onPageSelected, so the clicked title is colored
        // here as well.
        resetColors();
        int id = v.getId();
        if (id == R.id.im_rl_title_chat) {
            // indexOf gives -1 for a tab not in the list; ViewPager treats a negative item as 0.
            // Hidden titles are GONE and cannot be clicked.
            mContentViewPager.setCurrentItem(mTabs.indexOf(mMeetingChatView));
            mChatTitleTextView.setTextColor(mContext.getResources().getColorStateList(R.color.mtgui_meeting_message_top_text_color));
        } else if (id == R.id.im_rl_title_ask) {
            mContentViewPager.setCurrentItem(mTabs.indexOf(mMeetingAskView));
            mAskTitleTextView.setTextColor(mContext.getResources().getColorStateList(R.color.mtgui_meeting_message_top_text_color));
        } else if (id == R.id.im_rl_title_notice) {
            mContentViewPager.setCurrentItem(mTabs.indexOf(mMeetingNoticeView));
            mNoticeTitleTextView.setTextColor(mContext.getResources().getColorStateList(R.color.mtgui_meeting_message_top_text_color));
        }
    }

    @Override
    public void destroyView() {
        super.destroyView();
        mMeetingChatModule.destroyView();
        mMeetingAskModule.destroyView();
        //移除键盘监听
        MtgKeyboardManager.getInstance().unRegisterKeyBoardListener(mKeyBoardListener);
    }

    //注：基本设置方法
    public void setSelfUserInfo(MtgUIUser selfUser) {
        mMeetingChatModule.setSelfUserInfo(selfUser);
        mMeetingNoticeModule.setSelfUserInfo(selfUser);
        mMeetingAskModule.setSelfUserInfo(selfUser);
    }

    /**
     * 基本调用方法
     * 设置用户列表
     * @param userInfoList
     */
    public void setUsersList(List<MtgUIUser> userInfoList) {
        mMeetingChatModule.setUsersList(userInfoList);
        mMeetingNoticeModule.setUsersList(userInfoList);

    }


    //基本调用方法/////////////////////////////////////////////////////////////////////////////////
    /**
     * 刷新聊天消息
     */
    public void refreshChatMsg() {
        mMeetingChatModule.refreshChatMsg();
    }

    /**
     * 基本调用方法
     * 消息推送
     * @param message
     */
    public void onMessagePush(BaseMessage message) {
        //1：聊天消息
        if (message.messageType == 1) {
            if (mMeetingChatModule == null) return;
            GeneralMessage generalMessage = (GeneralMessage) message;
            String text = Jupiter.get().changeToChatMessage(generalMessage.wdMessage, Jupiter.get().getChatId()).getMessage().getContent();
            // Messages whose content contains the "file not supported" text are dropped before
            // they reach the chat module or light a red dot.
            if(text.contains(mContext.getResources().getString(R.string.mtgui_meeting_chat_not_support_file))) return;
            boolean showRedView = mMeetingChatModule.onMessagePush(message, isHidden());
            // The red dot appears only when the chat module reports one is needed and the chat
            // page is not showing.
            if (showRedView && mMeetingChatModule.isChatViewHidden()) showChatRedView();
        //5：提问消息
        } else if (message.messageType == 5) {
            if (mMeetingAskModule == null) return;
            mMeetingAskModule.onMessagePush(message);
            if (mMeetingAskModule.isAskViewHidden()) showAskRedView();
        }
    }

    public void enterLiveRoomSuccess(){
        if(mMeetingAskModule != null) mMeetingAskModule.enterLiveRoomSuccess();
    }

    public void enterChatRoomSuccess(){
        if(mMeetingChatModule != null) mMeetingChatModule.enterChatRoomSuccess();
    }

    /**
     * 基本调用方法
     * 用户离开
     * 这里需要调用两个组件
     * @param userId
     */
    public void onChatUserLeft(int userId,long callReason) {
        // Leave notices are recorded only after onMeetingReady; the chat module is always
        // informed.
        if (mMeetingReady){
            mMeetingNoticeModule.onChatUserLeft(userId,callReason, isHidden());
            if(mMeetingNoticeModule.isNoticeViewHidden()) showNoticeRedView();
        }
        mMeetingChatModule.onChatUserLeft();
    }

    /**
     * 基本调用方法
     * 用户进入
     * 这里需要调用两个组件
     * @param userId
     */
    public void onChatUserJoin(int userId,String name) {
        // The notice module gets the ready flag itself; the red dot is raised only once the
        // meeting is ready.
        mMeetingNoticeModule.onChatUserJoin(userId,name, isHidden(),mMeetingReady);
        if (mMeetingReady && mMeetingNoticeModule.isNoticeViewHidden()) showNoticeRedView();
        mMeetingChatModule.onChatUserJoin();
    }

    /**
     * 用户通话中断离开
     * @param userId
     */
    public void onChatCallInterruptionLeft(int userId) {
        mMeetingNoticeModule.onChatCallInterruptionLeft(userId, isHidden());
        if(mMeetingNoticeModule.isNoticeViewHidden()) showNoticeRedView();
    }

    public void onModifyDisplayName(int userId, String oldName, String newName) {
        mMeetingNoticeModule.onModifyDisplayName(userId, oldName, newName);
        mMeetingChatModule.onModifyDisplayName(userId, oldName, newName);
    }

    /**
     * 切换主持人
     */
    public void onModifyHost(int oldHostId, int newHostId) {
        mMeetingChatModule.onModifyHost(oldHostId, newHostId);
        mMeetingAskModule.onModifyHost(oldHostId, newHostId);
        // A host change closes any open answer view and hides the keyboard.
        mHomeLayout.setVisibility(View.VISIBLE);
        mAnswerViewLayout.setVisibility(View.GONE);
        MtgKeyboardManager.getInstance().hideKeyBoard(mContext);
    }

    public void setMtgUIToolBarRedInterface(MtgUIToolBarRedInterface mtgUIToolBarRedInterface) {
        mMtgUIToolBarRedInterface = mtgUIToolBarRedInterface;

    }

    private void hiddenChatRedView() {
        // INVISIBLE keeps the dot's space in the title layout, so titles do not shift when it
        // appears.
        mChatRedView.setVisibility(View.INVISIBLE);
    }

    private void hiddenAskRedView() {
        mAskRedView.setVisibility(View.INVISIBLE);
    }

    private void hiddenNoticeRedView() {
        mNoticeRedView.setVisibility(View.INVISIBLE);
    }

    private void showChatRedView() {
        mChatRedView.setVisibility(View.VISIBLE);
        // Any tab dot also lights the toolbar dot; clear() is what removes it.
        if (mMtgUIToolBarRedInterface != null) mMtgUIToolBarRedInterface.showRed();
    }

    private void showAskRedView() {
        mAskRedView.setVisibility(View.VISIBLE);
        if (mMtgUIToolBarRedInterface != null) mMtgUIToolBarRedInterface.showRed();
    }

    private void showNoticeRedView() {
        // When the token disables the notice view, neither the tab dot nor the toolbar dot is
        // shown.
        if (!MtgEngineMgr.getInstance().getMtgToken().isShowNoticeView()) return;
        mNoticeRedView.setVisibility(View.VISIBLE);
        if (mMtgUIToolBarRedInterface != null) mMtgUIToolBarRedInterface.showRed();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    public void loginIMSuccess() {
        mMeetingChatModule.loginIMSuccess();
        mMeetingAskModule.loginIMSuccess();
    }

    public void loginIMFailed() {
        mMeetingChatModule.loginIMFailed();
        mMeetingAskModule.loginIMFailed();

    }

    public void showIMLoading() {
        mMeetingChatModule.showIMLoading();
        mMeetingAskModule.showIMLoading();
    }

    public void hideIMLoading() {
        mMeetingChatModule.hideIMLoading();
        mMeetingAskModule.hideIMLoading();
    }

    public void setIMConnectFailedListener(MtgUIMeetingConnectView.IMConnectFailedListener imConnectFailedListener) {
        mMeetingChatModule.setIMConnectFailedListener(imConnectFailedListener);
        mMeetingAskModule.setIMConnectFailedListener(imConnectFailedListener);
    }

    public void onChatPermission(int chatState) {
        mMeetingChatModule.onChatPermission(chatState);
    }

    public void onLeaveWaitingRoom(){
        if(mMeetingChatModule!=null){
            mMeetingChatModule.onLeaveWaitingRoom();
        }
    }

}
