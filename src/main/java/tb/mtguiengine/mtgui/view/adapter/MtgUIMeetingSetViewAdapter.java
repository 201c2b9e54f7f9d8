/*
 * Drives the meeting settings list: it builds one row record per ItemViewType value and treats
 * only the records flagged visible as adapter positions. It binds each visible record to one of
 * seven holder classes chosen by its type. Callers change a record through the update methods,
 * which find it by type, skip changes that alter nothing and notify the RecyclerView so the next
 * bind redraws the row. Switch, radio and click handlers pass user choices either to
 * OnSetViewItemListener or directly to MtgControlKit, MtgEngine, MtgEngineMgr and EventBus.
 * setUserInfo and setMtgControlKit must be called before the preview state is refreshed or any
 * mode or preview control is used, since those paths use both without null checks.
 */
package tb.mtguiengine.mtgui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import tb.mtgengine.mtg.MtgControlKit;
import tb.mtgengine.mtg.MtgEngine;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.event.EventBusTypeOnRequestPermission;
import tb.mtguiengine.mtgui.model.MtgUserVideo;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;
import tb.mtguiengine.mtgui.utils.SharedPreferencesUtils;
import tb.mtguiengine.mtgui.view.MtgUIMeetingSetView;
import tb.mtguiengine.mtgui.view.switchbutton.MtgUISwitchButton;

/**
 * Implements the sticky header callback so the decoration can ask which adapter position stays
 * pinned. Positions here always count only the visible subset of mDataList.
 */
public class MtgUIMeetingSetViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MtgStickHeaderDecoration.StickHeaderInterface {

    /**
     * One record per ItemViewType, kept in enum ordinal order for the adapter's lifetime. Records
     * are only added in initItemData and never removed, only flagged hidden, so an adapter
     * position is the index among records whose mBVisible is true.
     */
    private ArrayList<SetItemData> mDataList;//数据
    private Context mContext;
    /**
     * Holder of the most recently created local preview row. updateVideoPreView and
     * getVideoPreview act on it directly, and it stays null until a holder of that type has been
     * created.
     */
    private VideoPreviewViewHolder mPreviewViewHolder;
    /**
     * Used without a null check when a conference mode is chosen, when the preview state has no
     * video permission and when the preview status text is clicked, so it must be set before any
     * of these.
     */
    private MtgControlKit mMtgControlKit;
    /**
     * Local user whose first video entry drives the preview row. updateVideoPreView and the status
     * click handler read it without a null check.
     */
    private MtgUIUser mUserInfo;
    /**
     * Highest definition level the radio options may offer. initDefinition disables every level
     * above it, and the int default 0 disables none.
     */
    private int mMaxVideoProfile;
    /**
     * Receives switch changes, close clicks, definition choices and preview bind notices. Every
     * call site checks it for null, so leaving it unset only drops these events.
     */
    private OnSetViewItemListener mOnSetViewItemListener;

    public void setUserInfo(MtgUIUser userInfo) {
        this.mUserInfo = userInfo;
    }

    public void setMaxVideoProfile(int maxVideoProfile) {
        this.mMaxVideoProfile = maxVideoProfile;
    }

    public void setMtgControlKit(MtgControlKit mtgControlKit) {
        this.mMtgControlKit = mtgControlKit;
    }

    /**
     * Rewrites every record's visibility flag. With live mode on only the network row stays
     * visible. With it off every row becomes visible, including the rows initItemData starts
     * hidden.
     */
    public void setLiveUserModeEnable(boolean isLiveUserModeEnable){
        for (SetItemData mData : mDataList) {
            if (isLiveUserModeEnable) {
                // 直播用户只显示网络项
                if (mData.mType.equals(MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_NETWORK)) {
                    mData.mBVisible = true;
                } else {
                    mData.mBVisible = false;
                }
            }else {
                mData.mBVisible = true;
            }
            // Checked after the live mode branch so the join room hint ends hidden in both modes.
            if (mData.mType.equals(MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_JOIN_ROOM_HINT)) {
                mData.mBVisible = false; // 加入房间提示项始终隐藏
            }
        }

        // A full refresh is needed because both the visible count and the position of every row
        // may have changed.
        notifyDataSetChanged();
    }

    public interface OnSetViewItemListener {
        void onSwitchBottomChecked(MtgUIMeetingSetView.ItemViewType type, boolean isChecked);

        void onSetViewCloseClicked();

        void onItemDefinitionChangeListener(int videoProfile);

        void onLocalVideoPreviewBind();
    }

    public void setOnSetViewItemListener(OnSetViewItemListener listener) {
        this.mOnSetViewItemListener = listener;
    }

    /**
     * Builds the whole record list at once, so the update methods can find any type from
     * construction on. The context is needed right away to resolve the title strings.
     */
    public MtgUIMeetingSetViewAdapter(Context context) {
        this.mContext = context;
        initItemData();
    }

    /**
     * 初始化
     */
    private void initItemData(){
        mDataList = new ArrayList<>();
        // Index i walks ItemViewType.values() in ordinal order and also indexes iconResIDs and
        // stringResIDs. Both arrays must therefore hold an entry for each enum value, in the same
        // order.
        for (int i=0;i<MtgUIMeetingSetView.ItemViewType.values().length;i++){

            boolean visible;
            // The listed types start visible. Every other type, such as the join room hint or the
            // screen share, white board and watermark rows, starts hidden and needs
            // updateItemVisible or setLiveUserModeEnable(false) to appear.
            if (MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_LOCK.equals(MtgUIMeetingSetView.ItemViewType.values()[i])
                    || MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_WAITING_ROOM.equals(MtgUIMeetingSetView.ItemViewType.values()[i])
                    || MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_FOCUS_MODE.equals(MtgUIMeetingSetView.ItemViewType.values()[i])
                    || MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_ENTERPRISE_EDITION.equals(MtgUIMeetingSetView.ItemViewType.values()[i])
                    || MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_HEAD_TITLE.equals(MtgUIMeetingSetView.ItemViewType.values()[i])
                    || MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_ITEM_TITLE_MEETING_SETTING.equals(MtgUIMeetingSetView.ItemViewType.values()[i])
                    || MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_ITEM_TITLE_SELF_SETTING.equals(MtgUIMeetingSetView.ItemViewType.values()[i])
                    || MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_ITEM_TITLE_SAFE_SETTING.equals(MtgUIMeetingSetView.ItemViewType.values()[i])
                    || MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_TALKING.equals(MtgUIMeetingSetView.ItemViewType.values()[i])
                    || MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_NETWORK.equals(MtgUIMeetingSetView.ItemViewType.values()[i])
                    || MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_CONF_MODE_SETTINGS.equals(MtgUIMeetingSetView.ItemViewType.values()[i])
                    || MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_FOLLOW_PRESENTER.equals(MtgUIMeetingSetView.ItemViewType.values()[i])
                    || MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_DEFINITION.equals(MtgUIMeetingSetView.ItemViewType.values()[i])
                    || MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_LOCAL_VIDEO_PREVIEW.equals(MtgUIMeetingSetView.ItemViewType.values()[i])){
                visible = true;
            }else{
                visible = false;
            }

            // Every record starts with its switch unchecked. The real switch state is pushed in
            // later through updateItemSwitchButtonChecked or by the user.
            SetItemData itemData = new SetItemData(visible,false, MtgUIMeetingSetView.ItemViewType.values()[i]);
            itemData.mIconResId = MtgUIMeetingSetView.iconResIDs[i];
            itemData.mTitleName = mContext.getResources().getString(MtgUIMeetingSetView.stringResIDs[i]);
            mDataList.add(itemData);
        }


    }

