/*
 * Feeds a RecyclerView with waiting-room members and lets the host admit or reject each one. It
 * keeps a full list and a search-result list, and isSearchMode picks which one is counted, bound
 * and indexed by position, while lookups by uid scan only the full list. Avatar colour, client
 * type and meeting uid come from a JSON string in each member's "extend" custom field, parsed with
 * Gson on every use. create must supply a Context before any view holder is built, and destroy
 * drops it. onUpdateGroupUserInfo, addNewMember, removeUser and clearAllUsers do not notify the
 * RecyclerView, so their caller must.
 */
package tb.mtguiengine.mtgui.module.userlist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talriro.jupiter.response.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

import tb.mtgengine.mtg.MtgControlKit;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.video.view.MtgCharAvatarView;
import tb.mtguiengine.mtgui.utils.MtgGlideUtil;
import tb.mtguiengine.mtgui.utils.MtgUICustomToastUtils;
import tb.mtguiengine.mtgui.view.chat.model.MtgGroupUserExtendInfo;

/**
 * 等候室用户列表Adapter
 */
public class MtgUIUserListWaitingAdapter extends RecyclerView.Adapter<MtgUIUserListWaitingAdapter.UserListViewHolder> {

    public interface ItemClickListener {

        void onAllowUserJoinMeeting(GroupMemberInfo info);

        void onDisallowUserJoinMeeting(GroupMemberInfo info);
    }

    /**
     * Needed by onCreateViewHolder, the view holder animations and the client-type drawables; set
     * by create and cleared by destroy, so rows must not be created or bound after destroy.
     */
    private Context mContext;

    private ItemClickListener mItemClickListener;

    /**
     * Holds whatever list setSearchUserList was given; every removal method drops the member from
     * both lists, so a removed member disappears in either mode.
     */
    private List<GroupMemberInfo> mSearchUserList = new ArrayList<>();
    private List<GroupMemberInfo> mAllUserList = new ArrayList<>();

    private MtgControlKit mMtgControlKit;

    private int mAttendeeCount;

    private int mAudioUidWaitOpen = -1;

    private boolean isSearchMode;
    private int mAudioNumber;

    /**
     * Fetches the control kit once from the engine manager singleton; destroy clears it again.
     */
    public MtgUIUserListWaitingAdapter() {
        mAttendeeCount = 0;
        mMtgControlKit = MtgEngineMgr.getInstance().mtgControlKit();
    }

