/*
 * Implements the chat screen binding. It maps the layout's views into 29 slots, records what needs
 * refreshing in a bit mask of dirty flags, and copies ChatVM state onto the views in
 * executeBindings. The model's notificationMsg and roomCallingInfo State fields are observed as
 * local fields 1 and 2, and the included input layout as field 0; a change to any of them sets its
 * flag and triggers a rebind. Setting the model, invalidating everything and each observed change
 * set different flags, and executeBindings recomputes only the view groups whose mask bits are
 * set. The included input binding is invalidated, given the lifecycle owner and executed together
 * with this one.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouiconversation.BR;
import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouiconversation.vm.ChatVM;
import com.alteno.renrentong.ouicore.base.vm.State;
import com.alteno.renrentong.ouicore.databinding.ViewDividingLineBinding;
import com.alteno.renrentong.ouicore.entity.NotificationContent;
import com.alteno.renrentong.ouicore.entity.NotificationMsg;
import com.alteno.renrentong.ouicore.widget.InterceptLinearLayout;
import com.lihang.ShadowLayout;

import io.openim.android.sdk.models.Participant;
import io.openim.android.sdk.models.RoomCallingInfo;

import java.util.List;

import me.aurelion.x.ui.view.watermark.WaterMarkView;

public class ActivityChatBindingImpl extends ActivityChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 29 slots cover every tracked view; the input layout included in the root (slot 0) goes
        // to slot 8, so it is built as a LayoutInputCoteBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(0, new String[]{"layout_input_cote"}, new int[]{8}, new int[]{R.layout.layout_input_cote});
        // Views with ids fill slots 9 to 28; slots 1 to 7 are not in this table and are read by
        // position in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card, 9);
        sViewsWithIds.put(R.id.rl_back, 10);
        sViewsWithIds.put(R.id.back, 11);
        sViewsWithIds.put(R.id.cancel, 12);
        sViewsWithIds.put(R.id.nickName, 13);
        sViewsWithIds.put(R.id.isTyping, 14);
        sViewsWithIds.put(R.id.leftBg, 15);
        sViewsWithIds.put(R.id.onlineStatus, 16);
        sViewsWithIds.put(R.id.call, 17);
        sViewsWithIds.put(R.id.more, 18);
        sViewsWithIds.put(R.id.chatBg, 19);
        sViewsWithIds.put(R.id.waterMark, 20);
        sViewsWithIds.put(R.id.recyclerView, 21);
        sViewsWithIds.put(R.id.callingUser, 22);
        sViewsWithIds.put(R.id.callingUserNum, 23);
        sViewsWithIds.put(R.id.meetingRv, 24);
        sViewsWithIds.put(R.id.join, 25);
        sViewsWithIds.put(R.id.choiceMenu, 26);
        sViewsWithIds.put(R.id.delete, 27);
        sViewsWithIds.put(R.id.mergeForward, 28);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * This field and mboundView5 wrap the optional dividing-line views in slots 6 and 7, and each
     * stays null when its slot is empty.
     */
    @Nullable
    private final ViewDividingLineBinding mboundView11;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @Nullable
    private final ViewDividingLineBinding mboundView5;

    public ActivityChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the array that the private constructor unpacks
        // by slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private ActivityChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: 0 is the input binding, 1 is notificationMsg and 2 is
        // roomCallingInfo. These indices must match onFieldChange and the
        // updateLiveDataRegistration calls. Note that notice comes from slot 2 and meetingLy from
        // slot 5.
        super(bindingComponent, root, 3
                , (ImageView) bindings[11]
                , (ImageView) bindings[17]
                , (InterceptLinearLayout) bindings[22]
                , (TextView) bindings[23]
                , (TextView) bindings[12]
                , (CardView) bindings[9]
                , (ImageView) bindings[19]
                , (ShadowLayout) bindings[26]
                , (CheckBox) bindings[27]
                , (TextView) bindings[14]
                , (TextView) bindings[25]
                , (LayoutInputCoteBinding) bindings[8]
                , (View) bindings[15]
                , (LinearLayout) bindings[5]
                , (RecyclerView) bindings[24]
                , (CheckBox) bindings[28]
                , (ImageView) bindings[18]
                , (TextView) bindings[13]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[16]
                , (RecyclerView) bindings[21]
                , (RelativeLayout) bindings[10]
                , (WaterMarkView) bindings[20]
        );
        this.mDirtyFlags = -1L;
        setContainedBinding(this.layoutInputCote);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing these tags drops the markers used to find the bound views, and setRootTag then
        // ties the root view to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = bindings[6] != null ? ViewDividingLineBinding.bind((View) bindings[6]) : null;
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = bindings[7] != null ? ViewDividingLineBinding.bind((View) bindings[7]) : null;
        this.meetingLy.setTag(null);
        this.notice.setTag(null);
        setRootTag(root);
        // The -1 written above is replaced here by 0x10 alone, which still makes the first
        // executeBindings recompute every group.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies in both the 0x1a and the 0x1c masks, so a full invalidation refreshes the
            // notice and the meeting views; the included binding is invalidated on its own.
            mDirtyFlags = 16L;
        }
        layoutInputCote.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so a caller waiting for settled views
        // waits for both.
        if (layoutInputCote.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the ChatVM variable is accepted; any other id returns false and changes nothing.
        if (BR.ChatVM == variableId) {
            setChatVM((ChatVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setChatVM(@Nullable ChatVM ChatVM) {
        this.mChatVM = ChatVM;
        synchronized (this) {
            // 0x8 is in both masks, so a new model re-reads both observed fields and re-registers
            // observers on their current State objects.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.ChatVM);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes under the same lifecycle.
        layoutInputCote.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given at registration; an unknown id returns false, which
        // requests no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutInputCote((LayoutInputCoteBinding) object, fieldId);
            case 1:
                return onChangeChatVMNotificationMsg((State<NotificationMsg>) object, fieldId);
            case 2:
                return onChangeChatVMRoomCallingInfo((State<RoomCallingInfo>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutInputCote(LayoutInputCoteBinding LayoutInputCote, int fieldId) {
        // Only a whole-object change (BR._all) marks the flag; returning true lets the base class
        // schedule a rebind, and any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                // 0x1 is outside 0x1e, so an input layout change skips the model reads and only
                // reaches executeBindingsOn at the end.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChatVMNotificationMsg(State<NotificationMsg> ChatVMNotificationMsg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // 0x2 falls only in the notice mask 0x1a, so only the notice text and visibility
                // are refreshed.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChatVMRoomCallingInfo(State<RoomCallingInfo> ChatVMRoomCallingInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // 0x4 falls only in the 0x1c mask, so only the meeting row's visibility is
                // refreshed.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the snapshot and clearing it under one lock means a flag set during this pass
        // survives for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String chatVMNotificationMsgGroupNotification = null;
        ChatVM chatVM = mChatVM;
        NotificationContent chatVMNotificationMsgGroup = null;
        NotificationMsg chatVMNotificationMsgLiveValue = null;
        RoomCallingInfo chatVMRoomCallingInfoValue = null;
        List<Participant> chatVMRoomCallingInfoValueParticipant = null;
        State<RoomCallingInfo> chatVMRoomCallingInfo = null;
        int chatVMNotificationMsgVisibleChatVMNotificationMsgandroidXDatabindingViewDataBindingSafeUnboxChatVMNotificationMsgInt8 = 0;
        boolean meetingLyVisibleChatVMRoomCallingInfoValueGetParticipantSizeInt0JavaLangObjectNull = false;
        State<NotificationMsg> chatVMNotificationMsg = null;
        boolean chatVMNotificationMsgLiveValueNull = false;
        int chatVMRoomCallingInfoValueParticipantSize = 0;
        int chatVMRoomCallingInfoVisibleInt8 = 0;

        // 0x1e covers full invalidation, a new model and the two observed fields; with only 0x1
        // set, no model field is read.
        if ((dirtyFlags & 0x1eL) != 0) {

            if ((dirtyFlags & 0x1aL) != 0) {
                // read chatVM.notificationMsg
                chatVMNotificationMsg = chatVM != null ? chatVM.notificationMsg : null;
                // Registering on every pass keeps local field 1 pointed at the State that the
                // current model holds.
                updateLiveDataRegistration(1, chatVMNotificationMsg);

                if (chatVMNotificationMsg != null) {
                    // read chatVM.notificationMsg.value
                    chatVMNotificationMsgLiveValue = chatVMNotificationMsg.getValue();
                }

                // Despite its name, this is true when a notification value is present.
                chatVMNotificationMsgLiveValueNull = chatVMNotificationMsgLiveValue != null;
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (chatVMNotificationMsgLiveValueNull) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if (chatVMNotificationMsgLiveValue != null) {
                    chatVMNotificationMsgGroup = chatVMNotificationMsgLiveValue.group;
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so a present value shows the notice even
                // when its group or its text is null.
                if (chatVMNotificationMsgLiveValueNull) {
                    chatVMNotificationMsgVisibleChatVMNotificationMsgandroidXDatabindingViewDataBindingSafeUnboxChatVMNotificationMsgInt8 = 0;
                }
                else {
                    chatVMNotificationMsgVisibleChatVMNotificationMsgandroidXDatabindingViewDataBindingSafeUnboxChatVMNotificationMsgInt8 = 8;
                }
                // Example: a value with a null group leaves the text variable null while the
                // notice stays visible.
                if (chatVMNotificationMsgGroup != null) {
                    chatVMNotificationMsgGroupNotification = chatVMNotificationMsgGroup.getNotification();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // read chatVM.roomCallingInfo
                chatVMRoomCallingInfo = chatVM != null ? chatVM.roomCallingInfo : null;
                updateLiveDataRegistration(2, chatVMRoomCallingInfo);

                if (chatVMRoomCallingInfo != null) {
                    // read chatVM.roomCallingInfo.value
                    chatVMRoomCallingInfoValue = chatVMRoomCallingInfo.getValue();
                }
                // Any missing link (no model, no State, no value or no participant list) leaves
                // the size at 0.
                if (chatVMRoomCallingInfoValue != null) {
                    // read chatVM.roomCallingInfo.value.participant
                    chatVMRoomCallingInfoValueParticipant = chatVMRoomCallingInfoValue.getParticipant();
                }
                if (chatVMRoomCallingInfoValueParticipant != null) {
                    // read ChatVM.roomCallingInfo.value.participant.size()
                    chatVMRoomCallingInfoValueParticipantSize = chatVMRoomCallingInfoValueParticipant.size();
                }
                // read ChatVM.roomCallingInfo.value.participant.size()>0
                meetingLyVisibleChatVMRoomCallingInfoValueGetParticipantSizeInt0JavaLangObjectNull
                 = chatVMRoomCallingInfoValueParticipantSize > 0;
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (meetingLyVisibleChatVMRoomCallingInfoValueGetParticipantSizeInt0JavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // Example: three participants give a size of 3, which is above 0, so the row gets
                // VISIBLE (0); an empty or missing list gives GONE (8).
                if (meetingLyVisibleChatVMRoomCallingInfoValueGetParticipantSizeInt0JavaLangObjectNull) {
                    chatVMRoomCallingInfoVisibleInt8 = 0;
                }
                else {
                    chatVMRoomCallingInfoVisibleInt8 = 8;
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Text and visibility are written only when a notice-related bit is set, so unrelated
            // rebinds leave them untouched.
            TextViewBindingAdapter.setText(this.mboundView3, chatVMNotificationMsgGroupNotification);
            this.notice.setVisibility(chatVMNotificationMsgVisibleChatVMNotificationMsgandroidXDatabindingViewDataBindingSafeUnboxChatVMNotificationMsgInt8);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The visibility goes to the view in slot 4, not to meetingLy in slot 5.
            this.mboundView4.setVisibility(chatVMRoomCallingInfoVisibleInt8);
        }
        // Runs the included binding's pending work after this binding's own updates, on every
        // pass.
        executeBindingsOn(layoutInputCote);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutInputCote
        flag 1 (0x2L): ChatVM.notificationMsg
        flag 2 (0x4L): ChatVM.roomCallingInfo
        flag 3 (0x8L): ChatVM
        flag 4 (0x10L): null
        flag 5 (0x20L): ChatVM.roomCallingInfo.value.participant.size()>0 ? View.VISIBLE : View.GONE
        flag 6 (0x40L): ChatVM.roomCallingInfo.value.participant.size()>0 ? View.VISIBLE : View.GONE
        flag 7 (0x80L): ChatVM.notificationMsg.value != null ? View.VISIBLE : View.GONE
        flag 8 (0x100L): ChatVM.notificationMsg.value != null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
