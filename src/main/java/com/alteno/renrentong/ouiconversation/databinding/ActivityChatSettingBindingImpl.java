/*
 * Builds ActivityChatSettingBinding from an inflated activity_chat_setting view. mapBindings fills
 * a 26-slot array. The ids in sViewsWithIds take slots 3 and 7 to 25. The root, two containers not
 * listed in the map and three included divider layouts take slots 0, 1, 2 and 4 to 6. The private
 * constructor passes the public views to the superclass and keeps the rest in private fields, then
 * schedules a rebind. The layout has no bound expressions, so that rebind only clears the dirty
 * flag.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouiconversation.R;

/**
 * 聊天信息
 */
public class ActivityChatSettingBindingImpl extends ActivityChatSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 3 holds the root of the included back layout. Slots 4 to 6 are missing from this
        // map because they go to the three divider includes, so a newly listed id must not reuse
        // those numbers.
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.user, 7);
        sViewsWithIds.put(R.id.avatar, 8);
        sViewsWithIds.put(R.id.userName, 9);
        sViewsWithIds.put(R.id.addChat, 10);
        sViewsWithIds.put(R.id.searchChat, 11);
        sViewsWithIds.put(R.id.picture, 12);
        sViewsWithIds.put(R.id.video, 13);
        sViewsWithIds.put(R.id.file, 14);
        sViewsWithIds.put(R.id.topChat, 15);
        sViewsWithIds.put(R.id.topSlideButton, 16);
        sViewsWithIds.put(R.id.letbe, 17);
        sViewsWithIds.put(R.id.no_disturb, 18);
        sViewsWithIds.put(R.id.readVanish, 19);
        sViewsWithIds.put(R.id.readVanishTime, 20);
        sViewsWithIds.put(R.id.readVanishNum, 21);
        sViewsWithIds.put(R.id.chatbg, 22);
        sViewsWithIds.put(R.id.searchRecord, 23);
        sViewsWithIds.put(R.id.complaints, 24);
        sViewsWithIds.put(R.id.clearRecord, 25);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.widget.RelativeLayout mboundView1;
    @Nullable
    private final android.widget.LinearLayout mboundView2;
    @Nullable
    private final com.alteno.renrentong.ouicore.databinding.ViewDividingLineBinding mboundView21;
    @Nullable
    private final com.alteno.renrentong.ouicore.databinding.ViewDividingLineBinding mboundView22;
    @Nullable
    private final com.alteno.renrentong.ouicore.databinding.ViewDividingLineBinding mboundView23;

    public ActivityChatSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is one more than the highest slot, which is 25 for clearRecord.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityChatSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not the slot order. For example,
        // addChat comes first from slot 10, then avatar from slot 8.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (com.alteno.renrentong.ouicore.widget.AvatarImage) bindings[8]
            , (bindings[3] != null) ? com.alteno.renrentong.ouicore.databinding.ViewBackBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (com.alteno.renrentong.ouicore.widget.SlideButton) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (com.alteno.renrentong.ouicore.widget.SlideButton) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[15]
            , (com.alteno.renrentong.ouicore.widget.SlideButton) bindings[16]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            );
        // Clearing the tags on slots 0, 1 and 2 removes the markers the layout placed on those
        // views.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This class reads mboundView1 and mboundView2 only for the tag reset.
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Each divider include is given its own ViewDividingLineBinding when its slot is filled,
        // and is null otherwise. The three fields are not read again in this class.
        this.mboundView21 = (bindings[4] != null) ? com.alteno.renrentong.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView22 = (bindings[5] != null) ? com.alteno.renrentong.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView23 = (bindings[6] != null) ? com.alteno.renrentong.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[6]) : null;
        setRootTag(root);
        // Runs after every field is assigned, so the rebind it schedules sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the single flag makes hasPendingBindings return true until
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check reads the flag inside the same lock that invalidateAll and executeBindings
            // use for writing it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset. There are no expressions, so no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
