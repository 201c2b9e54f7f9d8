/*
 * Runs the participant popup, which has one list for users already in the meeting, one for the
 * waiting room, a search box that filters whichever list is showing, and host controls for global
 * audio, video and hand-up permissions. The meeting list is driven from outside through
 * position-based calls such as addItem, deleteItem and moveItem. These notify the adapter
 * directly, or re-run the search while a search is active. The waiting list is fed by Jupiter
 * group callbacks and kept ordered by a binary-search insert on GBK-encoded nicknames. Search
 * edits are debounced through searchHandler, and mIsMeetingUserListShow picks which adapter gets
 * filtered. The adapters exist from construction but the views only after createView, so the
 * title, permission and waiting-entry refreshers check their views for null first.
 */
package tb.mtguiengine.mtgui.module.userlist.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.talriro.jupiter.response.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.listener.IMtgUIPopupViewListener;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.userlist.adapter.MtgUIUserListAdapter;
import tb.mtguiengine.mtgui.module.userlist.adapter.MtgUIUserListWaitingAdapter;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;
import tb.mtguiengine.mtgui.utils.MtgKeyboardManager;
import tb.mtguiengine.mtgui.utils.MtgUIBubbleToastUtils;
import tb.mtguiengine.mtgui.utils.MtgUICustomToastUtils;
import tb.mtguiengine.mtgui.view.base.MtgUIBasePopupContent;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.Jupiter;
import tb.mtguiengine.mtgui.view.chat.model.MtgGroupUserExtendInfo;
import tb.mtguiengine.mtgui.view.dialog.MtgUIDialogMgr;
import tb.mtguiengine.mtgui.view.switchbutton.MtgUISwitchButton;

/**
 * 会议列表弹窗实现类
 */

public class MtgUIUserListViewModule extends MtgUIBasePopupContent implements MtgUIUserListAdapter.IMtgUIUserListItemListener, Jupiter.GroupUserListChangeListener {

    // 搜索结果为 null 提示
    private View mViewNullResult;
    /**
     * Shown only after a non-empty search finds no match. It is hidden again by every path that
     * resets search mode.
     */
    private View mSearchResultNullTips;
    /**
     * Its current text is read directly by the debounced search and by isNameContainsSearchKey, so
     * the text in the box is the single source of the search key. Its cursor visibility doubles as
     * the flag for whether search mode is active.
     */
    private EditText mSearchUserEt;
    // 整个弹窗顶部关闭和设置按钮
    private View mTvTopClose;
    private View mTvTopSetting;
    private TextView mTitle;
    private boolean mbIsAllowHandUp = false; // 是否允许举手
    private MtgUIUserListAdapter mUserListAdapter;
    private MtgUIUserListWaitingAdapter mUserListWaitingAdapter;
    private RecyclerView mRlvUserList;
    private RecyclerView mRlvUserListWaiting;
    /**
     * Visible range of the meeting list, refreshed by the scroll listener. Both bounds stay 0
     * until the first scroll callback, so until then updateVisibleItemVolume only accepts position
     * 0.
     */
    private int mFirstVisiblePosition;
    private int mLastVisiblePosition;
    /**
     * True while the meeting list is dragging or settling. Volume updates are dropped during that
     * time so rows are not rebound mid-scroll.
     */
    private boolean mIsScrolling = false;
    private View mSearchButrtonCancel;
    /**
     * Debounce window in milliseconds. Each text change or list change in search mode restarts it,
     * so typing "abc" quickly triggers only one search, 500 ms after the last key.
     */
    private static final long SEARCH_DELAY = 500;
    /**
     * The message "what" used for the debounced search. Removing pending messages with this id
     * before posting keeps at most one search queued.
     */
    private static final int SEARCH_MSG = 17;
    /**
     * Kept in a field so destroyView can unregister the same instance from the keyboard manager
     * singleton.
     */
    private MtgKeyboardManager.OnSoftKeyBoardChangeListener mKeyBoardListener;
    private View mTvRequestPermisson;
    private View mHostSettingView;
    private View mTvInvitation;
    private IMtgUIUserListViewListener mUserListViewListener;
    private TextView mGlobalAudioControl;
    private TextView mGlobalVideoControl;
    private MtgUISwitchButton mSwitchButtonHandUp;
    /**
     * Created lazily on the first tap of the request-permission button and reused afterwards. Host
     * changes are forwarded to it only if it exists.
     */
    private MtgUIRequestPermissionView mRequestPermissionView;
    // 控制默认互动区成员可以将音频和视频是否是开启状态
    private boolean mbHasGlobalAudioPermission = false;
    /**
     * Both flags are rewritten from bits 1 and 2 by setGlobalPermission. They decide whether the
     * global audio and video buttons add or remove the permission.
     */
    private boolean mbHasGlobalVideoPermission = false;

    private TextView mTvMeetingRoom;    // 会中成员
    private TextView mTvWaitingRoom;    // 等候室
    /**
     * Also decides which adapter the debounced search filters and which search result keyBoardShow
     * checks for emptiness.
     */
    private boolean mIsMeetingUserListShow = true;  // 会中成员开关

    private View mWaitingRoomView; // 等候室功能入口
    private boolean mIsWaitingRoomOpen = false; // 是否开启等候室
    /**
     * Holds the waiting-room member whose join tip is on screen. It lets later events hide that
     * tip when the same member joins the meeting, is rejected, or the host changes.
     */
    private GroupMemberInfo mGroupUserOnWaitingRoomTips;    //显示提示的用户