    /**
     * 用来保存数据的实体类 item 的类型 还有选中的状态 图片的resId,Name的资源id， 颜色的id
     * mSBEnabled 设置switch button是否可用
     * mRGEnabled 是否可点击
     * mRGVisible 设置单选框是否可见
     * mRbModeFollowEnabled, // 设置会议模式“跟随"选择是否可用编辑
     * mRbModeFreedomEnabled, // 设置会议模式”自由“选择是否可用编辑
     * mRbModeFollowChecked, // 设置会议模式“跟随”选中
     * mRbModeFreedomChecked, // 设置会议模式”自由“选中
     */
    static class SetItemData{
        public boolean mBVisible;//显示隐藏状态
        public boolean mIsChecked;//switch 是否选中
        public MtgUIMeetingSetView.ItemViewType mType;//选择哪一个类型的item显示
        /**
         * Read on bind only by the normal switch rows and the follow presenter row, which apply it
         * to their switch.
         */
        public boolean mSBEnabled;
        /**
         * In the mode row this flag also gates both radio buttons. In the definition row it is
         * applied to every radio child before the profile cap.
         */
        public boolean mRGEnabled;
        public boolean mRGVisible;
        /**
         * Per-button flags for the mode row. A button is enabled only when both its flag and
         * mRGEnabled are true.
         */
        public boolean mRbModeFollowEnabled;
        public boolean mRbModeFreedomEnabled;
        /**
         * Written into the two mode buttons on bind while the group listener is detached, so these
         * flags decide the shown choice without sending a sync type.
         */
        public boolean mRbModeFollowChecked;
        public boolean mRbModeFreedomChecked;
        public int mIconResId; //图标的 resID
        public String mTitleName; //item 的显示的标题名字
        /**
         * Holds a color resource id, not a color value. Binds resolve it through getColor, so
         * updateItemTextColor must be given an R.color id.
         */
        public int mTextColor;//文字的颜色
        /**
         * Both preview fields stay at their Java defaults, false and null, until
         * updateVideoPreView computes them.
         */
        public boolean mIvMaskVisible; //视频预览页的遮罩是否显示
        public String mTvPermissionStatusText; //视频预览页视频权限状态text

        /**
         * The radio group and switch start visible and usable, while both mode buttons start
         * disabled and unchecked. The mode row offers no usable choice until the updateRBMode
         * methods turn the buttons on.
         */
        public SetItemData(boolean bVisible,boolean isChecked,MtgUIMeetingSetView.ItemViewType type){
            this.mRbModeFollowChecked = false;
            this.mRbModeFollowEnabled = false;
            this.mRbModeFreedomChecked = false;
            this.mRbModeFreedomEnabled = false;
            this.mRGVisible = true; // 初始时可见，为false时单选框隐藏
            this.mRGEnabled = true; // 初始时可点，为false时单选框不可点
            this.mSBEnabled = true; // 初始时可点，为false时开关不可点
            this.mTextColor = R.color.colorWhite;
            this.mBVisible = bVisible;
            this.mIsChecked = isChecked;
            this.mType = type;
        }
    }

    /**
     * 根据item 的类型，跟新 item 的显示
     * 用户 在获取到正确的 postion 的时候，然后跟据位置跟新数据
     * @param type
     * @return
     */
    public int getItemDataPosition(MtgUIMeetingSetView.ItemViewType type){
        // Public entry to the visible position count. The update methods pass its result to
        // notifyItemChanged.
        return getItemDataRealShowPosition(type);
    }

    //通过遍历集合列表，获取条目在显示列表中的位置
    private int getItemDataRealShowPosition(MtgUIMeetingSetView.ItemViewType type){
        // Counts the visible records that come before the first record of this type. Example: if
        // records 0 and 2 are visible and record 1 is hidden, the type at record 2 gets position
        // 1. A hidden record still gets the count of visible records before it. -1 comes back only
        // when no record has the type.
        int fpos = 0;
        for (SetItemData mData : mDataList) {
            if (type.equals(mData.mType)) {
                return fpos;
            }

            if (mData.mBVisible) {
                fpos++;
            }
        }
        return -1;
    }

    //根据某条目的位置信息，找到其数据位置信息
    private SetItemData findShowItemData(int pos){
        // Inverse of the position count. It skips hidden records and returns the pos-th visible
        // one, or null when pos is at or past the visible count. getItemViewType uses the same
        // walk, so the record found here has the type of the holder being bound.
        int fpos = 0;
        for(int i=0;i<mDataList.size();i++){
            if (mDataList.get(i).mBVisible){
                if (fpos == pos){
                    return mDataList.get(i);
                }
                fpos++;
            }
        }

        return null;
    }

    /**
     * 找到大方向的items
     * @param type
     * @return
     */
    private SetItemData getItemData(MtgUIMeetingSetView.ItemViewType type){
        // Finds the record by type whether it is visible or not. Since initItemData adds one
        // record per enum value, there is exactly one match for each value.
        for (SetItemData sid : mDataList) {
            if (type.equals(sid.mType)) {
                return sid;
            }
        }
        return null;
    }

    /**
     * 根据 type 类型 来判断更新某个item的信息
     * @param type
     */
    public void updateItem(MtgUIMeetingSetView.ItemViewType type) {
        // Only notifies. The caller is expected to have changed the record already, so the redraw
        // reads the new fields. Both lookups search the same list, so pos and data are found or
        // missed together.
        int pos = getItemDataPosition(type);
        SetItemData data = getItemData(type);
        if (-1 == pos) {
            return;
        }
        if (data == null) {
            return;
        }
        notifyItemChanged(pos);
    }