    @Override
    public UserListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with mContext rather than the parent's context, so create must have run first.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_userlist_waiting_room, parent, false);
        return new UserListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MtgUIUserListWaitingAdapter.UserListViewHolder holder, final int position) {

        // Null when position lies at or past the end of a non-empty list.
        GroupMemberInfo user = getUserByPosition(position);
        _setUserAvatar(holder, user);
        _setNameAndClientType(holder, user);
        _initHolderClickListener(holder, user);
    }

    @Override
    public int getItemCount() {
        return getUserList() == null ? 0 : getUserList().size();
    }

    public void create(Context context) {
        mContext = context;
    }

    public void destroy() {
        mContext = null;
        mMtgControlKit = null;
    }

    /**
     * Any failure is caught and yields null: a missing "extend" field, a non-string value or bad
     * JSON. Every caller therefore has to handle null.
     */
    private MtgGroupUserExtendInfo getGroupUserExtendInfo(GroupMemberInfo user) {
        MtgGroupUserExtendInfo extendInfo = null;
        try {
            String extendString = user.customFields.get("extend").getAsString();
            Log.d("DEBUG", "extendString = " + extendString);
            extendInfo = new Gson().fromJson(extendString, MtgGroupUserExtendInfo.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return extendInfo;
    }

    /**
     * 设置用户头像
     */
    private void _setUserAvatar(UserListViewHolder holder, GroupMemberInfo user) {
        MtgGroupUserExtendInfo extendInfo = getGroupUserExtendInfo(user);
        // Without extend info there is no background colour, so no avatar is loaded for this row.
        if (extendInfo == null) {
            return;
        }

        String avatarUrl = user.imgUrl;
        String bgColorHex = extendInfo.getHeadportraitBgClr();
        String nickName = user.nickName;
        MtgGlideUtil.loadUserAvatar(mContext, avatarUrl, bgColorHex, nickName, holder.ivUserAvatar);
    }


    /**
     * 用户行名字显示
     */
    private void _setNameAndClientType(UserListViewHolder holder, GroupMemberInfo user) {
        holder.tvName.setText(user.nickName);
        MtgGroupUserExtendInfo extendInfo = getGroupUserExtendInfo(user);
        if (extendInfo == null) {
            // Clears any icon left over from a recycled row before returning.
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }

        int clientType = extendInfo.getClientType();
        int clientTypeResId;
        // Codes 3 and 4 share the phone icon, and any unknown code falls back to it as well; for
        // example, code 7 shows the phone icon.
        switch (clientType) {
            //C8Z会议主机
            case 5:
                clientTypeResId = R.drawable.mtgui_userlist_item_client_type_c8z;
                break;
            case 3:
            case 4:
                clientTypeResId = R.drawable.mtgui_userlist_item_client_type_phone;
                break;
            case 2:  //MAC
                clientTypeResId = R.drawable.mtgui_userlist_item_client_type_mac;
                break;
            case 1:   //Windows
                clientTypeResId = R.drawable.mtgui_userlist_item_client_type_win;
                break;
            default:
                clientTypeResId = R.drawable.mtgui_userlist_item_client_type_phone;
                break;
        }

        Drawable clientTypeDrawable = mContext.getResources().getDrawable(clientTypeResId);
        // Places the icon to the right of the name, 8 pixels from the text.
        holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, clientTypeDrawable, null);
        holder.tvName.setCompoundDrawablePadding(8);

    }

    /**
     * 初始化用户Item的点击事件
     */
    private void _initHolderClickListener(UserListViewHolder holder, final GroupMemberInfo user) {

        holder.tvMoveInMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, a click does nothing, not even the local removal.
                if (mItemClickListener != null) {
                    // The member is removed locally before the listener is told, so the row is
                    // already gone when the listener runs.
                    moveInMeetingRoom(user);
                    mItemClickListener.onAllowUserJoinMeeting(user);
                    MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_waitingroom_user_joined);
                }
            }
        });

        holder.tvMoveOutMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Unlike admission, rejection leaves the lists untouched;
                    // removeFromWaitingRoom performs that removal separately.
                    mItemClickListener.onDisallowUserJoinMeeting(user);
                }
            }
        });
    }


    /**
     * List.remove matches by equals, drops the member from both lists and redraws everything.
     * removeFromWaitingRoom below does exactly the same.
     */
    public void moveInMeetingRoom(GroupMemberInfo info) {
        mAllUserList.remove(info);
        mSearchUserList.remove(info);
        notifyDataSetChanged();
    }

    public void removeFromWaitingRoom(GroupMemberInfo info) {
        mAllUserList.remove(info);
        mSearchUserList.remove(info);
        notifyDataSetChanged();
    }


    /**
     * Scans only the full list, even in search mode, and returns the first member with this IM
     * uid, or null.
     */
    public GroupMemberInfo getUserByImUid(long uid) {
        for (GroupMemberInfo info : mAllUserList) {
            if (info.uid == uid) {
                return info;
            }
        }
        return null;
    }

    public GroupMemberInfo getUserByMtgUid(long mtgUid) {
        for (GroupMemberInfo info : mAllUserList) {
            // Parses every member's extend JSON on each call, so the lookup costs one Gson parse
            // per member.
            if (getMtgUid(info) == mtgUid) {
                return info;
            }
        }
        return null;
    }

    private long getMtgUid(GroupMemberInfo info) {
        try {
            String extendString = info.customFields.get("extend").getAsString();
            MtgGroupUserExtendInfo extendInfo = new Gson().fromJson(extendString, MtgGroupUserExtendInfo.class);
            return extendInfo.getMtgUid();
        } catch (Exception ex) {
            ex.printStackTrace();
            // 0 doubles as the failure value, so getUserByMtgUid(0) can return the first member
            // whose extend info cannot be read.
            return 0;
        }
    }

    /**
     * 根据位置获取用户信息
     */
    private GroupMemberInfo getUserByPosition(int position) {
        List<GroupMemberInfo> userList = getUserList();
        GroupMemberInfo user = null;

        if (!isIndexOutOfBounds(position, userList)) {
            user = userList.get(position);
        }

        return user;
    }

    /*判断索引值是否越界*/
    private boolean isIndexOutOfBounds(int position, List<GroupMemberInfo> userList) {
        // True only when the list has items and position is at or past its end; for example, size
        // 3 with position 3 gives true and position 2 gives false.
        return ((userList != null) && (userList.size() > 0) && (position >= userList.size()));
    }

    /**
     * 设置搜索到的结果集
     */
    public void setSearchUserList(List<GroupMemberInfo> searchUserList) {
        // Stores the caller's list object itself, and resetSearchMode later clears that same
        // object.
        mSearchUserList = searchUserList;
        isSearchMode = true;
        notifyDataSetChanged();
    }

    public void resetSearchMode() {
        isSearchMode = false;
        mSearchUserList.clear();
        notifyDataSetChanged();
    }

    /**
     * 根据用户数据对象查找该用户的位置
     */
    public int getUserPosition(GroupMemberInfo user) {

        // Returns -1 when the member is not in the list currently shown.
        if (isSearchMode) {
            return mSearchUserList.indexOf(user);
        }

        return mAllUserList.indexOf(user);
    }

    public boolean isSearchMode() {
        return isSearchMode;
    }

    /**
     * Returns the live list, so changes made through it bypass notifyDataSetChanged.
     */
    public List<GroupMemberInfo> getSearchUserList() {
        return mSearchUserList;
    }

    public List<GroupMemberInfo> getAllUserList() {
        return mAllUserList;
    }


    /**
     * Checks only the full list, so a search with no hits still reports not empty.
     */
    public boolean isEmpty() {
        return mAllUserList.isEmpty();
    }

    class UserListViewHolder extends RecyclerView.ViewHolder {
        View llItemView;
        MtgCharAvatarView ivUserAvatar;
        TextView tvName;
        TextView tvMoveInMeeting;
        TextView tvMoveOutMeeting;

        Animation audioLoadingAnim;//音频connecting时的状态
        Animation videoLoadingAnim;//视频connecting时的状态

        public UserListViewHolder(View itemView) {
            super(itemView);
            llItemView = itemView.findViewById(R.id.ll_user_item);
            tvName = itemView.findViewById(R.id.tv_userlist_item_name);
            tvMoveInMeeting = itemView.findViewById(R.id.tv_allow_enter_meeting);
            tvMoveOutMeeting = itemView.findViewById(R.id.tv_disallow_enter_meeting);
            ivUserAvatar = itemView.findViewById(R.id.iv_user_avatar);
            _initAudioVideoAnimation();
        }

        /**
         * Both animations load the same resource with a linear interpolator, which requires
         * mContext to be set when holders are built.
         */
        private void _initAudioVideoAnimation() {
            videoLoadingAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_permission_audio_video_loading);
            videoLoadingAnim.setInterpolator(new LinearInterpolator());

            audioLoadingAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_permission_audio_video_loading);
            audioLoadingAnim.setInterpolator(new LinearInterpolator());
        }
    }

    /**
     * Swaps in the new object at the full-list index with the same IM uid and returns that index,
     * or -1 if none matches. For example, a match at index 2 returns 2. The search list keeps the
     * old object, and nothing is redrawn.
     */
    public int onUpdateGroupUserInfo(GroupMemberInfo info) {
        int position = -1;
        for (int i = 0; i < mAllUserList.size(); i++) {
            if (mAllUserList.get(i).uid == info.uid) {
                mAllUserList.set(i, info);
                position = i;
                break;
            }
        }

        return position;
    }


    public void addNewMember(int position, GroupMemberInfo info) {
        // Ignores a member whose IM uid is already present. position must lie between 0 and the
        // list size, or List.add throws IndexOutOfBoundsException. Nothing is redrawn.
        if (getUserByImUid(info.uid) != null) {
            return;
        }
        mAllUserList.add(position, info);
    }

    /**
     * Same removal as removeFromWaitingRoom, but without the redraw.
     */
    public void removeUser(GroupMemberInfo info) {
        mAllUserList.remove(info);
        //搜索用户
        mSearchUserList.remove(info);
    }

    public void setItemClickListener(ItemClickListener lis) {
        mItemClickListener = lis;
    }

    /**
     * Leaves isSearchMode unchanged and does not redraw.
     */
    public void clearAllUsers() {
        mAllUserList.clear();
        mSearchUserList.clear();
    }


    /**
     * 获取全量用户列表或者搜索用户列表
     */
    private List<GroupMemberInfo> getUserList() {
        List<GroupMemberInfo> userList = null;
        // Chosen afresh on each call, so flipping isSearchMode switches item count, binding and
        // positions together.
        if (isSearchMode) {
            userList = mSearchUserList;
        } else {
            userList = mAllUserList;
        }
        return userList;
    }

}