    /**
     * The listener supplies the Activity for the reject-waiting-user confirmation dialog, so it
     * must be set before that path is used.
     */
    public void setUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener uiChangeListener) {
        mUIChangeListener = uiChangeListener;
    }

    private MtgUIEngineMainModule.IMtgUIChangeListener mUIChangeListener;

    /**
     * Reads the waiting adapter, which exists from construction, so this works before createView.
     */
    public boolean isWaitingRoomUserEmpty() {
        return mUserListWaitingAdapter.isEmpty();
    }

    /**
     * Stores the flag even before the view exists. The refresh then does nothing until
     * mWaitingRoomView is set, and createView applies the flag later.
     */
    public void setIsWaitingRoomOpen(boolean waitingRoomOpen) {
        mIsWaitingRoomOpen = waitingRoomOpen;
        _refreshWaitingRoomVisible();
    }

    /**
     * The waiting-room entry is shown only when all three hold: the room is enabled, it has at
     * least one member, and the local user is a meeting controller. Otherwise it is GONE.
     */
    private void _refreshWaitingRoomVisible() {
        if (mWaitingRoomView != null) {
            if (mIsWaitingRoomOpen && !mUserListWaitingAdapter.isEmpty() && MtgEngineMgr.getInstance().isSelfMeetingController()) {
                mWaitingRoomView.setVisibility(View.VISIBLE);
            } else {
                mWaitingRoomView.setVisibility(View.GONE);
            }

            // If the waiting list has just emptied while it was the tab on screen, switch back to
            // the meeting list so the user is not left on an empty hidden-entry tab.
            if (mUserListWaitingAdapter.isEmpty() && mRlvUserList.getVisibility() != View.VISIBLE) {
                _changeToMeetingUserListView();
            }
        }
    }

    /**
     * Each time the popup finishes opening with a visible search box, clear the box and both
     * adapters' search state so a previous query does not carry over.
     */
    @Override
    public void onShowWithAnimationEnd() {
        super.onShowWithAnimationEnd();

        if(mSearchUserEt.getVisibility()==View.VISIBLE) {
            mViewNullResult.setVisibility(View.GONE);
            mSearchResultNullTips.setVisibility(View.GONE);
            mSearchUserEt.setText("");
            mUserListAdapter.resetSearchMode();
            mUserListWaitingAdapter.resetSearchMode();
        }
    }

    /**
     * Host side of the popup. It opens the settings view and brings up the waiting room when the
     * join tip's button is pressed for a member still waiting.
     */
    public interface IMtgUIUserListViewListener extends IMtgUIPopupViewListener {
        void onSettingViewShow();  // 设置入口弹出
        void onCheckNewWaitingRoomUserJoin();
    }

    /**
     * Only the adapters are built here, so Jupiter callbacks can fill the waiting list before any
     * view is inflated. mContext is kept for toasts and strings until destroyView clears it.
     */
    public MtgUIUserListViewModule(Context context) {
        super();

        mContext = context;

        mUserListAdapter = new MtgUIUserListAdapter();
        mUserListWaitingAdapter = new MtgUIUserListWaitingAdapter();
    }

    /**
     * Inflates the layout, binds every view field, and wires all listeners. The waiting adapter is
     * also created here, along with its item callbacks and both RecyclerViews' layout managers. It
     * must run before any method that touches view fields without a null check.
     */
    @Override
    protected View createView(Context context, ViewGroup parentLayout) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_meeting_userlist, parentLayout, false);

        mRlvUserList = contentView.findViewById(R.id.rlv_userlist);
        mRlvUserListWaiting = contentView.findViewById(R.id.rlv_userlist_waiting_room);
        mSearchButrtonCancel = contentView.findViewById(R.id.rl_search_button_cancel);
        mSearchResultNullTips = contentView.findViewById(R.id.tv_search_result_null);
        mViewNullResult = contentView.findViewById(R.id.view_null_result);
        mSearchUserEt = contentView.findViewById(R.id.userlist_search_et);

        mTvTopClose = contentView.findViewById(R.id.userlist_top_close_tv);
        mTvTopSetting = contentView.findViewById(R.id.userlist_top_setting_tv);
        mTitle = contentView.findViewById(R.id.userlist_top_title_tv);
        mGlobalAudioControl = contentView.findViewById(R.id.tv_userlist_global_audio_control);
        mGlobalVideoControl = contentView.findViewById(R.id.tv_userlist_global_video_control);
        mSwitchButtonHandUp = contentView.findViewById(R.id.sb_meeting_userlist_handup);

        mTvMeetingRoom = contentView.findViewById(R.id.tv_meeting_room);
        mTvWaitingRoom = contentView.findViewById(R.id.tv_waiting_room);
        mWaitingRoomView = contentView.findViewById(R.id.ll_waiting_room_view);

        // 根据当前的开关来判断是否显示等候室入口
        _refreshWaitingRoomVisible();

        // 全员音频控制
        mGlobalAudioControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles on the cached flag. The flag itself changes only when
                // onModifyGlobalPermission later reports the new permission, so the label updates
                // after the round trip and not on click.
                if (mbHasGlobalAudioPermission) {
                    MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_cancel_group_audio_permission);

                    // 移除权限
                    mMtgControlKit.removeGlobalPermission(1, true);
                } else {
                    MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_assign_group_audio_permission);
                    // 添加权限
                    mMtgControlKit.addGlobalPermission(1, true);
                }
            }
        });

        // 全员视频控制
        mGlobalVideoControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mbHasGlobalVideoPermission) {
                    MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_cancel_group_video_permission);

                    // 移除权限
                    mMtgControlKit.removeGlobalPermission(2, true);
                } else {
                    MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_assign_group_video_permission);

                    // 添加权限
                    mMtgControlKit.addGlobalPermission(2, true);
                }
            }
        });

        // The switch is inverted relative to permission: checked means hands must be raised, so
        // permission 128 is added only when the switch is turned off.
        mSwitchButtonHandUp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: turning the switch on gives isChecked true, so mbIsAllowHandUp becomes
                // false and permission 128 is removed.
                mbIsAllowHandUp = !isChecked;
                // 举手举例：不举手 = 点亮按钮  | 允许举手 = 关闭按钮
                if (mbIsAllowHandUp) {
                    // 添加权限
                    mMtgControlKit.addGlobalPermission(128, true);
                } else {
                    // 移除权限
                    mMtgControlKit.removeGlobalPermission(128, false);
                }
            }
        });

        // Both tab handlers leave search mode before swapping lists, so a filter built for one
        // adapter is never shown on the other.
        mTvMeetingRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _changeToMeetingUserListView();
            }
        });

        mTvWaitingRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _changeToWaitingUserListView();
            }
        });

        mTvTopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvTopSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserListViewListener.onSettingViewShow();
            }
        });

        // SEARCH and DONE only hide the keyboard. Filtering is already driven by the text watcher,
        // so no search is started here.
        mSearchUserEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    MtgKeyboardManager.getInstance().hideKeyBoard(mContext, mSearchUserEt);
                }
                // Returning true for every action consumes it, so the IME never performs its
                // default action for this box.
                return true;
            }
        });

        // A tap enters search mode: it shows the cancel button and the overlay, and a visible
        // cursor marks the mode for keyBoardShow.
        mSearchUserEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchButrtonCancel.setVisibility(View.VISIBLE);
                mViewNullResult.setVisibility(View.VISIBLE);
                mSearchUserEt.setCursorVisible(true);
                MtgKeyboardManager.getInstance().showKeyBoard(context, mSearchUserEt);
            }
        });

        // Gaining focus does the same as a tap. Losing focus performs the same reset as
        // _exitSearchMode, except that it does not refresh the title counts.
        mSearchUserEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mSearchButrtonCancel.setVisibility(View.VISIBLE);
                    mViewNullResult.setVisibility(View.VISIBLE);
                    mSearchUserEt.setCursorVisible(true);
                    MtgKeyboardManager.getInstance().showKeyBoard(context, mSearchUserEt);
                }else{
                    // Resets both adapters and scrolls both lists to the top, so the full lists
                    // reappear from their first row.
                    mSearchButrtonCancel.setVisibility(View.GONE);
                    mViewNullResult.setVisibility(View.GONE);
                    mSearchResultNullTips.setVisibility(View.GONE);
                    mSearchUserEt.setText("");
                    mUserListAdapter.resetSearchMode();
                    mUserListWaitingAdapter.resetSearchMode();
                    mRlvUserList.scrollToPosition(0);
                    mRlvUserListWaiting.scrollToPosition(0);
                    mSearchUserEt.setCursorVisible(false);
                    MtgKeyboardManager.getInstance().hideKeyBoard(context, mSearchUserEt);
                }
            }
        });

        // Keyboard events also refresh the counts and the waiting entry, so changes that arrived
        // while the keyboard covered the list are reflected.
        mKeyBoardListener = new MtgKeyboardManager.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow() {
                // Cursor visibility marks search mode. The overlay stays up only while the current
                // tab's search result is empty, for example right after the box is opened and
                // nothing has been typed.
                if(mSearchUserEt.isCursorVisible()){
                    if (mIsMeetingUserListShow)
                    {
                        mViewNullResult.setVisibility(mUserListAdapter.getSearchUserList().isEmpty()?View.VISIBLE:View.GONE);
                    }
                    else
                    {
                        mViewNullResult.setVisibility(mUserListWaitingAdapter.getSearchUserList().isEmpty()?View.VISIBLE:View.GONE);
                    }
                    mSearchButrtonCancel.setVisibility(View.VISIBLE);
                }
                // Counts and waiting-entry visibility are recomputed on both show and hide, since
                // entering or leaving search can change what the adapters report.
                _updateTitleUserCount();
                _refreshWaitingRoomVisible();
            }

            @Override
            public void keyBoardHide() {
                mSearchUserEt.setCursorVisible(false);
                _updateTitleUserCount();
                _refreshWaitingRoomVisible();
            }
        };

        // Registered with a singleton, so without the matching unregister in destroyView the
        // manager would keep calling into a destroyed view.
        MtgKeyboardManager.getInstance().registerKeyBoardListener(mKeyBoardListener);

        mSearchButrtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _exitSearchMode();
            }
        });

        mSearchUserEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cancels any pending search before posting a new one. Only the last edit within
                // SEARCH_DELAY actually filters.
                if (searchHandler.hasMessages(SEARCH_MSG)) {
                    searchHandler.removeMessages(SEARCH_MSG);
                }
                searchHandler.sendEmptyMessageDelayed(SEARCH_MSG, SEARCH_DELAY);
            }
        });

        ((SimpleItemAnimator) mRlvUserList.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) mRlvUserListWaiting.getItemAnimator()).setSupportsChangeAnimations(false);
        // The waiting adapter is created before its callbacks are attached and before it is set on
        // its RecyclerView.
        mUserListWaitingAdapter.create(context);
        mUserListWaitingAdapter.setItemClickListener(new MtgUIUserListWaitingAdapter.ItemClickListener() {
            @Override
            public void onAllowUserJoinMeeting(GroupMemberInfo user) {
                // 允许进入会议
                Jupiter.get().onAllowUserJoinMeeting(user);
                _updateTitleUserCount();
                _refreshWaitingRoomVisible();
            }

            @Override
            public void onDisallowUserJoinMeeting(final GroupMemberInfo user) {
                // Rejection waits for confirmation. By the time the user confirms, the member may
                // already be in the meeting or already gone, so the handler checks both before
                // removing anything.
                MtgUIDialogMgr.getInstance().showRemoveWaitingRoomUserConfirmDlg(mUIChangeListener.getActivity(), user.nickName, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 如果即将离开等候室的User有显示提示，需要先取消提示
                        if (mGroupUserOnWaitingRoomTips != null && mGroupUserOnWaitingRoomTips.uid == user.uid) {
                            MtgUICustomToastUtils.hideOnUserJoinWaitingRoomTips();
                        }

                        // 已经进会的不能再踢出
                        if (_checkIsGroupUserOnMeetingRoom(user)) {
                            MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_dialog_has_been_allowed_to_meeting);
                            return;
                        }

                        // 如果已经从 UserList 删除, 则不重复删除
                        if (mUserListWaitingAdapter.getUserByImUid(user.uid) == null) {
                            return;
                        }

                        // The member is removed from the local list first, so the later count and
                        // entry refresh see the smaller list.
                        mUserListWaitingAdapter.removeFromWaitingRoom(user);
                        // 拒绝进入会议
                        Jupiter.get().onDisallowUserJoinMeeting(user);
                        _updateTitleUserCount();
                        _refreshWaitingRoomVisible();
                    }
                });
            }
        });

        mRlvUserListWaiting.setAdapter(mUserListWaitingAdapter);
        // Swallows the IndexOutOfBoundsException thrown during layout and only logs it, so an
        // adapter notified out of step with its data does not crash the popup. The meeting list
        // below uses the same guard.
        mRlvUserListWaiting.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    LocalTRCLOG.error("an RecyclerView inner exception bug occurred when onLayoutChildren ( layout: LinearLayoutManager )!");
                }
            }
        });

        // The popup registers itself as the meeting adapter's item listener. That is how
        // onPopupViewShow receives popups opened from list rows.
        mUserListAdapter.create(context);
        mUserListAdapter.setUserListItemListener(MtgUIUserListViewModule.this);
        mRlvUserList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    LocalTRCLOG.error("an RecyclerView inner exception bug occurred when onLayoutChildren ( layout: LinearLayoutManager )!");
                }
            }
        });
        mRlvUserList.setAdapter(mUserListAdapter);
        // Feeds mIsScrolling and the visible range used by updateVisibleItemVolume. Only the
        // meeting list is tracked, not the waiting list.
        mRlvUserList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                getVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visible bounds are refreshed on every scroll step and again when scrolling
                // stops. DRAGGING and SETTLING both count as scrolling.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mIsScrolling = false;
                        getVisibleItemPosition();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mIsScrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        mIsScrolling = true;
                        break;
                    default:
                        break;
                }
            }
        });

        mHostSettingView = contentView.findViewById(R.id.ll_host_setting_view);
        mTvRequestPermisson = contentView.findViewById(R.id.tv_userlist_request_permission);
        mTvRequestPermisson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request view is given mUserInfo only when it is first created. Later changes
                // to mUserInfo are not passed to an existing instance.
                if (mRequestPermissionView == null) {
                    mRequestPermissionView = new MtgUIRequestPermissionView();
                    mRequestPermissionView.setUserInfo(mUserInfo);
                }

                if (mUserListViewListener != null) {
                    mUserListViewListener.onPopupViewShow(mRequestPermissionView);
                }
            }
        });

        mTvInvitation = contentView.findViewById(R.id.tv_userlist_invitation);
        mTvInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return contentView;
    }

    /**
     * Sets the blue selector on the active tab and the gray one on the other, then swaps which
     * RecyclerView is visible.
     */
    private void _changeToMeetingUserListView() {
        // Search is cleared first so the list about to be shown is in full mode.
        _exitSearchMode();
        mTvMeetingRoom.setBackgroundResource(R.drawable.selector_userlist_button_blue);
        mTvWaitingRoom.setBackgroundResource(R.drawable.selector_userlist_button_gray);
        mIsMeetingUserListShow = true;

        mRlvUserListWaiting.setVisibility(View.GONE);
        mRlvUserList.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of the meeting tab switch. mIsMeetingUserListShow turns false, so later searches
     * filter the waiting adapter.
     */
    private void _changeToWaitingUserListView() {
        _exitSearchMode();
        mTvMeetingRoom.setBackgroundResource(R.drawable.selector_userlist_button_gray);
        mTvWaitingRoom.setBackgroundResource(R.drawable.selector_userlist_button_blue);
        mIsMeetingUserListShow = false;

        mRlvUserListWaiting.setVisibility(View.VISIBLE);
        mRlvUserList.setVisibility(View.GONE);
    }

    /**
     * Hides the search overlay, cancel button and no-result tip, clears the text, and resets both
     * adapters to full mode. It then scrolls both lists to the top, hides the cursor and keyboard,
     * and refreshes counts.
     */
    private void _exitSearchMode() {
        mSearchButrtonCancel.setVisibility(View.GONE);
        mViewNullResult.setVisibility(View.GONE);
        mSearchResultNullTips.setVisibility(View.GONE);
        // Clearing the text also fires the text watcher, which schedules one more debounced
        // search. That search then sees empty text and only resets search state again.
        mSearchUserEt.setText("");
        mUserListAdapter.resetSearchMode();
        mUserListWaitingAdapter.resetSearchMode();
        mRlvUserList.scrollToPosition(0);
        mRlvUserListWaiting.scrollToPosition(0);
        mSearchUserEt.setCursorVisible(false);
        MtgKeyboardManager.getInstance().hideKeyBoard(mContext, mSearchUserEt);

        _updateTitleUserCount();
    }

    /**
     * Called when the hand-up bit changes remotely. Only the host's switch is moved to match, and
     * checked means hand-up is not allowed.
     */
    private void _setHandUpPermission(boolean handUp) {
        mbIsAllowHandUp = handUp;

        // 只有主持人需要更新举手开关
        if (MtgEngineMgr.getInstance().isSelfHost()) {
            if(mSwitchButtonHandUp != null){
                // 点亮按钮表示需要举手，关闭按钮表示允许举手
                mSwitchButtonHandUp.setChecked(!mbIsAllowHandUp);
            }
        }
    }

    /**
     * Returns early before createView or before the inherited user info is set. Otherwise it
     * writes the counts into the title and both tab labels.
     */
    private void _updateTitleUserCount() {
        if (mTitle == null) {
            return;
        }
        if (null == mUserInfo) {
            return;
        }
        // Hosts and assisters see meeting plus waiting counts in the title, others only the
        // meeting count. Example: 5 in meeting and 2 waiting give "(7)" for a host and "(5)" for a
        // regular member.
        if(MtgEngineMgr.getInstance().isSelfHost() || mUserInfo.isAssister()){
            mTitle.setText(mContext.getResources().getString(R.string.mtgui_meeting_userlist_title_host) + "(" + (mUserListAdapter.getItemCount() + mUserListWaitingAdapter.getItemCount()) + ")");
        }else{
            mTitle.setText(mContext.getResources().getString(R.string.mtgui_meeting_userlist_title) + "(" + mUserListAdapter.getItemCount() + ")");
        }
        mTvMeetingRoom.setText(mContext.getResources().getString(R.string.mtgui_meeting_meeting_room) + "(" + mUserListAdapter.getItemCount() + ")");
        mTvWaitingRoom.setText(mContext.getResources().getString(R.string.mtgui_meeting_waiting_room) + "(" + mUserListWaitingAdapter.getItemCount() + ")");
    }

    /**
     * Labels and backgrounds follow the cached flags. When a permission is already granted, the
     * button shows the close text on the dark background, otherwise the open text on blue.
     */
    private void _updateGlobalPermissionStatus() {
        if (mGlobalAudioControl == null || mGlobalVideoControl == null) {
            return;
        }

        // 音频
        mGlobalAudioControl.setText(mContext.getResources().getString(mbHasGlobalAudioPermission ? R.string.mtgui_userlist_all_audio_close : R.string.mtgui_userlist_all_audio_open));
        // 视频
        mGlobalVideoControl.setText(mContext.getResources().getString(mbHasGlobalVideoPermission ? R.string.mtgui_userlist_all_video_close : R.string.mtgui_userlist_all_video_open));
        // 设置背景图片样式
        mGlobalAudioControl.setBackgroundResource(mbHasGlobalAudioPermission ? R.drawable.mtgui_userlist_btn_normal_bg_dark : R.drawable.mtgui_userlist_btn_normal_bg_blue);
        mGlobalVideoControl.setBackgroundResource(mbHasGlobalVideoPermission ? R.drawable.mtgui_userlist_btn_normal_bg_dark : R.drawable.mtgui_userlist_btn_normal_bg_blue);
    }

    /**
     * Filters waiting-room members by nickname. It does nothing at all when the waiting list is
     * empty, so the no-result tip stays as it was.
     */
    private void searchUserListWaitingRoom(String name){

        if(mUserListWaitingAdapter.getAllUserList()!=null && mUserListWaitingAdapter.getAllUserList().size()>0){

            if(TextUtils.isEmpty(name)){
                // With an empty key the overlay copies the cancel button's visibility. It
                // therefore stays up only while search mode is still open.
                mViewNullResult.setVisibility(mSearchButrtonCancel.getVisibility());
                mSearchResultNullTips.setVisibility(View.GONE);
                mUserListWaitingAdapter.resetSearchMode();

                return;
            }

            mViewNullResult.setVisibility(View.GONE);

            List<GroupMemberInfo> searchUserList = new ArrayList<>();
            searchUserList.clear();

            // Case-insensitive substring match on nickName against the box's current text.
            for(GroupMemberInfo users: mUserListWaitingAdapter.getAllUserList()){
                if(isNameContainsSearchKey(users.nickName)){
                    searchUserList.add(users);
                }
            }

            mUserListWaitingAdapter.setSearchUserList(searchUserList);

            mSearchResultNullTips.setVisibility(searchUserList.isEmpty()?View.VISIBLE:View.GONE);

            _updateTitleUserCount();
        }

    }

    /**
     * Filters meeting members by display name, skipping the assist and participant toolbar rows so
     * they never appear in search results. It sets the result on the adapter and shows the
     * no-result tip when nothing matches.
     */
    private void searchUserList(String name){

        if(mUserListAdapter.getAllUserList()!=null && mUserListAdapter.getAllUserList().size()>0){

            if(TextUtils.isEmpty(name)){
                mViewNullResult.setVisibility(mSearchButrtonCancel.getVisibility());
                mSearchResultNullTips.setVisibility(View.GONE);
                mUserListAdapter.resetSearchMode();

                return;
            }

            mViewNullResult.setVisibility(View.GONE);

            List<MtgUIUser> searchUserList = new ArrayList<>();
            searchUserList.clear();

            for(MtgUIUser users: mUserListAdapter.getAllUserList()){
                // Example: with the key "li", a member named "Alice" matches and a toolbar row is
                // dropped even if its name would match.
                if(!users.isAssistToolbar && !users.isParticipantToolbar && isNameContainsSearchKey(users.getDisplayName())){
                    searchUserList.add(users);
                }

            }

            mUserListAdapter.setSearchUserList(searchUserList);

            mSearchResultNullTips.setVisibility(searchUserList.isEmpty()?View.VISIBLE:View.GONE);

            _updateTitleUserCount();
        }

    }

    /**
     * Each time the popup is shown, both lists are fully rebound and the host-or-member controls,
     * counts, global permission buttons and waiting entry are recomputed from current state.
     */
    @Override
    public void onShow() {
        mUserListAdapter.notifyDataSetChanged();
        mUserListWaitingAdapter.notifyDataSetChanged();
        _requestPermissionViewShow();
        _updateTitleUserCount();

        // 通知全员权限
        _updateGlobalPermissionStatus();

        // 更新等候室显示
        _refreshWaitingRoomVisible();
    }

    /**
     * Only portrait changes the layout, setting the parent container's height to MATCH_PARENT.
     * Landscape leaves the parameters untouched.
     */
    @Override
    public void setOrientation(int ori) {
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            if (mRootView != null && mRootView.getParent() != null) {
                View parentView = (View) mRootView.getParent();
                ViewGroup.LayoutParams params = parentView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    /**
     * Clears mContext, detaches and destroys the meeting adapter, and unregisters the keyboard
     * listener.
     */
    @Override
    public void destroyView() {
        super.destroyView();
        // A null mContext is what _checkShowWaitingToast checks to skip tips once the view is
        // gone.
        mContext=null;
        mUserListAdapter.setUserListItemListener(null);
        mUserListAdapter.destroy();
        MtgKeyboardManager.getInstance().unRegisterKeyBoardListener(mKeyBoardListener);
    }

    /**
     * Full rebind of both lists plus a count refresh, for callers that changed data without
     * position details.
     */
    public void refreshListMeetingUsers() {
        mUserListAdapter.notifyDataSetChanged();
        mUserListWaitingAdapter.notifyDataSetChanged();

        _updateTitleUserCount();
    }

    /**
     * 设置会议列表 view 的监听
     * @param listener 监听回调
     */
    public void setUserListViewListener(IMtgUIUserListViewListener listener) {
        mUserListViewListener = listener;
    }


    /**
     * Hands the list to the adapter without notifying it. Callers follow with
     * refreshListMeetingUsers or position-based notifications.
     */
    public void setListMeetingUsers(List<MtgUIUser> listMeetingUsers) {
        mUserListAdapter.setListMeetingUsers(listMeetingUsers);
    }

    /**
     * 检查是否有没有打开的音频
     */
    public void checkUnOpenedAudioUser(){
        mUserListAdapter.checkUnOpenedAudioUser();
    }

    public void setAudioNumber(int audioNumber) {
        mUserListAdapter.setAudioNumber(audioNumber);
    }

    public void setAudioUsers(List<Integer> audioUsers) {
        mUserListAdapter.setAudioUsers(audioUsers);
    }

    /**
     * 主持人变更
     */
    public void onSelfHostChange() {
        // The permission controls are re-chosen only while the popup is visible. onShow chooses
        // them again on the next open.
        mUserListAdapter.onSelfHostChange();
        if (!isHidden()) {
            _requestPermissionViewShow();
        }

        if(mRequestPermissionView != null){
            mRequestPermissionView.onSelfHostChange();
        }

        // Any waiting-room tip is dropped, since the local user's controller role may have
        // changed.
        MtgUICustomToastUtils.hideOnUserJoinWaitingRoomTips();
        mGroupUserOnWaitingRoomTips = null;
    }

    /**
     * 主讲人变更
     */
    public void onSelfPresenterChange() {
        mUserListAdapter.onSelfPresenterChange();
    }

    // 设置全员权限
    public void setGlobalPermission(int globalPermission) {
        // Bit 1 drives the audio control and bit 2 the video control. Example: 3 sets both flags,
        // 2 sets only video.
        mbHasGlobalVideoPermission = ((globalPermission & 2) != 0);
        mbHasGlobalAudioPermission = ((globalPermission & 1) != 0);
    }

    /**
     * 全员权限状态修改
     * @param oldPermission 旧的权限
     * @param permission 新的权限
     */
    public void onModifyGlobalPermission(int oldPermission, int permission) {
        // XOR leaves only the bits that differ. Example: old 1 and new 129 give 128, so the
        // hand-up branch runs and, since 129 has bit 128, hand-up becomes allowed.
        int permissionChange = oldPermission ^ permission;

        // 举手权限
        if ((permissionChange & 128) != 0) {
            if ((permission & 128) != 0) {
                _setHandUpPermission(true);
            } else {
                _setHandUpPermission(false);
            }
        }

        setGlobalPermission(permission);

        // 更新主持人界面
        _updateGlobalPermissionStatus();
    }

    public void refreshItemmoreViewStatus() {
        mUserListAdapter.refreshItemmoreViewStatus();
    }

    public void updateAssistCount(int count) {
        mUserListAdapter.updateAssistCount(count);
    }

    /**
     * A user entering the meeting is first removed from the waiting list and any tip for them is
     * hidden. This runs even when the popup is hidden, so the lists stay consistent.
     */
    public void addItem(int position, MtgUIUser user) {
        // 进会的 User 从等候室移除
        _checkRemoveWaitingRoomUserWhenJoinMeeting(user);
        // 检查进入会议的 User 是否有提示需要 Hide
        _checkHideWaitingRoomUserJoinTipsHide(user);

        // While hidden, no item notifications are sent. onShow performs a full rebind instead.
        if (isHidden()) {
            return;
        }

        _updateTitleUserCount();

        // In search mode, positions refer to the full list, not the filtered one, so the search is
        // re-run after the debounce rather than notifying an insert.
        if (!mUserListAdapter.isSearchMode()) {
            mUserListAdapter.notifyItemInserted(position);
        } else {
            if (searchHandler.hasMessages(SEARCH_MSG)) {
                searchHandler.removeMessages(SEARCH_MSG);
            }

            searchHandler.sendEmptyMessageDelayed(SEARCH_MSG, SEARCH_DELAY);
        }
    }

    /**
     * Empties the waiting list and recomputes counts. If the waiting tab was on screen, the
     * refresh switches back to the meeting list.
     */
    public void clearWaitingRoomDataList() {
        mUserListWaitingAdapter.clearAllUsers();
        _updateTitleUserCount();
        _refreshWaitingRoomVisible();
    }

    /**
     * Matches by meeting uid. The waiting adapter is rebound in full because the removed row's
     * position is not known here.
     */
    private void _checkRemoveWaitingRoomUserWhenJoinMeeting(MtgUIUser user) {
        GroupMemberInfo groupMemberInfo = mUserListWaitingAdapter.getUserByMtgUid(user.uid);
        if (groupMemberInfo != null) {
            mUserListWaitingAdapter.removeUser(groupMemberInfo);
            mUserListWaitingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the tip only if its member's extend info maps to the meeting uid that just joined. The
     * stored member is then cleared.
     */
    private void _checkHideWaitingRoomUserJoinTipsHide(MtgUIUser user) {
        // 如果非控制者，则不处理
        if (!MtgEngineMgr.getInstance().isSelfMeetingController()) {
            return;
        }

        // 如果没有弹出提示，则不处理
        if (mGroupUserOnWaitingRoomTips == null) {
            return;
        }

        MtgGroupUserExtendInfo extendInfo = getExtendInfo(mGroupUserOnWaitingRoomTips);
        if (extendInfo != null && extendInfo.getMtgUid() == user.uid) {
            MtgUICustomToastUtils.hideOnUserJoinWaitingRoomTips();
            mGroupUserOnWaitingRoomTips = null;
        }
    }

    // 检查当前 User 是否已经进会
    public boolean _checkIsGroupUserOnMeetingRoom(GroupMemberInfo user) {
        // Waiting members are linked to meeting users only through the meeting uid in their extend
        // JSON. Without it the member is treated as not in the meeting.
        MtgGroupUserExtendInfo extendInfo = getExtendInfo(user);
        // 应该有 ExtendInfo，如果没有 ExtendInfo 不处理
        if (extendInfo == null) {
            return false;
        }

        List<MtgUIUser> userList = mUserListAdapter.getAllUserList();
        // Linear scan over the full meeting list, not the search result.
        for (MtgUIUser mtgUIUser : userList) {
            if (extendInfo.getMtgUid() == mtgUIUser.uid) {
                return true;
            }
        }

        return false;
    }

    /**
     * Parses the "extend" custom field as JSON into the extend info. Any exception, such as a
     * missing field or invalid JSON, is logged and gives null.
     */
    private MtgGroupUserExtendInfo getExtendInfo(GroupMemberInfo user) {
        try {
            String extendStr = user.customFields.get("extend").getAsString();
            return new Gson().fromJson(extendStr, MtgGroupUserExtendInfo.class);
        } catch (Exception e) {
            LocalTRCLOG.info("Jupiter getGroupUserExtendInfo exception! " + e.toString());
            return null;
        }
    }

    /**
     * In full mode the caller's position is used as is. In search mode the row is located by uid
     * in the filtered list and removed there, since the full-list position would be wrong for it.
     */
    public void deleteItem(int position, int uid) {
        if (isHidden()) {
            return;
        }

        _updateTitleUserCount();

        if (!mUserListAdapter.isSearchMode()) {
            mUserListAdapter.notifyItemRemoved(position);
        } else {
            // Nothing is removed if the user is not in the current search result.
            int searchIndex = indexOfInSearch(uid);
            if (searchIndex >= 0) {
                mUserListAdapter.getSearchUserList().remove(searchIndex);
                mUserListAdapter.notifyItemRemoved(searchIndex);
            }
        }
    }

    /**
     * Same routing as addItem: direct change notification in full mode, debounced re-search in
     * search mode.
     */
    public void updateItem(int position) {
        if (isHidden()) {
            return;
        }

        if (!mUserListAdapter.isSearchMode()) {
            mUserListAdapter.notifyItemChanged(position);
        } else {
            if (searchHandler.hasMessages(SEARCH_MSG)) {
                searchHandler.removeMessages(SEARCH_MSG);
            }

            searchHandler.sendEmptyMessageDelayed(SEARCH_MSG, SEARCH_DELAY);
        }
    }

    /**
     * Created with the constructing thread's Looper. All debounced searches therefore run on that
     * thread, which is the one that touches the views.
     */
    private Handler searchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SEARCH_MSG:
                    if (mIsMeetingUserListShow)
                    {
                        // Whitespace-only text counts as empty, so the list resets instead of
                        // searching for spaces. A non-blank key is passed untrimmed, and
                        // isNameContainsSearchKey reads the raw text anyway.
                        searchUserList(TextUtils.isEmpty(mSearchUserEt.getText()) || TextUtils.isEmpty(mSearchUserEt.getText().toString().trim()) ? "" : mSearchUserEt.getText().toString());
                    }
                    else
                    {
                        searchUserListWaitingRoom(TextUtils.isEmpty(mSearchUserEt.getText()) || TextUtils.isEmpty(mSearchUserEt.getText().toString().trim()) ? "" : mSearchUserEt.getText().toString());
                    }
                    break;
            }
            // Returning false after handling is harmless, because the Handler has no handleMessage
            // override to fall back to.
            return false;
        }
    });

    /**
     * Returns the index in the filtered list for a uid, or -1 when the list is null, empty or
     * lacks the uid.
     */
    private int indexOfInSearch(int uid) {
        List<MtgUIUser> searchUserList = mUserListAdapter.getSearchUserList();

        if (searchUserList == null || searchUserList.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < searchUserList.size(); i++) {
            MtgUIUser newSearchUser = searchUserList.get(i);
            if ((newSearchUser != null) && (uid == newSearchUser.getUid())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * False when either the name or the search text is empty, so unnamed members never match.
     */
    private boolean isNameContainsSearchKey(String name) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mSearchUserEt.getText())) {
            return false;
        }

        // Both sides are lowercased with the default locale before the substring test.
        return name.toLowerCase().contains(mSearchUserEt.getText().toString().toLowerCase());
    }

    /**
     * Volume is pushed only for rows currently on screen, and only when the list is visible and
     * not scrolling. Off-screen rows pick up their state when they are next bound.
     */
    public void updateVisibleItemVolume(MtgUIUser user, int volume) {
        if (isHidden()) {
            return;
        }

        if (mIsScrolling) {
            return;
        }

        int position = mUserListAdapter.getUserPosition(user);

        // Example: with rows 3 to 9 visible, a user at position 12 is skipped.
        if ((position >= mFirstVisiblePosition) && (position <= mLastVisiblePosition)) {
            mUserListAdapter.setUserVolume(user.getUid(), volume);
        }
    }

    /**
     * Like updateItem, but with the hidden check wrapped around both branches.
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (!isHidden()) {
            if (!mUserListAdapter.isSearchMode()) {
                mUserListAdapter.notifyItemMoved(fromPosition, toPosition);
            } else {
                if (searchHandler.hasMessages(SEARCH_MSG)) {
                    searchHandler.removeMessages(SEARCH_MSG);
                }

                searchHandler.sendEmptyMessageDelayed(SEARCH_MSG, SEARCH_DELAY);
            }
        }
    }

    /**
     * The adapter is always rebound, but the title is only refreshed while the popup is visible.
     */
    public void updateAllItem() {
        mUserListAdapter.notifyDataSetChanged();
        if (!isHidden()) {
            _updateTitleUserCount();
        }
    }

    /**
     * The host sees the host settings row, while everyone else sees the request-permission button
     * instead.
     */
    private void _requestPermissionViewShow() {
        if (mMtgControlKit.isSelfHost()) {
            mTvRequestPermisson.setVisibility(View.GONE);
            mHostSettingView.setVisibility(View.VISIBLE);
        } else {
            mTvRequestPermisson.setVisibility(View.VISIBLE);
            mHostSettingView.setVisibility(View.GONE);
        }
    }

    public void onAudioOpenFailedByAudioMax(int uid) {
        mUserListAdapter.onAudioOpenFailedByAudioMax(uid);
    }

    public void onVideoOpenFailedByVideoMax(int uid) {
        mUserListAdapter.onVideoOpenFailedByVideoMax(uid);
    }

    /**
     * Receives popups opened from list rows. Opening the per-user more-view first leaves search
     * mode, then every popup is forwarded to the host listener when one is set.
     */
    @Override
    public void onPopupViewShow(MtgUIBasePopupContent popupContent) {
        if(popupContent instanceof MtgUIItemMoreView){
            _exitSearchMode();
        }

        if (mUserListViewListener != null) {
            mUserListViewListener.onPopupViewShow(popupContent);
        }
    }

    /**
     * Reads both bounds from the layout manager. The instanceof check keeps the previous values if
     * the manager were swapped for another type.
     */
    private void getVisibleItemPosition(){
        if (mRlvUserList.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager=(LinearLayoutManager)mRlvUserList.getLayoutManager();
            mFirstVisiblePosition= linearLayoutManager.findFirstVisibleItemPosition();
            mLastVisiblePosition= linearLayoutManager.findLastVisibleItemPosition();
        }
    }

    /**
     * Shows the join tip for a waiting member on controllers only. It is skipped once the view is
     * destroyed or when the member is already in the meeting.
     */
    private void _checkShowWaitingToast(GroupMemberInfo user) {
        // 等候室提示只有主控需要显示，其他人直接忽略
        if (!MtgEngineMgr.getInstance().isSelfMeetingController()) {
            return;
        }

        // Context 为空，说明当前视图已销毁，不需要处理提示
        if (mContext == null) {
            return;
        }

        // 如果已经入会，则不再显示 toast
        if (_checkIsGroupUserOnMeetingRoom(user)) {
            return;
        }

        // 保存提示消息用户
        mGroupUserOnWaitingRoomTips = user;
        // The tip text is the nickname followed by the localized joined suffix. Any tip already on
        // screen is hidden first, so only the latest member's tip shows.
        String tipsText = mGroupUserOnWaitingRoomTips.nickName + mContext.getResources().getString(R.string.mtgui_tips_waitingroom_user_joined_toast);
        // 取消现有的提示，再显示新的提示
        MtgUICustomToastUtils.hideOnUserJoinWaitingRoomTips();
        MtgUICustomToastUtils.showOnUserJoinWaitingRoomTips(mContext, tipsText, new MtgUIBubbleToastUtils.OnCheckWaitingRoomListener() {

            @Override
            public void checkWaitingRoomButtonClicked() {
                // The member is looked up again by IM uid at click time, because they may have
                // been admitted or rejected since the tip appeared. The host is told only if they
                // are still waiting.
                GroupMemberInfo waitingUser = mUserListWaitingAdapter.getUserByImUid(mGroupUserOnWaitingRoomTips.uid);

                mGroupUserOnWaitingRoomTips = null;

                if (waitingUser != null) {
                    mUserListViewListener.onCheckNewWaitingRoomUserJoin();
                }
            }
        });
    }

    /**
     * Inserts each member at its sorted position, raises a tip for each, then rebinds once and
     * refreshes counts and the entry.
     */
    @Override
    public void onGetGroupUserList(List<GroupMemberInfo> users, boolean needClearAll) {
        // An empty or null batch returns before the clear, so needClearAll has no effect without
        // members.
        if (users == null || users.isEmpty()) {
            return;
        }

        // A full list replaces the current contents, so members missing from it disappear.
        if (needClearAll) {
            mUserListWaitingAdapter.clearAllUsers();
        }

        // The insert index is searched in the adapter's current list, so each new member sees
        // those inserted before it in the same batch.
        for (GroupMemberInfo user : users) {
            int newUserIndex = _findNewIndexForUser(mUserListWaitingAdapter.getAllUserList(), user);
            mUserListWaitingAdapter.addNewMember(newUserIndex, user);
            _checkShowWaitingToast(user);
        }

        // Data changes always apply, and only the rebind is skipped while hidden, since onShow
        // rebinds both lists.
        if (!isHidden()) {
            mUserListWaitingAdapter.notifyDataSetChanged();
        }
        _updateTitleUserCount();
        _refreshWaitingRoomVisible();
    }

    /**
     * Same insertion as onGetGroupUserList without clearing. Each joiner is placed by nickname
     * order and may raise a tip.
     */
    @Override
    public void onGroupUserJoin(List<GroupMemberInfo> users) {
        if (users == null || users.isEmpty()) {
            return;
        }

        for (GroupMemberInfo user : users) {
            int newUserIndex = _findNewIndexForUser(mUserListWaitingAdapter.getAllUserList(), user);
            mUserListWaitingAdapter.addNewMember(newUserIndex, user);
            _checkShowWaitingToast(user);
        }

        if (!isHidden()) {
            mUserListWaitingAdapter.notifyDataSetChanged();
        }
        _updateTitleUserCount();
        _refreshWaitingRoomVisible();
    }

    /**
     * Removes the member, rebinds when visible, and recomputes counts. An emptied waiting tab
     * falls back to the meeting list.
     */
    @Override
    public void onGroupUserLeave(GroupMemberInfo user) {
        if (user == null) {
            return;
        }

        mUserListWaitingAdapter.removeUser(user);
        if (!isHidden()) {
            mUserListWaitingAdapter.notifyDataSetChanged();
        }
        _updateTitleUserCount();
        _refreshWaitingRoomVisible();
    }

    /**
     * The adapter returns the updated row's position or -1. Every update also re-runs the tip
     * check, so an update for a waiting member can show the tip again.
     */
    @Override
    public void onUpdateGroupUserInfo(GroupMemberInfo user) {
        int position = mUserListWaitingAdapter.onUpdateGroupUserInfo(user);
        if (!isHidden() && position != -1) {
            mUserListWaitingAdapter.notifyItemChanged(position);
        }
        _checkShowWaitingToast(user);
    }

    /**
     * Re-sorts one member whose name may have changed. If it now sorts before its left neighbor or
     * after its right one, it is removed and reinserted at its new place. Otherwise only its row
     * is refreshed.
     */
    private void _updateWaitingUser(GroupMemberInfo user) {
        List<GroupMemberInfo> users = this.mUserListWaitingAdapter.getAllUserList();
        int oldIndex = users.indexOf(user);
        // The left check is skipped at index 0 and the right check at the last index, so only
        // existing neighbors are compared.
        if ((oldIndex != 0 && _compare(users.get(oldIndex - 1), user) > 0) ||
                (oldIndex != users.size() - 1 && _compare(user, users.get(oldIndex + 1)) > 0)) {
            users.remove(oldIndex);
            // 找到新的位置
            int newIndex = _findNewIndexForUser(users, user);
            users.add(newIndex, user);
            if (this.mUserListWaitingAdapter != null) {
                this.mUserListWaitingAdapter.notifyItemMoved(oldIndex, newIndex);
                this.mUserListWaitingAdapter.notifyItemChanged(newIndex);
            }
        } else {
            if (this.mUserListWaitingAdapter != null) {
                this.mUserListWaitingAdapter.notifyItemChanged(oldIndex);
            }
        }
    }

    /**
     * 二分查找用户在有序列表中的插入位置
     */
    private int _findNewIndexForUser(List<GroupMemberInfo> list, GroupMemberInfo user) {
        // Binary search over a list already in _compare order. Example: with names A, C, E and new
        // D, mid 1 (C) sends low to 2, mid 2 (E) sends high to 1, and D goes in at index 2.
        int low = 0, high = list.size() - 1, mid;
        while (low <= high) {
            mid = (low + high) / 2;
            int compareResult = _compare(user, list.get(mid));
            if (compareResult < 0) {
                high = mid - 1;
            } else if (compareResult > 0) {
                low = mid + 1;
            } else {
                return mid;
            }
        }
        // low ends at the first element that sorts after the user. Since _byteCmp never returns 0,
        // a duplicate name lands after its equals.
        return low;
    }

    /**
     * Orders members by their nicknames' GBK bytes, compared as unsigned values.
     */
    private int _compare(GroupMemberInfo o1, GroupMemberInfo o2) {
        try {
            return _byteCmp(o1.nickName.getBytes("GBK"), o2.nickName.getBytes("GBK"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Any encoding failure, including a null nickname, counts as "greater", so such members
        // sort toward the end.
        return 1;
    }

    /**
     * Lexicographic byte comparison that returns only -1 or 1. A shorter prefix sorts first, and
     * equal arrays give 1.
     */
    public int _byteCmp(byte[] a, byte[] b) {
        int i = 0;
        // i and j always advance together, and the loop runs while either array has bytes left.
        // Example: "ab" vs "abc" reaches j == 2 == a.length and returns -1.
        for (int j = 0; j < a.length || i < b.length; j++, i++) {
            if (j == a.length) {
                return -1;
            }
            if (i == b.length) {
                return 1;
            }
            // Masking the sign-extended byte to 32 bits and setting bit 31 turns 0x00-0x7F into
            // 0x80000000-0x8000007F and negative bytes into 0xFFFFFF80-0xFFFFFFFF. The result is
            // unsigned order: 'A' (0x41) becomes 0x80000041, byte 0xD0 becomes 0xFFFFFFD0, so
            // ASCII sorts first.
            long left = a[j] & 0xFFFFFFFFL | 0x80000000L;
            long right = b[j] & 0xFFFFFFFFL | 0x80000000L;
            if (left < right) {
                return -1;
            } else if (left > right) {
                return 1;
            }
        }
        // Reached only when both arrays are identical, so equal names compare as 1.
        return 1;
    }
}