    /**
     * 根据 type 类型 来判断更新某个item 隐藏状态
     * @param type
     */
    public void updateItemVisible(MtgUIMeetingSetView.ItemViewType type, boolean visible) {
        // Changes the row's list membership, unlike the other update methods, which only change
        // what a row shows.
        int pos = getItemDataPosition(type);
        SetItemData data = getItemData(type);
        if (-1 == pos) {
            return;
        }
        if (data == null) {
            return;
        }
        // 两个状态相同不涉及更新
        if (data.mBVisible == visible) {
            return;
        }
        // 更新状态
        data.mBVisible = visible;
        // Hiding or showing a row shifts the positions of all later rows and the item count, so a
        // full refresh is used instead of notifyItemChanged.
        notifyDataSetChanged();
    }

    /**
     * 根据 type 类型 来判断更新某个item颜色值
     * @param type
     * @param textColor
     */
    public void updateItemTextColor(MtgUIMeetingSetView.ItemViewType type, int textColor) {
        // textColor is an R.color resource id. It is compared by id to skip refreshes that would
        // change nothing.
        int pos = getItemDataPosition(type);
        SetItemData data = getItemData(type);
        if (-1 == pos) {
            return;
        }
        if (data == null) {
            return;
        }
        // 两个状态相同不涉及更新
        if (data.mTextColor == textColor) {
            return;
        }
        // 更新状态
        data.mTextColor = textColor;
        notifyItemChanged(pos);
    }

    /**
     * 更新item的switch button 可用状态
     * @param type
     * @param sbEnabled
     */
    public void updateSwitchBottomEnabled(MtgUIMeetingSetView.ItemViewType type, boolean sbEnabled) {
        // Affects only the normal switch rows and the follow presenter row, whose binds apply
        // mSBEnabled to the switch. Other row types ignore the flag.
        int pos = getItemDataPosition(type);
        SetItemData data = getItemData(type);
        if (-1 == pos) {
            return;
        }
        if (data == null) {
            return;
        }
        // 两个状态相同不涉及更新
        if (data.mSBEnabled == sbEnabled) {
            return;
        }
        // 更新状态
        data.mSBEnabled = sbEnabled;
        notifyItemChanged(pos);
    }

    /**
     * 更新 单选框控件可用状态
     * @param type
     * @param rgEnabled
     */
    public void updateRadioGroupEnabled(MtgUIMeetingSetView.ItemViewType type, boolean rgEnabled) {
        // Read by the mode and definition rows. In the mode row it also overrides both per-button
        // enabled flags.
        int pos = getItemDataPosition(type);
        SetItemData data = getItemData(type);
        if (-1 == pos) {
            return;
        }
        if (data == null) {
            return;
        }
        // 两个状态相同不涉及更新
        if (data.mRGEnabled == rgEnabled) {
            return;
        }
        // 更新状态
        data.mRGEnabled = rgEnabled;
        notifyItemChanged(pos);
    }

    /**
     * 更新 单选框控件 是否可见
     * @param type
     * @param rgVisible
     */
    public void updateRadioGroupVisible(MtgUIMeetingSetView.ItemViewType type, boolean rgVisible) {
        // Hides only the radio group inside the row, unlike updateItemVisible. The row keeps its
        // position, so a single item refresh is enough.
        int pos = getItemDataPosition(type);
        SetItemData data = getItemData(type);
        if (-1 == pos) {
            return;
        }
        if (data == null) {
            return;
        }
        // 两个状态相同不涉及更新
        if (data.mRGVisible == rgVisible) {
            return;
        }
        // 更新状态
        data.mRGVisible = rgVisible;
        notifyItemChanged(pos);
    }

    /**
     * 更新 item 下 mRbModeFollow 可用状态
     * @param enable
     */
    public void updateRBModeFollowEnabled(boolean enable) {
        // The four updateRBMode methods always target the conference mode row. Enabling the follow
        // button makes it usable only while mRGEnabled is also true.
        int pos = getItemDataPosition(MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_CONF_MODE_SETTINGS);
        SetItemData data = getItemData(MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_CONF_MODE_SETTINGS);
        if (-1 == pos) {
            return;
        }
        if (data == null) {
            return;
        }
        // 两个状态相同不涉及更新
        if (data.mRbModeFollowEnabled == enable) {
            return;
        }
        // 更新状态
        data.mRbModeFollowEnabled = enable;
        notifyItemChanged(pos);
    }

    /**
     * 更新 item 下 mRbModeFollow Checked状态
     * @param checked
     */
    public void updateRBModeFollowChecked(boolean checked) {
        // Changes only the stored flag and the drawn button. The bind detaches the group listener
        // before calling setChecked, so redrawing the row does not call setMeetingSyncType.
        int pos = getItemDataPosition(MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_CONF_MODE_SETTINGS);
        SetItemData data = getItemData(MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_CONF_MODE_SETTINGS);
        if (-1 == pos) {
            return;
        }
        if (data == null) {
            return;
        }
        // 两个状态相同不涉及更新
        if (data.mRbModeFollowChecked == checked) {
            return;
        }
        // 更新状态
        data.mRbModeFollowChecked = checked;
        notifyItemChanged(pos);
    }

    /**
     * 更新 item 下 mRbModeFreedom可用状态
     * @param enable
     */
    public void updateRBModeFreedomEnabled(boolean enable) {
        // Counterpart of updateRBModeFollowEnabled for the free button of the mode row, with the
        // same mRGEnabled gate on bind.
        int pos = getItemDataPosition(MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_CONF_MODE_SETTINGS);
        SetItemData data = getItemData(MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_CONF_MODE_SETTINGS);
        if (-1 == pos) {
            return;
        }
        if (data == null) {
            return;
        }
        // 两个状态相同不涉及更新
        if (data.mRbModeFreedomEnabled == enable) {
            return;
        }
        // 更新状态
        data.mRbModeFreedomEnabled = enable;
        notifyItemChanged(pos);
    }

    /**
     * 更新 item 下 mRbModeFreedom Checked状态
     * @param checked
     */
    public void updateRBModeFreedomChecked(boolean checked) {
        // The follow and free check flags are independent fields. On bind the follow flag is
        // applied before the free flag.
        int pos = getItemDataPosition(MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_CONF_MODE_SETTINGS);
        SetItemData data = getItemData(MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_CONF_MODE_SETTINGS);
        if (-1 == pos) {
            return;
        }
        if (data == null) {
            return;
        }
        // 两个状态相同不涉及更新
        if (data.mRbModeFreedomChecked == checked) {
            return;
        }
        // 更新状态
        data.mRbModeFreedomChecked = checked;
        notifyItemChanged(pos);
    }

