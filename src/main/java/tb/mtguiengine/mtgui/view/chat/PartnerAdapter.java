/*
 * Binds the list of chat recipients shown when choosing whom to send a message to, giving each row
 * a name, role label, avatar, client-type icon and check hook. onBindViewHolder runs the four row
 * setters in a fixed order, and the client-type step reads the role-label visibility set by the
 * name step. Selection is a single uid shared across rows, so each selection redraws the whole
 * list to move the hook. The caller decides whether rows render for the waiting room, which
 * changes both the labels and what a click reports.
 */
package tb.mtguiengine.mtgui.view.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.video.view.MtgCharAvatarView;
import tb.mtguiengine.mtgui.utils.MtgGlideUtil;
import tb.mtguiengine.mtgui.view.chat.model.Partner;

/**
 * 聊天选择用户列表
 */
public class PartnerAdapter extends RecyclerView.Adapter<PartnerAdapter.PartnerHolder> {
    /**
     * Held by reference from setData and read by getItemCount, so setData must be called before
     * the adapter is attached.
     */
    private List<Partner> mlistPartner;
    private Context mContext;
    private boolean isCurrentWaitingRoom = false;//当前是否在等候室
    /**
     * When true no row shows the hook; any click or setChooseSendToAllUsers clears it again.
     */
    private boolean hideAllChooseHook = false;
    /**
     * Defaults to 0, so before any selection a partner whose uid is 0 would show the hook.
     */
    private int choosedUid;

    public PartnerAdapter(Context context) {
        mContext = context;
    }

