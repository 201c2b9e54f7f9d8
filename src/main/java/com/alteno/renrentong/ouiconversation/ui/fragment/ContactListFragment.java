/*
 * Shows the signed-in user's conversations in a swipeable list, with an "all" or "unread" filter,
 * badge dots, a connection-status spinner and a header of navigation shortcuts. ContactListVM
 * supplies LiveData lists, which observers push into the adapter. The type field picks which of
 * the two lists the adapter holds. The swipe-menu builder, the menu-click handler and the
 * row-click handler all read from that same list, so a position means the same row everywhere.
 * onCreate registers the view model with BaseApp and this fragment with the global Obs observable,
 * and onDestroy undoes both registrations.
 */
package com.alteno.renrentong.ouiconversation.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.alteno.renrentong.ouiconversation.databinding.FragmentContactListBinding;
import com.alteno.renrentong.ouiconversation.databinding.LayoutAddActionBinding;
import com.alteno.renrentong.ouiconversation.ui.ChatActivity;
import com.alteno.renrentong.ouiconversation.ui.NotificationActivity;
import com.alteno.renrentong.ouiconversation.ui.SearchActivity;
import com.alteno.renrentong.ouiconversation.vm.ChatVM;
import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.adapter.ViewHol;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.base.BaseFragment;
import com.alteno.renrentong.ouicore.base.vm.injection.Easy;
import com.alteno.renrentong.ouicore.entity.MsgConversation;
import com.alteno.renrentong.ouicore.utils.Common;
import com.alteno.renrentong.ouicore.utils.Obs;
import com.alteno.renrentong.ouicore.utils.OnDedrepClickListener;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.alteno.renrentong.ouicore.utils.SinkHelper;
import com.alteno.renrentong.ouicore.utils.TimeUtil;
import com.alteno.renrentong.ouicore.vm.ContactListVM;
import com.alteno.renrentong.ouicore.vm.MultipleChoiceVM;
import com.alteno.renrentong.ouicore.vm.UserLogic;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 会话列表
 */