    /**
     * 根据 type 类型 来判断更新条目显示 文字
     * @param type
     * @param titleName
     */
    public void updateItemTitleName(MtgUIMeetingSetView.ItemViewType type, String titleName) {
        // titleName must be non-null, because equals is called on it to compare with the stored
        // title.
        int pos = getItemDataPosition(type);
        SetItemData data = getItemData(type);
        if (-1 == pos) {
            return;
        }
        if (data == null) {
            return;
        }
        // 两个状态相同不涉及更新
        if (titleName.equals(data.mTitleName)) {
            return;
        }
        // 更新状态
        data.mTitleName = titleName;
        notifyItemChanged(pos);
    }

    /**
     * 根据 type 类型 来判断更新条目显示 switch button 的选中状态
     * @param type
     * @param isChecked
     */
    public void updateItemSwitchButtonChecked(MtgUIMeetingSetView.ItemViewType type, boolean isChecked) {
        // Keeps the stored state in step with a state changed elsewhere. The next bind applies it
        // through setCheckedNoEvent and only when it differs from the drawn switch.
        int pos = getItemDataPosition(type);
        SetItemData data = getItemData(type);
        if (-1 == pos) {
            return;
        }
        if (data == null) {
            return;
        }
        // 两个状态相同不涉及更新
        if (data.mIsChecked == isChecked) {
            return;
        }
        // 更新状态
        data.mIsChecked = isChecked;
        notifyItemChanged(pos);
    }

    /**
     * Reads the stored flag rather than the view, so it also answers for hidden or unbound rows.
     * Returns false for a type with no record.
     */
    public boolean isSWitchBottomChecked(MtgUIMeetingSetView.ItemViewType type){
        SetItemData itemData = getItemData(type);
        if (itemData != null){
            return itemData.mIsChecked;
        }
        return false;
    }

    public void updateVideoProfileUI(){
        int pos = getItemDataPosition(MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_DEFINITION);
        // The row is only refreshed. The video profile selection itself is read again from
        // SharedPreferencesUtils during binding.
        if (-1 != pos){
            notifyItemChanged(pos);
        }
    }

    /**
     * Returns the preview frame of the most recently created preview holder, or null before one
     * exists.
     */
    public ViewGroup getVideoPreview(){
        if (null == mPreviewViewHolder){
            return null;
        }
        return mPreviewViewHolder.mVideoPreview;
    }

