/*
 * Fills ActivityCustomEmojiManageBinding from an inflated activity_custom_emoji_manage view, using
 * an 8-slot array from mapBindings. Slot 0 is the root LinearLayout and slot 1 is a
 * RelativeLayout. Slot 2 and slots 4 to 7 come from sViewsWithIds, and slot 3, which is not listed
 * there, holds a divider include. After the fields are set, invalidateAll schedules a rebind. The
 * layout has no bound expressions, so that rebind's executeBindings only resets the dirty flag.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouiconversation.R;

/**
 * 自定义表情管理
 */
public class ActivityCustomEmojiManageBindingImpl extends ActivityCustomEmojiManageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 3 is left out of this map because it belongs to the divider include, and slots 0
        // and 1 are the two containers.
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.manage, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.count, 6);
        sViewsWithIds.put(R.id.deleteCount, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.alteno.renrentong.ouicore.databinding.ViewDividingLineBinding mboundView01;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityCustomEmojiManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is one more than the highest slot, which is 7 for deleteCount.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityCustomEmojiManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // back is wrapped only when slot 2 holds a view. The other arguments are cast directly, so
        // if a view's type changes in the layout, the cast fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (bindings[2] != null) ? com.alteno.renrentong.ouicore.databinding.ViewBackBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that the layout placed on the root, before setRootTag links root
        // to this binding.
        this.mboundView0.setTag(null);
        // The divider include gets its own binding when slot 3 is filled and is null otherwise.
        // This class never reads it again.
        this.mboundView01 = (bindings[3] != null) ? com.alteno.renrentong.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is the only flag used. It stays set until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read inside the same lock that guards the writes to it.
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
            // Only the flag is reset, since there are no expressions to apply to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
