/*
 * Backs a RecyclerView "more" menu of meeting actions, keeping one entry per ItemType and showing
 * only the entries flagged visible. initItemData builds the entries by pairing each ItemType with
 * the string and icon at the same index in stringResIDs and iconResIDs. RecyclerView positions
 * count visible entries only, so findShowItemData, getItemCount and getItemDataRealShowPosition
 * turn a visible position into an entry and back. The set* methods change an entry without
 * redrawing, so the caller must refresh the list later. The matching update* methods change an
 * entry and then notify the RecyclerView.
 */
package tb.mtguiengine.mtgui.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tb.mtguiengine.mtgui.R;

public class MtgUIMeetingMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every ItemType appears here once, in enum order, hidden entries included; the visible flag
     * decides which of them the RecyclerView sees.
     */
    private ArrayList<MoreItemData> mDataList;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Index i must describe the ItemType with ordinal i, so this array, iconResIDs and the enum
     * must keep the same length and order; a shorter array makes initItemData throw
     * ArrayIndexOutOfBoundsException.
     */
    public int[] stringResIDs = new int[]{
        R.string.mtgui_toolbar_setting,
        R.string.mtgui_toolbar_mini,
        R.string.mtgui_toolbar_switch_view_mode,
        R.string.mtgui_toolbar_switch_camera_mode,
        R.string.mtgui_meeting_more_enter_pure_audio_mode,
        R.string.mtgui_meeting_more_allow_hand_up,
        R.string.mtgui_toolbar_virtual_background,
        R.string.mtgui_meeting_more_be_host,
        R.string.mtgui_meeting_more_information,
        R.string.mtgui_meeting_more_share,
        R.string.mtgui_meeting_more_document,
    };

    public int[] iconResIDs = new int[] {
        R.drawable.mtgui_meeting_setting_icon,
        R.drawable.mtgui_meeting_mini_icon,
        R.drawable.mtgui_meeting_switch_view_horizontal,
        R.drawable.mtgui_meeting_switch_camera_yes_icon,
        R.drawable.mtgui_meeting_more_pure_audio,
        R.drawable.mtgui_meeting_allow_hand_up,
        R.drawable.mtgui_meeting_more_virtual_bg,
        R.drawable.mtgui_meeting_more_be_host_selector,
        R.drawable.mtgui_meeting_more_information,
        R.drawable.mtgui_meeting_more_share,
        R.drawable.mtgui_meeting_more_document,
    };

    /**
     * The context is kept to resolve titles now and text colours at bind time.
     */
    public MtgUIMeetingMoreAdapter(Context context) {
        mContext = context;

        initItemData();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Each entry starts visible and enabled, with the white text colour set in MoreItemData.
     */
    private void initItemData() {
        mDataList = new ArrayList<>();
        ItemType[] itemTypeList = ItemType.values();
        for (int i = 0; i < itemTypeList.length; i++ ) {
            MoreItemData itemData = new MoreItemData(true, true, itemTypeList[i]);
            itemData.mIconResId = iconResIDs[i];
            itemData.mTitleName = mContext.getResources().getString(stringResIDs[i]);
            mDataList.add(itemData);
        }
    }

    /**
     * Every ItemType is added once by initItemData, so a lookup of a non-null type always finds
     * its entry.
     */
    private MoreItemData getItemData(ItemType itemType) {
        for (MoreItemData itemData : mDataList) {
            if (itemType.equals(itemData.mType)) {
                return itemData;
            }
        }
        return null;
    }

    /** 根据item type，获取其在可见列表中的位置；找不到时返回-1 **/
    private int getItemDataRealShowPosition(ItemType itemType) {
        // Counts visible entries before the match; if SETTING is hidden and MINIMIZE is visible,
        // SWITCH_VIEW_MODE gets position 1.
        int position = 0;
        for (MoreItemData itemData : mDataList) {
            if (itemType.equals(itemData.mType)) {
                return itemData.mBVisible ? position : -1;
            }
            if (itemData.mBVisible) {
                position++;
            }
        }
        return -1;
    }

    /**
     * A visibility change moves the positions of every later visible entry, so the whole list is
     * rebound rather than a single item.
     */
    public void updateItemVisible(ItemType itemType, boolean visible) {
        setItemVisible(itemType, visible);
        notifyDataSetChanged();
    }

    /** 设置item是否可见 **/
    public void setItemVisible(ItemType itemType, boolean visible) {
        MoreItemData itemData = getItemData(itemType);
        if (null == itemData) {
            return;
        }
        itemData.mBVisible = visible;
    }

    /**
     * A hidden entry gets -1 and no notification; its new state is read when it is bound after
     * becoming visible.
     */
    public void updateItemEnable(ItemType itemType, boolean enable) {
        int realPosition = getItemDataRealShowPosition(itemType);
        setItemEnable(itemType, enable);
        if (-1 != realPosition) {
            notifyItemChanged(realPosition);
        }
    }

    /** 设置item是否可用 **/
    public void setItemEnable(ItemType itemType, boolean enable) {
        MoreItemData itemData = getItemData(itemType);
        if (null == itemData) {
            return;
        }
        itemData.mBEnable = enable;
    }

    public void updateItemTitle(ItemType itemType, String text) {
        int realPosition = getItemDataRealShowPosition(itemType);
        setItemTitle(itemType, text);
        if (-1 != realPosition) {
            notifyItemChanged(realPosition);
        }
    }

    /**
     * Unlike setItemTitle, this stores empty or null text as given and sends no notification.
     */
    public void setItemTitleAndIconRes(ItemType itemType, String text, int iconResId) {
        MoreItemData itemData = getItemData(itemType);
        if (null == itemData) {
            return;
        }

        itemData.mTitleName = text;
        itemData.mIconResId = iconResId;
    }

    public void updateItemIconRes(ItemType itemType, int iconResId) {
        int realPosition = getItemDataRealShowPosition(itemType);
        setItemIconRes(itemType, iconResId);
        if (-1 != realPosition) {
            notifyItemChanged(realPosition);
        }
    }

    public void setItemIconRes(ItemType itemType, int iconResId) {
        MoreItemData itemData = getItemData(itemType);
        if (null == itemData) {
            return;
        }
        itemData.mIconResId = iconResId;
    }

    /**
     * colorResId must be a colour resource id, not a colour value, because binding passes it to
     * getColor.
     */
    public void updateItemTextColor(ItemType itemType, int colorResId) {
        int realPosition = getItemDataRealShowPosition(itemType);
        setItemTextColor(itemType, colorResId);
        if (-1 != realPosition) {
            notifyItemChanged(realPosition);
        }
    }

    public void setItemTextColor(ItemType itemType, int colorResId) {
        MoreItemData itemData = getItemData(itemType);
        if (null == itemData) {
            return;
        }
        itemData.mTextColor = colorResId;
    }

    /**
     * Null or empty text is ignored, so the previous title stays.
     */
    public void setItemTitle(ItemType itemType, String text) {
        MoreItemData itemData = getItemData(itemType);
        if (null == itemData) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            return;
        }
        itemData.mTitleName = text;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_view_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Translates the adapter position to the matching visible entry; it is null only for a
        // position at or past getItemCount.
        MoreItemData itemData = findShowItemData(position);
        ((MyViewHolder)holder).iv_icon.setImageResource(itemData.mIconResId);
        ((MyViewHolder)holder).tv_name.setText(itemData.mTitleName);
        ((MyViewHolder)holder).tv_name.setTextColor(mContext.getResources().getColor(itemData.mTextColor));

        // Captured by the listener so a click reports the type this holder was bound to.
        ItemType itemType = itemData.mType;
        if (itemData.mBEnable) {
            ((MyViewHolder)holder).iv_icon.setEnabled(true);
            ((MyViewHolder)holder).rootView.setEnabled(true);
            ((MyViewHolder)holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked(itemType);
                    }
                }
            });
        } else {
            ((MyViewHolder)holder).iv_icon.setEnabled(false);
            ((MyViewHolder)holder).rootView.setEnabled(false);
            ((MyViewHolder)holder).rootView.setOnClickListener(null);
        }
    }

    /**
     * Returns the entry whose visible index equals position; with entries 0 and 2 visible and 1
     * hidden, position 1 gives entry 2.
     */
    private MoreItemData findShowItemData(int position) {
        int index = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).mBVisible) {
                if (index == position) {
                    return mDataList.get(i);
                }
                index++;
            }
        }

        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (MoreItemData itemData : mDataList) {
            if (itemData.mBVisible) {
                count++;
            }
        }
        return count;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public ImageView iv_icon;
        public TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(ItemType itemType);
    }

    public enum ItemType {
        MOTE_TYPE_SETTING,
        MOTE_TYPE_MINIMIZE,
        MOTE_TYPE_SWITCH_VIEW_MODE,
        MOTE_TYPE_SWITCH_CAMERA,
        MOTE_TYPE_PURE_AUDIO,
        MOTE_TYPE_ALLOW_HAND_UP,
        MOTE_TYPE_VIRTUAL_BACKGROUND,
        MOTE_TYPE_REQUEST_HOST,
        MOTE_TYPE_MEETING_INFO,
        MOTE_TYPE_MEETING_SHARE,
        MOTE_TYPE_DOCUMENT;
    }

    static class MoreItemData {
        public ItemType mType;
        public boolean mBVisible;
        public boolean mBEnable;
        public String mTitleName;
        /**
         * Stored as a colour resource id, resolved in onBindViewHolder.
         */
        public int mTextColor = R.color.colorWhite;
        public int mIconResId;

        public MoreItemData(boolean visible, boolean enable, ItemType type) {
            mBVisible = visible;
            mBEnable = enable;
            mType = type;
        }
    }
}