    /**
     * 视频设置预览
     */
    public void updateVideoPreView() {
        // Derives the preview row's mask and status text from mUserInfo's first video entry and
        // stores them in the record. It then also writes them straight into the cached holder, so
        // the shown row changes without a rebind. Nothing changes when the video list is null or
        // empty, or when that entry has no video.
        if (mUserInfo.getVctVideoInfo() != null && mUserInfo.getVctVideoInfo().size() > 0) {
            ArrayList<MtgUserVideo> videoList = mUserInfo.getVctVideoInfo();
            // Only entry 0 is used. For example, a list of two videos shows the state of the
            // first.
            MtgUserVideo  mVideo = videoList.get(0);
            if (!mVideo.hasVideo()) {
                return;
            }

            // Looked up whether the row is visible or not. A missing record only logs an error and
            // leaves the views as they are.
            int pos = getItemDataRealShowPosition(MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_LOCAL_VIDEO_PREVIEW);
            SetItemData data = getItemData(MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_LOCAL_VIDEO_PREVIEW);
            if (-1 == pos || data == null) {
                LocalTRCLOG.error("updateVideoPreView() not find set view itemData position=" + pos + ",itemData=" + data);
                return;
            }
            // 视频已开启
            if (mVideo.isVideoEnabled()) {
                // Decision order: video on gives no mask and the close text. Video off with
                // permission gives the mask and the open text. Without permission, a host gets the
                // open text, a pending request gets the cancel text, and anyone else gets the
                // request text. The status click handler walks the same order, so the text names
                // the action a click performs.
                data.mIvMaskVisible = false;
                data.mTvPermissionStatusText = mContext.getResources().getString(R.string.mtgui_meeting_set_close_video);//点击关闭视频
            }else {
                if (mVideo.hasPermissionVideo()) {
                    // 有视频权限但视频未开启，显示遮罩
                    data.mIvMaskVisible = true;
                    data.mTvPermissionStatusText = mContext.getResources().getString(R.string.mtgui_meeting_set_open_video);//点击开启视频
                } else { // 没有视频权限
                    // Reached only without video permission. mMtgControlKit must be set by this
                    // point.
                    if (mMtgControlKit.isSelfHost()) {
                        // 主持人可直接给自己开启视频
                        data.mIvMaskVisible = false;  //未遮挡
                        data.mTvPermissionStatusText = mContext.getResources().getString(R.string.mtgui_meeting_set_open_video);//点击开启视频
                    } else {
                        // 是否有申请权限状态
                        if (mVideo.hasReqPermissionVideo()) {
                            // 已申请，可放弃申请
                            data.mIvMaskVisible = false; //未遮挡
                            data.mTvPermissionStatusText = mContext.getResources().getString(R.string.mtgui_meeting_set_cancel_req); // "放弃申请"
                        } else {
                            // 普通成员，允许申请视频权限
                            data.mIvMaskVisible = false; //未遮挡
                            data.mTvPermissionStatusText = mContext.getResources().getString(R.string.mtgui_meeting_set_req_video_permission);  // "申请摄像头"
                        }
                    }
                }
            }
            // The record fields set above are also what onBindViewHolder applies the next time the
            // row is bound, so the state survives rebinding.
            if (null != mPreviewViewHolder){
                mPreviewViewHolder.mTvPermissionStatus.setText(data.mTvPermissionStatusText);
                mPreviewViewHolder.mIvMask.setVisibility(data.mIvMaskVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     *
     * @param parent        item 对应的 viewgroup (父ViewGroup)
     * @param viewType      item 的 type类型
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the enum value returned by getItemViewType. Eleven switch style types share
        // one layout and holder, and the three section titles share another. The head title, mode,
        // follow presenter, definition and preview types each have their own layout.
        if(viewType == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_LOCK.value
                || viewType == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_WAITING_ROOM.value
                || viewType == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_FOCUS_MODE.value
                || viewType == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_ENTERPRISE_EDITION.value
                || viewType == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_JOIN_ROOM_HINT.value
                || viewType == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_CREATE_SCREEN_SHARE.value
                || viewType == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_CREATE_WHITE_BOARD.value
                || viewType == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_TALKING.value
                || viewType == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_CREATE_WATER_MARK.value
                || viewType == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_AUTO_OPEN_AUDIO_VIDEO.value
                || viewType == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_NETWORK.value ){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_view_normal_switch_layout,parent,false);
            return new NormalSwitchViewHolder(view);

        }else if(viewType == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_HEAD_TITLE.value){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_view_top_head,parent,false);
            return new HeadTitleViewHolder(view);

        }else if(viewType == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_ITEM_TITLE_SAFE_SETTING.value
                || viewType == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_ITEM_TITLE_SELF_SETTING.value
                || viewType == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_ITEM_TITLE_MEETING_SETTING.value ){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_view_title_setting,parent,false);
            return new ItemSettingTitleViewHolder(view);

        }else if (viewType == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_CONF_MODE_SETTINGS.value){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_view_mode_setting_layout,parent,false);
            return new ConfigModeViewHolder(view);

        }else if (viewType == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_FOLLOW_PRESENTER.value){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_view_follow_presenter_layout,parent,false);
            return new FollowPresenterViewHolder(view);

        }else if (viewType == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_DEFINITION.value){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_view_video_definition_layout,parent,false);
            return new VideoDefinitionViewHolder(view);

        }else if (viewType == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_LOCAL_VIDEO_PREVIEW.value){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_view_video_preview_layout,parent,false);
            // Cached so updateVideoPreView and getVideoPreview can reach the preview views.
            // Creating a newer preview holder replaces this reference.
            mPreviewViewHolder = new VideoPreviewViewHolder(view);
            return mPreviewViewHolder;
        }

        return null;
    }

    /**
     * Finds the record with the same visible index walk that getItemViewType uses, so the record's
     * type matches the holder class cast below. Branches with listeners install fresh ones on
     * every bind, because holders are reused and a listener from an earlier bind would still point
     * at an older record.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //根据点击option的位置 来绑定对应的数据
        SetItemData itemData = findShowItemData(position) ;
        int itemViewtype = holder.getItemViewType();
        // These type groups must match the groups in onCreateViewHolder, or the cast below meets a
        // holder of another class.
        if(itemViewtype == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_LOCK.value
                || itemViewtype == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_WAITING_ROOM.value
                || itemViewtype == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_FOCUS_MODE.value
                || itemViewtype == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_ENTERPRISE_EDITION.value
                || itemViewtype == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_JOIN_ROOM_HINT.value
                || itemViewtype == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_CREATE_SCREEN_SHARE.value
                || itemViewtype == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_CREATE_WHITE_BOARD.value
                || itemViewtype == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_TALKING.value
                || itemViewtype == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_CREATE_WATER_MARK.value
                || itemViewtype == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_AUTO_OPEN_AUDIO_VIDEO.value
                || itemViewtype == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_NETWORK.value ){
            final NormalSwitchViewHolder viewholder = (NormalSwitchViewHolder)holder;
            // Changes the switch only when it differs from the stored flag, and through the
            // no-event setter, before the new listener is attached below.
            if (viewholder.mSwitchButton.isChecked() != itemData.mIsChecked) {
                viewholder.mSwitchButton.setCheckedNoEvent(itemData.mIsChecked);
            }
            // 是否显示
            viewholder.rootView.setVisibility(itemData.mBVisible ? View.VISIBLE : View.GONE);
            // switchButton 是否可点
            viewholder.mSwitchButton.setEnabled(itemData.mSBEnabled);
            viewholder.mTitleIcon.setImageResource(itemData.mIconResId);
            viewholder.mTitleName.setText(itemData.mTitleName);
            viewholder.mTitleName.setTextColor(mContext.getResources().getColor(itemData.mTextColor));
            // Writes the new state back into the record first, so a later rebind or
            // isSWitchBottomChecked sees the user's choice. It then forwards the record's type and
            // the state.
            viewholder.mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    itemData.mIsChecked = isChecked;

                    if (mOnSetViewItemListener != null) {
                        mOnSetViewItemListener.onSwitchBottomChecked(itemData.mType, isChecked);
                    }
                }
            });
        }else if(itemViewtype == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_HEAD_TITLE.value){
            HeadTitleViewHolder viewHolder = (HeadTitleViewHolder) holder;
            // The head row binds nothing from its record. Its icon acts only as the close control.
            viewHolder.mTitleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSetViewItemListener != null) {
                        mOnSetViewItemListener.onSetViewCloseClicked();
                    }
                }
            });
        }else if(itemViewtype == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_ITEM_TITLE_SAFE_SETTING.value
                || itemViewtype == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_ITEM_TITLE_SELF_SETTING.value
                || itemViewtype == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_ITEM_TITLE_MEETING_SETTING.value ){
            ItemSettingTitleViewHolder itemSettingTitleViewHolder = (ItemSettingTitleViewHolder) holder;
            // Section titles take only icon and title from the record. They ignore the visibility,
            // color and switch flags.
            itemSettingTitleViewHolder.mTitleIcon.setImageResource(itemData.mIconResId);
            itemSettingTitleViewHolder.mTitleName.setText(itemData.mTitleName);

        }else if (itemViewtype == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_CONF_MODE_SETTINGS.value){
            // 初始化单选框
            ConfigModeViewHolder configModeViewHolder = (ConfigModeViewHolder) holder;
            // 是否显示
            configModeViewHolder.rootView.setVisibility(itemData.mBVisible ? View.VISIBLE : View.GONE);
            configModeViewHolder.mTitleName.setText(itemData.mTitleName);
            configModeViewHolder.mTitleName.setTextColor(mContext.getResources().getColor(itemData.mTextColor));
            // 单选框是否可点
            configModeViewHolder.mRadioGroup.setEnabled(itemData.mRGEnabled);
            // Detaching first keeps the setChecked calls below from running the previous listener
            // and calling setMeetingSyncType during a plain redraw.
            configModeViewHolder.mRadioGroup.setOnCheckedChangeListener(null);
            RadioButton rbFollow = configModeViewHolder.mRadioGroup.findViewById(R.id.rb_meeting_set_conf_mode_follow);
            RadioButton rbFree = configModeViewHolder.mRadioGroup.findViewById(R.id.rb_meeting_set_conf_mode_free);
            // Each button needs both the group flag and its own flag. For example, mRGEnabled true
            // with mRbModeFollowEnabled false leaves follow disabled, while free follows its own
            // flag.
            rbFollow.setEnabled(itemData.mRGEnabled && itemData.mRbModeFollowEnabled);
            rbFree.setEnabled(itemData.mRGEnabled && itemData.mRbModeFreedomEnabled);
            // Applied in this order. If both flags are true, the radio group ends with free
            // checked, because checking a button in a RadioGroup unchecks the others.
            rbFollow.setChecked(itemData.mRbModeFollowChecked);
            rbFree.setChecked(itemData.mRbModeFreedomChecked);
            // 整体是否可见
            configModeViewHolder.mRadioGroup.setVisibility(itemData.mRGVisible ? View.VISIBLE : View.GONE);
            // Attached only after the stored state has been applied, so only user choices reach
            // MtgControlKit.
            configModeViewHolder.mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                // 会议同步类型：1 跟随，2 自由
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Follow writes 1 only when the current type is 2. Free writes 2 whenever the
                    // current type is not 2. Choosing the already active mode therefore resends
                    // nothing.
                    if (checkedId == R.id.rb_meeting_set_conf_mode_follow) {
                        if (mMtgControlKit.getMeetingSyncType() == 2) {
                            mMtgControlKit.setMeetingSyncType(1);
                        }
                    } else if (checkedId == R.id.rb_meeting_set_conf_mode_free) {
                        if (mMtgControlKit.getMeetingSyncType() != 2) {
                            mMtgControlKit.setMeetingSyncType(2);
                        }
                    }

                    // 跟随主持人类型固定设为 2
                    if (mMtgControlKit.getFollowPresenterType() != 2) {
                        // Runs for either button and for any other checked id. It writes only when
                        // the current value differs.
                        mMtgControlKit.setFollowPresenterType(2);
                    }
                }
            });
        }else if (itemViewtype == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_FOLLOW_PRESENTER.value){
            FollowPresenterViewHolder followPresenterViewHolder = (FollowPresenterViewHolder) holder;
            // Same sync pattern as the normal switch rows. This row differs in layout and in
            // having no icon bound.
            if (followPresenterViewHolder.mSwitchButton.isChecked() != itemData.mIsChecked) {
                followPresenterViewHolder.mSwitchButton.setCheckedNoEvent(itemData.mIsChecked);
            }
            // 是否显示
            followPresenterViewHolder.rootView.setVisibility(itemData.mBVisible ? View.VISIBLE : View.GONE);
            followPresenterViewHolder.mTitleName.setText(itemData.mTitleName);
            followPresenterViewHolder.mTitleName.setTextColor(mContext.getResources().getColor(itemData.mTextColor));
            // switchButton 是否可点
            followPresenterViewHolder.mSwitchButton.setEnabled(itemData.mSBEnabled);
            followPresenterViewHolder.mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    itemData.mIsChecked = isChecked;

                    if (mOnSetViewItemListener != null) {
                        mOnSetViewItemListener.onSwitchBottomChecked(itemData.mType, isChecked);
                    }
                }
            });

        }else if (itemViewtype == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_DEFINITION.value){
            VideoDefinitionViewHolder videoDefinitionViewHolder = (VideoDefinitionViewHolder) holder;
            // 是否显示
            videoDefinitionViewHolder.rootView.setVisibility(itemData.mBVisible ? View.VISIBLE : View.GONE);
            videoDefinitionViewHolder.mTitleName.setText(itemData.mTitleName);
            videoDefinitionViewHolder.mTitleName.setTextColor(mContext.getResources().getColor(itemData.mTextColor));
            // 单选框是否可点
            videoDefinitionViewHolder.mRgVPeSelector.setEnabled(itemData.mRGEnabled);
            // Children are enabled or disabled together first, then initDefinition disables the
            // levels above mMaxVideoProfile. Swapping the two steps would let this loop undo the
            // cap.
            for (int i = 0; i < videoDefinitionViewHolder.mRgVPeSelector.getChildCount(); i++) {
                videoDefinitionViewHolder.mRgVPeSelector.getChildAt(i).setEnabled(itemData.mRGEnabled);
            }
            // 整体是否可见
            videoDefinitionViewHolder.mRgVPeSelector.setVisibility(itemData.mRGVisible ? View.VISIBLE : View.GONE);
            videoDefinitionViewHolder.initDefinition();
            videoDefinitionViewHolder.mRgVPeSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Reads the group's current selection rather than checkedId. Any id outside
                    // the five buttons falls back to profile 4.
                    int checkedRadioButtonId = group.getCheckedRadioButtonId();
                    int videoProfile;

                    // 清晰度档位：-1 自动，1 低，2 标准，3 高清，4 超清
                    if (checkedRadioButtonId == R.id.rb_meeting_set_definition_auto) {
                        videoProfile = -1;
                    } else if (checkedRadioButtonId == R.id.rb_meeting_set_definition_super) {
                        videoProfile = 4;
                    } else if (checkedRadioButtonId == R.id.rb_meeting_set_definition_high) {
                        videoProfile = 3;
                    } else if (checkedRadioButtonId == R.id.rb_meeting_set_definition_standard) {
                        videoProfile = 2;
                    } else if (checkedRadioButtonId == R.id.rb_meeting_set_definition_low) {
                        videoProfile = 1;
                    } else {
                        videoProfile = 4;
                    }

                    // 通知view
                    if (mOnSetViewItemListener != null) {
                        mOnSetViewItemListener.onItemDefinitionChangeListener(videoProfile);
                    }
                }
            });

            // The stored profile picks the checked button: 4 maps to the 1080 button and 3 to the
            // 720 button. Any other stored value leaves the group's current check unchanged.
            int profile = SharedPreferencesUtils.getVideoProfile(mContext);
            if (profile == -1) {
                videoDefinitionViewHolder.mRbVpAuto.setChecked(true);
            } else if (profile == 4) {
                videoDefinitionViewHolder.mRbVpHD1080.setChecked(true);
            } else if (profile == 3) {
                videoDefinitionViewHolder.mRbVpHD720.setChecked(true);
            } else if (profile == 2) {
                videoDefinitionViewHolder.mRbVpStardard.setChecked(true);
            } else if (profile == 1) {
                videoDefinitionViewHolder.mRbVpLow.setChecked(true);
            }

        }else if (itemViewtype == MtgUIMeetingSetView.ItemViewType.TYPE_MEETING_SET_LOCAL_VIDEO_PREVIEW.value){
            VideoPreviewViewHolder viewHolder = (VideoPreviewViewHolder) holder;
            // 是否显示
            viewHolder.rootView.setVisibility(itemData.mBVisible ? View.VISIBLE : View.GONE);
            // Only text color, status text and mask come from the record. The title text is not
            // set in this bind.
            viewHolder.mTitleName.setTextColor(mContext.getResources().getColor(itemData.mTextColor));
            viewHolder.mTvPermissionStatus.setText(itemData.mTvPermissionStatusText);
            viewHolder.mIvMask.setVisibility(itemData.mIvMaskVisible ? View.VISIBLE : View.GONE);
            // 视觉树的监听，当视频预览控件布局完成时设置高度
            viewHolder.mflVideoPreviewParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing itself first makes this run once per bind, after the layout pass
                    // that gives the frame its width.
                    viewHolder.mflVideoPreviewParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = viewHolder.mflVideoPreviewParent.getWidth();
                    ViewGroup.LayoutParams layoutParams = viewHolder.mflVideoPreviewParent.getLayoutParams();
                    // 高度 = 宽度 * 9 / 16
                    layoutParams.height = width * 9 / 16;
                    // Example: a width of 1080 px gives 1080 * 9 / 16 = 607 with integer division,
                    // which makes a 16:9 frame.
                    viewHolder.mflVideoPreviewParent.setLayoutParams(layoutParams);

                    // Told again once the frame has its new height. Together with the call at the
                    // end of this branch, the listener hears onLocalVideoPreviewBind twice per
                    // bind.
                    if (mOnSetViewItemListener != null) {
                        mOnSetViewItemListener.onLocalVideoPreviewBind();
                    }
                }
            });
            // 转化摄像头
            viewHolder.mSwitchCamera.setOnClickListener(new View.OnClickListener() {
                // Acts on the engine's shared instance directly, bypassing OnSetViewItemListener.
                @Override
                public void onClick(View view) {
                    // 转化摄像头
                    MtgEngine.shareInstance().switchVideoDevice();
                }
            });
            // 视频权限状态变更逻辑流程监听
            viewHolder.mTvPermissionStatus.setOnClickListener(new View.OnClickListener() {
                // Picks the action at click time from the live video state, not from the text
                // stored in the record. The action therefore matches the current state even if
                // updateVideoPreView has not run since that state changed.
                @Override
                public void onClick(View v) {
                    // 根据当前状态选择相关的操作， 关闭视频\打开视频请求权限\放弃权限申请\主持人开启视频
                    if (mUserInfo.getVctVideoInfo() == null || mUserInfo.getVctVideoInfo().isEmpty()) {
                        // An absent or empty video list, or a first entry without video, makes the
                        // click do nothing.
                        return;
                    }
                    MtgUserVideo  mVideo = mUserInfo.getVctVideoInfo().get(0);  //我的视频资源
                    if (!mVideo.hasVideo()) {
                        return;
                    }
                    // Reason 0 is passed to MtgEngineMgr together with the first video's source
                    // id.
                    if (mVideo.isVideoEnabled()) {
                        // 关闭摄像头
                        MtgEngineMgr.getInstance().closeLocalVideoWithReason(mVideo.getSourceID(), 0);
                    }else {
                        // With permission but video off, opening is requested by posting an
                        // EventBus event that carries the source id, instead of by a direct call.
                        if (mVideo.hasPermissionVideo()) {
                            // 请求打开视频
                            EventBus.getDefault().post(new EventBusTypeOnRequestPermission(103, mVideo.getSourceID()));
                        }else {
                            // Without permission, a host grants the permission to its own uid.
                            // Other users switch between requesting permission and giving up a
                            // pending request.
                            if (mMtgControlKit.isSelfHost()) {
                                // 主持人给自己添加视频权限
                                mMtgControlKit.addVideoPermission(mUserInfo.getUid(), mVideo.getSourceID());
                            }else {
                                if (mVideo.hasReqPermissionVideo()) {
                                    // 放弃申请
                                    mMtgControlKit.giveupReqVideoPermission(mVideo.getSourceID());
                                }else {
                                    // 申请开视频
                                    mMtgControlKit.reqVideoPermission(mVideo.getSourceID());
                                }
                            }
                        }

                    }
                }
            });

            // Fires right away on bind, before the frame has been laid out. The layout listener
            // above fires it again later.
            if (mOnSetViewItemListener != null) {
                mOnSetViewItemListener.onLocalVideoPreviewBind();
            }
        }
    }

    /**
     * Returns the enum value of the visible record at position, the value onCreateViewHolder
     * switches on. For a position past the visible count it returns the last visible index: for
     * example, 3 visible records and position 5 give 2. It returns -1 when no record is visible.
     */
    @Override
    public int getItemViewType(int position) {
        int fpos = -1;
        for (int i = 0; i< mDataList.size(); i++){
            if (mDataList.get(i).mBVisible){
                fpos++;
                if (fpos == position){
                    return mDataList.get(i).mType.value;
                }
            }
        }
        return fpos;
    }
    //获取有多少个条目
    @Override
    public int getItemCount() {
        // Counts visible records only. This must agree with getItemViewType and findShowItemData,
        // which walk the list the same way.
        int size = 0;
        for (SetItemData sid : mDataList) {
            if (sid.mBVisible) {
                size++;
            }
        }
        return size;
    }

    /**
     * 根据 position 来判断哪一个item为吸顶item
     * @param position
     * @return
     */
    @Override
    public boolean isStick(int position) {
        // Only adapter position 0 is pinned by the sticky header decoration, whichever visible row
        // lands there.
        if (position == 0) return true;
        else return false;
    }

    /**
     * 普通开关条目
     */
    public class NormalSwitchViewHolder extends RecyclerView.ViewHolder{

        /**
         * Looked up by id in the inflated view. The binds set its visibility from mBVisible.
         */
        public View rootView;//item view
        public ImageView mTitleIcon;//item 左上角图片
        public TextView mTitleName;//item TEXT
        public MtgUISwitchButton mSwitchButton;//开关

        /**
         * Looks up the views once per holder, so each bind only sets values and listeners.
         */
        public NormalSwitchViewHolder(final View view){
            super(view);
            rootView = view.findViewById(R.id.ll_set_item_root_view);
            mTitleIcon = (ImageView) view.findViewById(R.id.iv_item_top_left_icon);
            mTitleName = (TextView) view.findViewById(R.id.tv_item_title_name);
            mSwitchButton = (MtgUISwitchButton) view.findViewById(R.id.sb_item);

        }
    }

    /**
     * 顶部标题
     */
    public class HeadTitleViewHolder extends RecyclerView.ViewHolder{
        /**
         * The bind uses only mTitleIcon, as the close control.
         */
        public View rootView;//item view
        public ImageView mTitleIcon;//item 左上角图片
        public TextView mTitleName;//item TEXT

        public HeadTitleViewHolder(View view){
            super(view);
            rootView = view.findViewById(R.id.ll_set_item_root_view);
            mTitleIcon = (ImageView) view.findViewById(R.id.iv_item_top_left_icon);
            mTitleName = (TextView) view.findViewById(R.id.tv_item_title_name);
        }
    }

    /**
     * 正式 item 的标题
     */
    public class ItemSettingTitleViewHolder extends RecyclerView.ViewHolder{
        /**
         * Bound with icon and title only.
         */
        public View rootView;//item view
        public ImageView mTitleIcon;//item 左上角图片
        public TextView mTitleName;//item TEXT

        public ItemSettingTitleViewHolder(View view){
            super(view);
            rootView = view.findViewById(R.id.ll_set_item_root_view);
            mTitleIcon = (ImageView) view.findViewById(R.id.iv_item_top_left_icon);
            mTitleName = (TextView) view.findViewById(R.id.tv_item_title_name);
        }

    }

    /**
     * 会议模式设置 viewholder
     */
    public class ConfigModeViewHolder extends RecyclerView.ViewHolder{
        public View rootView;//item view
        public ImageView mTitleIcon;//item 左上角图片
        public TextView mTitleName;//item TEXT
        /**
         * Holds the follow and free buttons, which the bind finds by id on every bind.
         */
        public RadioGroup mRadioGroup;

        public ConfigModeViewHolder(View view){
            super(view);
            rootView = view.findViewById(R.id.ll_set_item_root_view);
            mTitleIcon = view.findViewById(R.id.iv_item_top_left_icon);
            mTitleName = view.findViewById(R.id.tv_item_title_name);
            mRadioGroup = view.findViewById(R.id.rg_meeting_set_conf_mode);
        }
    }

    /**
     * 跟随主持人 viewholder
     */
    public class FollowPresenterViewHolder extends RecyclerView.ViewHolder{
        public View rootView;//item view
        public ImageView mTitleIcon;//item 左上角图片
        public TextView mTitleName;//item TEXT
        public MtgUISwitchButton mSwitchButton;//开关

        public FollowPresenterViewHolder(View view){
            super(view);
            rootView = view.findViewById(R.id.ll_set_item_root_view);
            mTitleIcon = view.findViewById(R.id.iv_item_top_left_icon);
            mTitleName = view.findViewById(R.id.tv_item_title_name);
            // The switch uses its own id in this layout, not the sb_item id of the normal switch
            // layout.
            mSwitchButton = view.findViewById(R.id.sb_meeting_set_follow_presenter);
        }
    }

    /**
     * Keeps references to the five definition buttons so the bind and initDefinition can check or
     * disable them directly.
     */
    public class VideoDefinitionViewHolder extends RecyclerView.ViewHolder{
        public View rootView;//item view
        public ImageView mTitleIcon;//item 左上角图片
        public TextView mTitleName;//item TEXT
        private RadioGroup mRgVPeSelector;
        private RadioButton mRbVpAuto; // 视频清晰度"自动"
        private RadioButton mRbVpLow;
        private RadioButton mRbVpStardard;
        private RadioButton mRbVpHD720;
        private RadioButton mRbVpHD1080;


        public VideoDefinitionViewHolder(View view){
            super(view);
            rootView = view.findViewById(R.id.ll_set_item_root_view);
            mTitleIcon = view.findViewById(R.id.iv_item_top_left_icon);
            mTitleName = view.findViewById(R.id.tv_item_title_name);
            mRgVPeSelector = view.findViewById(R.id.rg_meeting_set_definition_select);
            mRbVpAuto = view.findViewById(R.id.rb_meeting_set_definition_auto);
            mRbVpLow = view.findViewById(R.id.rb_meeting_set_definition_low);
            mRbVpStardard = view.findViewById(R.id.rb_meeting_set_definition_standard);
            mRbVpHD720 = view.findViewById(R.id.rb_meeting_set_definition_high);
            mRbVpHD1080 = view.findViewById(R.id.rb_meeting_set_definition_super);
        }

        /**
         * 根据最大视频档位禁用更高的清晰度选项
         */
        public void initDefinition() {
            // Cases fall through. A cap of 1 disables standard, 720 and 1080, a cap of 2 disables
            // 720 and 1080, and a cap of 3 disables only 1080. Any other value, such as 4 or the
            // default 0, disables none. Auto and low stay as the bind loop left them.
            switch (mMaxVideoProfile) {
                case 1:
                    mRbVpStardard.setEnabled(false);
                    // Disabled levels are also dimmed to the translucent white color.
                    mRbVpStardard.setTextColor(ContextCompat.getColor(mContext, R.color.mtgui_20percent_opaque_white));
                case 2:
                    mRbVpHD720.setEnabled(false);
                    mRbVpHD720.setTextColor(ContextCompat.getColor(mContext, R.color.mtgui_20percent_opaque_white));
                case 3:
                    mRbVpHD1080.setEnabled(false);
                    mRbVpHD1080.setTextColor(ContextCompat.getColor(mContext, R.color.mtgui_20percent_opaque_white));
                default:
                    break;
            }
        }
    }

    /**
     * 视频设置预览 viewholder
     */
    public class VideoPreviewViewHolder extends RecyclerView.ViewHolder{
        public View rootView;//item view
        public ImageView mTitleIcon;//item 左上角图片
        public TextView mTitleName;//item TEXT
        /**
         * A plain View that updateVideoPreView and the bind switch between VISIBLE and GONE.
         */
        public View mIvMask;
        public ImageView mSwitchCamera;
        public TextView mTvPermissionStatus;
        /**
         * mVideoPreview is the frame handed out by getVideoPreview. mflVideoPreviewParent is the
         * frame whose height the bind sets to 9/16 of its width.
         */
        public FrameLayout mVideoPreview;
        public FrameLayout mflVideoPreviewParent;

        public VideoPreviewViewHolder(View view){
            super(view);
            rootView = view.findViewById(R.id.ll_set_item_root_view);
            mTitleIcon = view.findViewById(R.id.iv_item_top_left_icon);
            mTitleName = view.findViewById(R.id.tv_item_title_name);
            mIvMask = view.findViewById(R.id.iv_meeting_set_mask);
            mSwitchCamera = view.findViewById(R.id.iv_meeting_set_switch_camera);
            mTvPermissionStatus = view.findViewById(R.id.tv_meeting_set_permission_status);
            mVideoPreview = view.findViewById(R.id.mtgui_local_video_preview);
            mflVideoPreviewParent = view.findViewById(R.id.fl_meeting_set_local_video_preview);
        }
    }
}