public class ContactListFragment extends BaseFragment<ContactListVM>
        implements ContactListVM.ViewAction, Observer {

    private long mLastClickTime;//最后一次点击时间
    private final long timeInterval = 700;//规定的毫秒内点击只有一次有效

    /**
     * Binding for the fragment layout, assigned in onCreateView; every view lookup in this class
     * goes through it.
     */
    private FragmentContactListBinding view;
    /**
     * Set from a permission check in onCreate and set to true when the scan action gets camera
     * permission.
     */
    private boolean hasScanPermission = false;

    /**
     * Launcher handed to Common.jumpScan when the scan action runs; it is supplied from outside
     * through the setter below, and the scan receives whatever launcher was last set.
     */
    private ActivityResultLauncher<Intent> resultLauncher;

    public void setResultLauncher(ActivityResultLauncher<Intent> resultLauncher) {
        this.resultLauncher = resultLauncher;
    }


    private CustomAdapter adapter;


    /**
     * Creates the fragment with an empty argument bundle; no arguments are read back in the code
     * shown.
     */
    public static ContactListFragment newInstance() {

        Bundle args = new Bundle();

        ContactListFragment fragment = new ContactListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds and registers the view model before super.onCreate, so vm is ready by the time
     * onCreateView calls init(). It also subscribes to Obs for header refreshes, which is the
     * subscription onDestroy removes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        bindVM(ContactListVM.class);
        BaseApp.inst().putVM(vm);
        Obs.inst().addObserver(this);
        Activity activity = getActivity();
        if (null != activity) {
            // The permission result is only stored in hasScanPermission; the scan action still
            // asks for permission through Common.permission whatever this flag holds.
            activity.runOnUiThread(() -> {
                hasScanPermission = AndPermission.hasPermissions(activity,
                        new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"});
            });
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = FragmentContactListBinding.inflate(getLayoutInflater());
        // Pushes the header down by the status-bar height so it is not drawn under the status bar;
        // the cast assumes the header's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.header.getLayoutParams();
        //让布局向下移动
        layoutParams.setMargins(0, SinkHelper.getStatusBarHeight(), 0, 0);
        view.header.setLayoutParams(layoutParams);
        // init() sets up the list and the observers, and initListener() adds the filter and "read
        // all" buttons; both use the binding assigned just above.
        init();
        initListener();
        return view.getRoot();
    }

    /**
     * 绑定好友、群通知及待办的红点显示
     */
    private void bindDot() {
        // Each observer also reads the other counter's current value, so the shared badge shows
        // while either count is positive. Example: friend count 0 and group count 3 gives VISIBLE,
        // and the badge hides only when both are 0.
        if (null == vm) return;
        vm.friendDotNum.observe(this, friendDots -> view.newMessage.badge
                .setVisibility(
                        friendDots > 0 || vm.groupDotNum.val() > 0
                                ? View.VISIBLE
                                : View.GONE));
        vm.groupDotNum.observe(this,
                groupDots -> view.newMessage.badge
                        .setVisibility(
                                groupDots > 0 || vm.friendDotNum.val() > 0
                                        ? View.VISIBLE
                                        : View.GONE));


        vm.hasUnreadUndo.observe(this,
                hasUndo -> view.undoNewMessage.badge
                        .setVisibility(hasUndo ? View.VISIBLE : View.GONE));

    }

    /**
     * User logic object handed to the data binding through setUser in init().
     */
    private UserLogic user = Easy.find(UserLogic.class);

    /**
     * List filter: 0 means the adapter shows vm.conversations, 1 means it shows
     * vm.unReadConversations. It is changed only by the two filter buttons.
     */
    int type = 0;

    private void init() {
        view.setLifecycleOwner(this);
        view.setUser(user);
        initHeader();
        // The badge binding is posted 500 ms later on the UI handler rather than run now; bindDot
        // returns early if vm is still null.
        Common.UIHandler.postDelayed(this::bindDot, 500);

        view.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Builds each row's right-side menu in the order pin/unpin, then mark-read only when the
        // row has unread messages, then remove. Because of this, the menu index of remove is 2 on
        // rows with unread messages and 1 on the others.
        SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, position) -> {
            // 创建 Remove 菜单。
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
            deleteItem.setText(R.string.remove);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            deleteItem.setWidth(Common.dp2px(73));
            deleteItem.setTextSize(16);
            deleteItem.setTextColor(getContext().getColor(android.R.color.white));
            deleteItem.setBackgroundColor(getResources().getColor(R.color.txt_warning));

            MsgConversation conversationInfo;
            // Looks the conversation up in whichever list the type filter shows, so the pin label
            // matches the row the adapter drew at this position.
            if (type == 0) {
                conversationInfo = this.vm.conversations.getValue().get(position);
            } else {
                conversationInfo = this.vm.unReadConversations.getValue().get(position);
            }

            SwipeMenuItem topItem = new SwipeMenuItem(getContext());
            topItem.setText(conversationInfo.conversationInfo.isPinned() ? R.string.cancel_top :
                    com.alteno.renrentong.ouiconversation.R.string.top);
            topItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            topItem.setWidth(Common.dp2px(73));
            topItem.setTextSize(16);
            topItem.setTextColor(getContext().getColor(android.R.color.white));
            topItem.setBackgroundColor(getResources().getColor(R.color.theme));

            SwipeMenuItem readItem = new SwipeMenuItem(getContext());
            readItem.setText(R.string.mark_read);
            readItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            readItem.setWidth(Common.dp2px(73));
            readItem.setTextSize(16);
            readItem.setTextColor(getContext().getColor(android.R.color.white));
            readItem.setBackgroundColor(getResources().getColor(R.color.txt_shallow));

            swipeRightMenu.addMenuItem(topItem);
            if (conversationInfo.conversationInfo.getUnreadCount() > 0) {
                swipeRightMenu.addMenuItem(readItem);
            }
            swipeRightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧侧菜单。
        };

        view.recyclerView.setSwipeMenuCreator(swipeMenuCreator);

        ChatVM chatVM = new ChatVM();
        // Maps the tapped menu index back to an action using the same rule that built the menu.
        // Index 0 always toggles pinning. Index 1 marks the row read if it has unread messages,
        // and otherwise it is the remove button. Any other index is remove. Example: a row with 5
        // unread has menu [top, read, remove], so index 1 marks it read and index 2 removes it.
        view.recyclerView.setOnItemMenuClickListener((menubridge, position) -> {
            menubridge.getPosition(); // 左、右侧菜单的position。
            MsgConversation conversationInfo = null;
            if (type == 0) {
                conversationInfo = this.vm.conversations.getValue().get(position);
            } else {
                conversationInfo =
                        this.vm.unReadConversations.getValue().get(position);
            }
            if (menubridge.getPosition() == 0) {
                this.vm
                        .pinConversation(conversationInfo.conversationInfo,
                                !conversationInfo.conversationInfo.isPinned());
            } else if (menubridge.getPosition() == 1) {
                // The unread count is read again here to tell mark-read from remove at index 1,
                // which mirrors the condition used when the menu was built.
                if (conversationInfo.conversationInfo.getUnreadCount() > 0) {
                    //标记已读

                    chatVM.markReadedByConID(conversationInfo.conversationInfo
                            .getConversationID(), null);
                } else {
                    if (type == 0) {

                        // The row is removed in place from the list the adapter also holds, since
                        // setConversationInfos keeps the reference. notifyItemRemoved then matches
                        // the data before the view model deletes the conversation and its
                        // messages.
                        this.vm.conversations.getValue().remove(conversationInfo);
                    } else {
                        this.vm
                                .unReadConversations.getValue().remove(conversationInfo);
                    }
                    adapter.notifyItemRemoved(position);
                    this.vm
                            .deleteConversationAndDeleteAllMsg(conversationInfo.conversationInfo
                                    .getConversationID());
                }

            } else {
                if (type == 0) {

                    this.vm.conversations.getValue().remove(conversationInfo);
                } else {
                    this.vm
                            .unReadConversations.getValue().remove(conversationInfo);
                }
                adapter.notifyItemRemoved(position);
                this.vm
                        .deleteConversationAndDeleteAllMsg(conversationInfo.conversationInfo
                                .getConversationID());
            }
            // Closes the swipe menu after any action so the row does not stay open.
            menubridge.closeMenu();
        });


        adapter = new CustomAdapter(onItemClickListener);

        view.recyclerView.setAdapter(adapter);


        // Turning off the item animator means notifyDataSetChanged and notifyItemChanged redraw
        // rows without change animations.
        view.recyclerView.setItemAnimator(null);

        // Fed into the adapter only while the "all" filter is active; updates to this list are
        // ignored while the unread filter is showing.
        vm.conversations.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<List<MsgConversation>>() {
            @Override
            public void onChanged(List<MsgConversation> conversations) {
                if (null == conversations) {
                    return;
                }
                if (type == 0) {
                    adapter.setConversationInfos(conversations);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Same pattern for the unread list, applied only while type is 1.
        vm.unReadConversations.observe(getViewLifecycleOwner(),
                conversations -> {
                    if (type == 1) {
                        adapter.setConversationInfos(conversations);
                        adapter.notifyDataSetChanged();
                    }
                });
        // The view model can ask for a single row redraw by posting "notify_item_changed" with the
        // adapter position as an Integer value.
        vm.subscribe(getViewLifecycleOwner(), subscriber -> {
            if (subscriber.equals("notify_item_changed")) {
                adapter.notifyItemChanged((Integer) (subscriber.value));
            }
        });

        //连接状态
        Animation rotate_animation =
                AnimationUtils.loadAnimation(getActivity(), com.alteno.renrentong.ouiconversation.R.anim.animation_repeat_spinning);
        // The status view spins while the client is connecting or syncing, and any other state
        // stops the animation.
        Easy.find(UserLogic.class).connectStatus.observe(getViewLifecycleOwner(),
                connectionStatus -> {
                    if (connectionStatus == UserLogic.ConnectStatus.CONNECTING
                            || connectionStatus == UserLogic.ConnectStatus.SYNCING) {
                        view.status.startAnimation(rotate_animation);
                    } else {
                        view.status.clearAnimation();
                    }
                }
        );

        vm.unReadMsgNum.observe(getViewLifecycleOwner(), unreadCount -> {
            view.unreadMessage.setText("未读 " + unreadCount);
        });

        // A second observer on the same list keeps the "all" tab label showing the list size.
        vm.conversations.observe(getViewLifecycleOwner(), conversationInfos -> {
            view.allMessage.setText("全部 " + conversationInfos.size());
        });

    }

    /**
     * Wires the two filter tabs and the "read all" button. Each tab sets type, restyles both tabs
     * and swaps the adapter's list, and the adapter is fully refreshed each time.
     */
    private void initListener() {
        view.allMessage.setOnClickListener(new OnDedrepClickListener() {
            @Override
            public void click(View v) {
                type = 0;
                view.allMessage.setTextColor(Color.parseColor("#ffffff"));
                view.allMessage.setBackgroundResource(com.alteno.renrentong.ouiconversation.R.drawable.bg_blue_20);
                view.unreadMessage.setTextColor(Color.parseColor("#cc263a4c"));
                view.unreadMessage.setBackgroundResource(R.drawable.bg_grey_20);
                // The adapter is given the view model's list object itself, so later in-place
                // edits to that list show up on the next notify call.
                adapter.setConversationInfos(vm.conversations.getValue());
                adapter.notifyDataSetChanged();


            }
        });

        view.unreadMessage.setOnClickListener(new OnDedrepClickListener() {
            @Override
            public void click(View v) {
                type = 1;
                view.allMessage.setTextColor(Color.parseColor("#cc263a4c"));
                view.allMessage.setBackgroundResource(R.drawable.bg_grey_20);
                view.unreadMessage.setTextColor(Color.parseColor("#ffffff"));
                view.unreadMessage.setBackgroundResource(com.alteno.renrentong.ouiconversation.R.drawable.bg_blue_20);
                adapter.setConversationInfos(vm.unReadConversations.getValue());
                adapter.notifyDataSetChanged();
            }
        });

        // Marks every conversation read. It sets local unread counts to zero, asks the IM SDK to
        // mark each conversation read, then re-posts the lists so observers redraw and the unread
        // list comes out empty.
        view.readMessage.setOnClickListener(new OnDedrepClickListener() {
            @Override
            public void click(View v) {
                view.unreadMessage.setText("未读 " + 0);

                List<MsgConversation> data = vm.conversations.getValue();
                for (MsgConversation conversationInfo : data) {
                    if (conversationInfo.conversationInfo.getUnreadCount() > 0) {
                        conversationInfo.conversationInfo.setUnreadCount(0);
                    }
                    // Called for every conversation, including ones already at zero unread; the
                    // success and error callbacks do nothing.
                    OpenIMClient.getInstance().messageManager.markMessageAsReadByConID(new OnBase<String>() {
                        @Override
                        public void onError(int code, String error) {

                        }

                        @Override
                        public void onSuccess(String data) {

                        }
                    }, conversationInfo.conversationInfo.getConversationID());
                }
                // Setting the LiveData to the same list object still notifies observers, which is
                // what redraws the rows and the "all" count after the in-place edits.
                vm.conversations.setValue(vm.conversations.getValue());
                vm.unReadConversations.getValue().clear();
                vm.unReadConversations.setValue(vm.unReadConversations.getValue());
            }
        });

        // Opens a route with a "path" extra naming the page to show.
        view.pin.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/main/RNActivity")
                    .withString("path", "PinMessagePage")
                    .navigation();
        });

    }

    /**
     * 头部菜单
     */
    private void initHeader() {
        //姓名
        if (BaseApp.inst().loginCertificate != null) {
            // The name falls back to an empty string when there is no login certificate. This
            // method is called again from update(), so the name is refreshed each time it runs.
            view.name.setText(BaseApp.inst().loginCertificate.nickname);
        } else {
            view.name.setText("");
        }


        view.addFriend.setOnClickListener(this::showPopupWindow);

        view.contact.setOnClickListener(v ->
                ARouter.getInstance().build("/contact/ContactActivity").navigation());

        view.undo.setOnClickListener(v -> {
            // The undo page receives the stored userId packed as a JSON string in the "params"
            // extra.
            JSONObject obj = new JSONObject();
            obj.put("userId", SharedPreferencesUtil.get(getActivity()).getString("userId"));
            ARouter.getInstance()
                    .build("/main/RNActivity")
                    .withString("path", "UndoMessagePage")
                    .withString("params", obj.toString())
                    .navigation();
        });

        view.searchView.setOnClickListener(v -> startActivity(new Intent(getActivity(),
                SearchActivity.class)));

    }

    /**
     * 弹出popwindow
     */
    private void showPopupWindow(View anchor) {
        // Builds the add-actions popup each time it is opened. Each action dismisses the popup
        // before it runs.
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutAddActionBinding popViewBinding = LayoutAddActionBinding.inflate(getLayoutInflater());
        popViewBinding.scan.setOnClickListener(v -> {
            popupWindow.dismiss();
            // The scan screen opens only in the granted callback, after the camera permission is
            // confirmed.
            Common.permission(getActivity(),
                    () -> {
                        hasScanPermission = true;
                        Common.jumpScan(getActivity(), resultLauncher);
                    },
                    "相机权限完成扫码功能",
                    new String[]{"android.permission.CAMERA"});
        });
        // Opens the same add screen as addGroup; only the addGroup action adds a "result" extra
        // set to false.
        popViewBinding.addFriend.setOnClickListener(v -> {
            popupWindow.dismiss();
            ARouter.getInstance()
                    .build("/main/AddConversActivity")
                    .navigation();
        });

        popViewBinding.addGroup.setOnClickListener(v -> {
            popupWindow.dismiss();
            ARouter.getInstance()
                    .build("/main/AddConversActivity")
                    .withBoolean("result", false)
                    .navigation();

        });

        popViewBinding.createGroup.setOnClickListener(v -> {
            popupWindow.dismiss();
            // Installs a MultipleChoiceVM and sets isCreateGroup on it before navigating to the
            // target-selection screen.
            MultipleChoiceVM multipleChoiceVM = Easy.installVM(MultipleChoiceVM.class);
            multipleChoiceVM.isCreateGroup = true;
            ARouter.getInstance()
                    .build("/group/SelectTargetActivityV3")
                    .navigation();
        });

        popViewBinding.videoMeeting.setOnClickListener(v -> {
            popupWindow.dismiss();
            ARouter.getInstance()
                    .build("/meeting/MeetingLaunchActivity")
                    .navigation();
        });

        popupWindow.setContentView(popViewBinding.getRoot());
        // A transparent background drawable together with outside-touchable lets a tap outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * 创建顶部搜索区域
     */
    private View createHeaderView() {
        // Inflates the search header without attaching it to the list; tapping it opens
        // SearchActivity.
        View header =
                getLayoutInflater().inflate(com.alteno.renrentong.ouiconversation.R.layout.view_search, view.recyclerView,
                        false);
        header.setOnClickListener(view -> startActivity(new Intent(getActivity(), SearchActivity.class)));
        return header;
    }


    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
    }


    @Override
    public void onErr(String errMsg) {
    }

    /**
     * Asks the view model to reload the unread message count every time the fragment comes back to
     * the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        vm.getMessageUnreadNum();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the view model registered in onCreate, keyed by its class's canonical name, and
        // stops listening to Obs.
        BaseApp.viewModels.remove(vm.getClass().getCanonicalName());
        Obs.inst().deleteObserver(this);
        // Cancels any spin animation still running on the status view.
        Animation animation = view.status.getAnimation();
        if (null != animation) {
            animation.cancel();
        }
    }


    /**
     * Receives global Obs broadcasts; the argument is cast to Obs.Message, and only tag 10004
     * reruns initHeader to refresh the name and header listeners.
     */
    @Override
    public void update(Observable o, Object arg) {
        Obs.Message msg = (Obs.Message) arg;
        if (msg.tag == 10004) {

            initHeader();
        }

    }


    /**
     * Opens the tapped conversation. Clicks within timeInterval of the last accepted one are
     * dropped. Example: an accepted click at 1000 ms and another at 1500 ms gives 500 < 700, so
     * the second is ignored. A click at 1800 ms gives 800, so it is accepted and 1800 becomes the
     * new mLastClickTime.
     */
    private final OnItemClickListener onItemClickListener = (v, position) -> {
        //使用防止双击判断
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mLastClickTime < timeInterval) {
            return;
        }
        mLastClickTime = currentTimeMillis;
        MsgConversation data;
        if (type == 0) {
            data = vm.conversations.getValue().get(position);
        } else {
            data = vm.unReadConversations.getValue().get(position);
        }
        // 4: 通知类会话
        if (data.conversationInfo.getConversationType() == 4) {
            startActivity(new Intent(getContext(), NotificationActivity.class)
                    .putExtra("name", data.conversationInfo.getShowName())
                    .putExtra("Id", data.conversationInfo.getConversationID())
            );

        } else {
            // For chat screens the extras depend on the type: type 1 passes the user ID as "Id",
            // types 2 and 3 pass "group_id", and a group-at type of 4 also passes the
            // conversation's notificationMsg as "notice".
            Intent intent = new Intent(getContext(), ChatActivity.class)
                    .putExtra("name", data.conversationInfo.getShowName());
            // 1: 单聊
            if (data.conversationInfo.getConversationType() == 1) {
                intent.putExtra("Id", data.conversationInfo.getUserID());
            }
            // 2、3: 群聊
            if (data.conversationInfo.getConversationType() == 2
                    || data.conversationInfo.getConversationType() == 3) {
                intent.putExtra("group_id", data.conversationInfo.getGroupID());
            }
            if (data.conversationInfo.getGroupAtType() == 4) {
                intent.putExtra("notice", data.notificationMsg);
            }
            startActivity(intent);
            // After opening the chat, the SDK resets the conversation's group-at type with no
            // callback.
            OpenIMClient.getInstance().conversationManager
                    .resetConversationGroupAtType(null, data.conversationInfo.getConversationID());
        }
    };


    /**
     * Adapter that draws conversation rows from whatever list it was last given. It holds the list
     * by reference and never copies it.
     */
    static class CustomAdapter extends RecyclerView.Adapter<ViewHol.ContactItemHolder> {

        private List<MsgConversation> localDataSet;

        private OnItemClickListener itemClickListener;

        public void setConversationInfos(List<MsgConversation> conversationInfos) {
            this.localDataSet = conversationInfos;

        }

        public List<MsgConversation> getConversationInfos() {
            return localDataSet;
        }


        public CustomAdapter(OnItemClickListener onItemClickListener) {

            this.itemClickListener = onItemClickListener;
        }


        @Override
        public ViewHol.ContactItemHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
            // Create a new view, which defines the UI of the list item
            return new ViewHol.ContactItemHolder(parent);
        }

        @Override
        public void onBindViewHolder(ViewHol.ContactItemHolder holder,
                                     final int position) {
            // The click handler reads the holder's current adapter position when tapped, not the
            // position it was bound at. Taps on a row with no position are skipped, so a row that
            // moved or was removed does not open the wrong conversation.
            holder.viewBinding.getRoot().setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    int pos = holder.getAdapterPosition();
                    if (null != itemClickListener && pos != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(v, pos);
                    }
                }
            });

            MsgConversation conversationInfo = localDataSet.get(position);
            // Every conversation type other than 1 is drawn as a group avatar, and the show name
            // is passed to the avatar loader only for non-group rows.
            boolean isGroup = true;
            if (conversationInfo.conversationInfo.getConversationType() == 1) {
                isGroup = false;
            }
            holder.viewBinding.avatar.load(conversationInfo.conversationInfo.getFaceURL(),
                    isGroup, isGroup ? null : conversationInfo.conversationInfo.getShowName());
            holder.viewBinding.nickName.setText(conversationInfo.conversationInfo.getShowName());
            // When getRecvMsgOpt is non-zero, the count badge is hidden and noDisturbIc is shown,
            // with noDisturbTips visible only while the row has unread messages. Otherwise the
            // numeric badge shows the unread count and hides at 0.
            if (conversationInfo.conversationInfo.getRecvMsgOpt() != 0) {

                holder.viewBinding.noDisturbTips.setVisibility(conversationInfo.conversationInfo.getUnreadCount() > 0 ?
                        View.VISIBLE : View.GONE);
                holder.viewBinding.noDisturbIc.setVisibility(View.VISIBLE);
                holder.viewBinding.badge.badge.setVisibility(View.GONE);
            } else {
                holder.viewBinding.badge.badge.setVisibility(View.VISIBLE);
                holder.viewBinding.noDisturbTips.setVisibility(View.GONE);
                holder.viewBinding.noDisturbIc.setVisibility(View.GONE);
                holder.viewBinding.badge.badge.setVisibility(conversationInfo.conversationInfo.getUnreadCount() != 0 ?
                        View.VISIBLE : View.GONE);
                holder.viewBinding.badge.badge.setText("" + conversationInfo.conversationInfo.getUnreadCount());
            }
            holder.viewBinding.groupType.setVisibility(View.VISIBLE);
            // The ext value "3" labels the row 机构 and "5" labels it 部门; any other value, including
            // null, hides the label.
            if ("3".equals(conversationInfo.conversationInfo.getExt())) {
                holder.viewBinding.groupType.setText("机构");
            } else if ("5".equals(conversationInfo.conversationInfo.getExt())) {
                holder.viewBinding.groupType.setText("部门");
            } else {
                holder.viewBinding.groupType.setVisibility(View.GONE);
            }


            holder.viewBinding.time.setText(TimeUtil.getTimeString(conversationInfo.conversationInfo.getLatestMsgSendTime()));

            // Pinned rows get a grey background and the rest get white, so the pin state is
            // visible without a separate icon.
            holder.viewBinding.getRoot().setBackgroundColor(Color.parseColor(conversationInfo.conversationInfo.isPinned() ?
                    "#FFF3F3F3" : "#FFFFFF"));
            holder.viewBinding.lastMsg.setText(conversationInfo.lastMsg);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the adapter can be attached before any list has been
            // given to it.
            return localDataSet == null ? 0 : localDataSet.size();
        }

    }
}