    public void hideAllChooseHook(boolean value) {
        hideAllChooseHook = value;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list, so the caller must trigger a redraw for rows to pick up the new
     * labels.
     */
    public void setCurrentWaitingRoom(boolean value) {
        isCurrentWaitingRoom = value;
    }

    private PartnerSelectListener mListener;

    public void setPartnerSelectListener(PartnerSelectListener partnerSelectListener) {
        mListener = partnerSelectListener;
    }

    /**
     * Does not call notifyDataSetChanged; the caller refreshes after swapping the list.
     */
    public void setData(List<Partner> partners) {
        mlistPartner = partners;
    }

    @Override
    public PartnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mtgui_adapter_chat_partner, parent, false);
        return new PartnerHolder(view);
    }

    @Override
    public void onBindViewHolder(final PartnerHolder holder, final int position) {
        final Partner item = mlistPartner.get(position);

        // Must run before _setClientType, which places the client icon on whichever label this
        // call left visible.
        _setNameAndRole(holder, item);

        _setUserHead(holder, item);

        _setClientType(holder, item);

        _setChooseable(holder, item);

        // A click reports the partner, clears the hide flag and records its uid, then redraws
        // every row so the hook moves off the previous choice.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onPartnerSelect(mlistPartner.get(position), isCurrentWaitingRoom);
                hideAllChooseHook = false;
                choosedUid = item.getUid();
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 默认向全部人发送
     */
    public void setChooseSendToAllUsers() {
        // The first entry is taken as the send-to-all target; an empty list leaves the selection
        // unchanged.
        if (mlistPartner.isEmpty()) {
            return;
        }
        if (mListener != null)
            mListener.onPartnerSelect(mlistPartner.get(0), isCurrentWaitingRoom);
        hideAllChooseHook = false;
        choosedUid = mlistPartner.get(0).getUid();
        notifyDataSetChanged();
    }

    /**
     * 设置是否选中
     */
    private void _setChooseable(PartnerHolder holder, Partner item) {
        if (hideAllChooseHook) {
            holder.tvNameChoose.setVisibility(View.INVISIBLE);
        } else {
            // Rows match by uid rather than position, so the hook follows the partner if the list
            // is reordered.
            holder.tvNameChoose.setVisibility(choosedUid == item.getUid() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 设置用户头像
     */
    private void _setUserHead(PartnerHolder holder, Partner item) {
        if (item.isAllUser()) {
            // The all-users entry is told apart from the waiting-room variant only by comparing
            // its name with the waiting-room string resource.
            if (mContext.getResources().getString(R.string.mtgui_meeting_chat_contact_all_waiting).equals(item.getUserName())) {
                holder.ivUserAvatar.setBackground(mContext.getResources().getDrawable(R.drawable.mtgui_iv_head_partner_all_user_waiting));
            } else {
                holder.ivUserAvatar.setBackground(mContext.getResources().getDrawable(R.drawable.mtgui_iv_head_partner_all_user));
            }
        } else {
            MtgGlideUtil.loadUserAvatar(mContext, item.getHeadportraitUrl(), item.getHeadportraitBgClr(), item.getUserName(), holder.ivUserAvatar);
        }

    }

    /**
     * 设置客户端类型占位图片显示
     */
    private void _setClientType(PartnerHolder holder, Partner item) {
        // The all-users entry carries no client icon, and both labels are cleared so a recycled
        // row drops any earlier icon.
        if (item.isAllUser()) {
            holder.tvNameRole.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
        // 未列出的客户端类型均显示手机图标
        int drawableRes = R.drawable.mtgui_userlist_item_client_type_phone;
        // Client type 1 maps to the Windows icon, 2 to the Mac icon and 5 to its own icon; e.g.
        // type 3 keeps the phone default.
        switch (item.getClientType()) {
            case 1:
                drawableRes = R.drawable.mtgui_userlist_item_client_type_win;
                break;
            case 2:
                drawableRes = R.drawable.mtgui_userlist_item_client_type_mac;
                break;
            case 5:
                drawableRes = R.drawable.mtgui_userlist_item_client_type_c8z;
                break;
        }
        Drawable drawable = mContext.getResources().getDrawable(drawableRes);

        // The icon goes on the role label when that label is shown, otherwise after the name. The
        // other label is cleared so a recycled row never shows two icons.
        if (holder.tvNameRole.getVisibility() == View.VISIBLE) {
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tvNameRole.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            holder.tvNameRole.setCompoundDrawablePadding(8);
        } else {
            holder.tvNameRole.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            holder.tvName.setCompoundDrawablePadding(8);
        }
    }

    /**
     * 设置姓名和角色
     */
    private void _setNameAndRole(PartnerHolder holder, Partner item) {
        // In the waiting room every real partner is labelled assister or host, with no self
        // marker, and the all-users entry hides its role label.
        if (isCurrentWaitingRoom) {
            holder.tvName.setText(item.getUserName());
            if (item.isAllUser()) {
                holder.tvNameRole.setVisibility(View.GONE);
            } else {
                holder.tvNameRole.setText(mContext.getResources().getString(
                        item.isAssister() ?
                                R.string.mtgui_userlist_item_role_assister :
                                R.string.mtgui_userlist_item_role_host));
                holder.tvNameRole.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvName.setText(item.getUserName());
            // The host check comes first, so a host who is also an assister is labelled host.
            if (MtgEngineMgr.getInstance().isHostUid(item.getUid())) {
                holder.tvNameRole.setVisibility(View.VISIBLE);
                if (MtgEngineMgr.getInstance().isSelfUid(item.getUid())) {
                    holder.tvNameRole.setText(mContext.getResources().getString(R.string.mtgui_userlist_item_role_host_and_self));
                } else {
                    holder.tvNameRole.setText(mContext.getResources().getString(R.string.mtgui_userlist_item_role_host));
                }
            } else if (item.isAssister()) {
                holder.tvNameRole.setVisibility(View.VISIBLE);
                if (MtgEngineMgr.getInstance().isSelfUid(item.getUid())) {
                    holder.tvNameRole.setText(mContext.getResources().getString(R.string.mtgui_userlist_item_role_assister_and_self));
                } else {
                    holder.tvNameRole.setText(mContext.getResources().getString(R.string.mtgui_userlist_item_role_assister));
                }
            } else if (MtgEngineMgr.getInstance().isHostUid(item.getUid())) {
                holder.tvNameRole.setVisibility(View.GONE);
            } else {
                if (MtgEngineMgr.getInstance().isSelfUid(item.getUid())) {
                    holder.tvNameRole.setVisibility(View.VISIBLE);
                    holder.tvNameRole.setText(mContext.getResources().getString(R.string.mtgui_userlist_item_role_self));
                } else {
                    holder.tvNameRole.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // Reflects the list most recently passed to setData.
        return mlistPartner.size();
    }

    class PartnerHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvNameRole;
        ImageView tvNameChoose;
        /**
         * A custom avatar view, filled either with a fixed drawable background for all-users
         * entries or through MtgGlideUtil for individual users.
         */
        MtgCharAvatarView ivUserAvatar;

        public PartnerHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.partner_tv_name);
            tvNameRole = view.findViewById(R.id.partner_tv_name_role);
            tvNameChoose = view.findViewById(R.id.partner_tv_name_choose_hook);
            ivUserAvatar = view.findViewById(R.id.iv_user_avatar);
        }
    }


    /**
     * isWaitingRoom carries the adapter's flag at click time, so the receiver can route the
     * message to the waiting room or the meeting.
     */
    public interface PartnerSelectListener {
        void onPartnerSelect(Partner partner, boolean isWaitingRoom);
    }
}
