/*
 * Binds the contact-list screen layout to a UserLogic object and shows its connection status in a
 * banner, which has a background, an icon, a text and a text colour. The constructor maps the
 * inflated tree once, keeps references to the views and calls invalidateAll to schedule the first
 * bind. setUser and changes to user.connectStatus each set their own bit in mDirtyFlags while
 * holding the lock on this. executeBindings later takes and clears all bits in one step, then
 * rebuilds the banner from the current status value and its ordinal.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.alteno.renrentong.ouiconversation.BR;
import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouicore.base.vm.State;
import com.alteno.renrentong.ouicore.databinding.ViewBadgeBinding;
import com.alteno.renrentong.ouicore.vm.ContactListVM;
import com.alteno.renrentong.ouicore.vm.UserLogic;
import com.alteno.renrentong.ouicore.widget.SearchView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FragmentContactListBindingImpl extends FragmentContactListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slot in the array that mapBindings
     * returns. Slots 0 to 5 hold the tagged views that the bindings write, so this table starts at
     * slot 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending updates, guarded by synchronized(this). It starts as all ones and is
     * replaced by 0x8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.undo_newMessage, 6);
        sViewsWithIds.put(R.id.newMessage, 7);
        sViewsWithIds.put(R.id.header, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.avatar, 10);
        sViewsWithIds.put(R.id.name, 11);
        sViewsWithIds.put(R.id.searchView, 12);
        sViewsWithIds.put(R.id.pin, 13);
        sViewsWithIds.put(R.id.undo, 14);
        sViewsWithIds.put(R.id.contact, 15);
        sViewsWithIds.put(R.id.addFriend, 16);
        sViewsWithIds.put(R.id.all_message, 17);
        sViewsWithIds.put(R.id.unread_message, 18);
        sViewsWithIds.put(R.id.read_message, 19);
        sViewsWithIds.put(R.id.recyclerView, 20);
    }

    public FragmentContactListBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the total slot count: the six tagged views plus the fifteen views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentContactListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observed-field slot, which executeBindings uses for
        // user.connectStatus. Each included badge layout gets its own binding only when its view
        // was found.
        super(bindingComponent, root, 1,
                (ImageView) bindings[16],
                (TextView) bindings[17],
                (ImageView) bindings[10],
                (LinearLayout) bindings[1],
                (ImageView) bindings[15],
                (FrameLayout) bindings[8],
                (RelativeLayout) bindings[5],
                (TextView) bindings[11],
                bindings[7] != null ? ViewBadgeBinding.bind((View) bindings[7]) : null,
                (ImageView) bindings[13],
                (TextView) bindings[19],
                (SwipeRecyclerView) bindings[20],
                (RelativeLayout) bindings[4],
                (SearchView) bindings[12],
                (ImageView) bindings[2],
                (TextView) bindings[3],
                (RelativeLayout) bindings[9],
                (ImageView) bindings[14],
                bindings[6] != null ? ViewBadgeBinding.bind((View) bindings[6]) : null,
                (TextView) bindings[18]);
        // Clears the tags that mapBindings read to place these views in their slots.
        this.connectStatus.setTag(null);
        this.llContact.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlUndo.setTag(null);
        this.status.setTag(null);
        this.statusTips.setTag(null);
        setRootTag(root);
        // Forces a full first bind, so the status views are filled even before any variable is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the initial -1 with 0x8 alone, and executeBindings treats 0x8 like a user
            // change.
            this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown variable ids return false, so the caller can tell the value was ignored.
        boolean variableSet = true;
        if (variableId == BR.cLv) {
            this.setCLv((ContactListVM) variable);
        } else if (variableId == BR.user) {
            this.setUser((UserLogic) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCLv(@Nullable ContactListVM CLv) {
        this.mCLv = CLv;
    }

    @Override
    public void setUser(@Nullable UserLogic user) {
        this.mUser = user;
        synchronized (this) {
            // Marks the user as dirty before notifying and rebinding, so the next executeBindings
            // reads user.connectStatus again and moves its observer to the new State.
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the user.connectStatus slot that executeBindings registers. Any other
        // id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeUserConnectStatus((State<UserLogic.ConnectStatus>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUserConnectStatus(final State<UserLogic.ConnectStatus> object, final int fieldId) {
        // Only a whole-object change (BR._all) sets 0x1 and returns true. Other field ids are
        // ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // Dirty flags: 0x1 user.connectStatus, 0x4 user, 0x8 invalidateAll
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and zeroes the flags under the lock, so any update that arrives during this pass
        // sets fresh bits and causes another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        UserLogic user = this.mUser;
        boolean useWarningBackground = true;
        String userConnectStatusValue = null;
        int userConnectStatusOrdinal = 0;
        boolean isSucc = false;
        boolean isConnecting = false;
        // 0xd is 0x1|0x4|0x8. A status change, a new user or a full invalidation each recompute
        // every value that depends on the status.
        if ((dirtyFlags & 0xdL) != 0) {
            State<UserLogic.ConnectStatus> userConnectStatus = null;
            if (user != null) {
                // read user.connectStatus
                userConnectStatus = user.connectStatus;
            }
            // Registers slot 0 again on every pass. A replaced user swaps the observed State, and
            // a null user drops it; later changes then come back through onFieldChange.
            this.updateLiveDataRegistration(0, userConnectStatus);
            UserLogic.ConnectStatus userConnectStatusConnectStatus = null;
            if (userConnectStatus != null) {
                // read user.connectStatus.getValue()
                userConnectStatusConnectStatus = userConnectStatus.getValue();
            }
            // When there is no user, no State or no value, the text stays null and the ordinal
            // stays 0.
            if (userConnectStatusConnectStatus != null) {
                // read user.connectStatus.getValue().value
                userConnectStatusValue = userConnectStatusConnectStatus.value;

                // read user.connectStatus.getValue().ordinal()
                userConnectStatusOrdinal = userConnectStatusConnectStatus.ordinal();
            }
            // Only ordinals 2 and 1 are tested directly here. Bits 0x2000/0x1000 and 0x20/0x10
            // record the outcomes for the derived checks below.
            isSucc = userConnectStatusOrdinal == 2;
            isConnecting = userConnectStatusOrdinal == 1;
            if ((dirtyFlags & 0xdL) != 0) {
                if (isSucc) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (isConnecting) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        // Ordinal 4 counts only on the branch where the ordinal is not 2, and ordinal 3 counts
        // only where it is not 1.
        boolean isDisconnecting = (dirtyFlags & 0x1000L) != 0 && userConnectStatusOrdinal == 4;
        boolean showLoading = (dirtyFlags & 0x10L) != 0 && userConnectStatusOrdinal == 3;
        Drawable connectStatusBackground;
        int statusTipsTextColor;
        // Example: ordinal 1 gives showLoading true and useWarningBackground false, which means
        // the theme colour, the sty_radius_6_330089ff background and ic_loading. Ordinal 4 gives
        // showLoading false and useWarningBackground true, which means txt_warning, the warning
        // background and ic_sync_err. Ordinal 0 gives txt_warning, sty_radius_6_330089ff and
        // ic_sync_err.
        if ((dirtyFlags & 0xdL) != 0) {
            if (isConnecting) {
                showLoading = true;
            }
            if (!isSucc) {
                // Ordinal 2 skips this step and keeps the initial value of true.
                useWarningBackground = isDisconnecting;
            }

            if ((dirtyFlags & 0xdL) != 0) {
                if (showLoading) {
                    dirtyFlags |= 0x80L | 0x200L;
                } else {
                    dirtyFlags |= 0x40L | 0x100L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (useWarningBackground) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            // Colour and background are resolved only when a bit in 0xd is set. Otherwise the
            // defaults below are kept.
            statusTipsTextColor = getColorFromResource(this.statusTips,
                    showLoading ? com.alteno.renrentong.ouicore.R.color.theme
                            : com.alteno.renrentong.ouicore.R.color.txt_warning);
            connectStatusBackground = AppCompatResources.getDrawable(this.connectStatus.getContext(),
                    useWarningBackground ? com.alteno.renrentong.ouicore.R.drawable.sty_radius_6_33warning
                            : com.alteno.renrentong.ouicore.R.drawable.sty_radius_6_330089ff);
        } else {
            statusTipsTextColor = 0;
            connectStatusBackground = null;
            showLoading = false;
        }
        Drawable statusDrawable = null;
        // The showLoading choice sets exactly one of 0x100 and 0x200, so only the drawable that is
        // shown gets loaded.
        if ((dirtyFlags & 0x100L) != 0) {
            statusDrawable = ContextCompat.getDrawable(getRoot().getContext(), R.mipmap.ic_sync_err);
        }
        Drawable loadingDrawable = null;
        if ((dirtyFlags & 0x200L) != 0) {
            loadingDrawable = ContextCompat.getDrawable(getRoot().getContext(), R.mipmap.ic_loading);
        }
        // ic_loading replaces ic_sync_err only when showLoading is true. With no bit in 0xd set,
        // the drawable becomes null and is not applied.
        if ((dirtyFlags & 0xdL) != 0) {
            if (showLoading) {
                statusDrawable = loadingDrawable;
            }
        } else {
            statusDrawable = null;
        }
        // All four views are written in one step, so text, colour, icon and background always come
        // from the same status read.
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapter.setBackground(this.connectStatus, connectStatusBackground);
            ImageViewBindingAdapter.setImageDrawable(this.status, statusDrawable);
            TextViewBindingAdapter.setText(this.statusTips, userConnectStatusValue);
            this.statusTips.setTextColor(statusTipsTextColor);
        }
    }
}
