/*
 * Concrete binding for activity_group_manager. mapBindings fills a seven-slot array from the root
 * and six id-tagged views. The constructor casts those views to their widget types, passes them to
 * the parent and marks the binding dirty so a first rebind is scheduled. The layout has no
 * variables or expressions, so executeBindings only clears the flag that hasPendingBindings
 * checks. setVariable accepts any id without storing anything.
 */
package com.alteno.renrentong.ouigroup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouigroup.R;

/**
 * View references for R.layout.activity_group_manager: the switches for muting the group, join
 * verification, name and avatar changes, the entry for muting members and the member grid.
 */
public class ActivityGroupManagerBindingImpl extends ActivityGroupManagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 are the switches, slot 5 is the add view and slot 6 is the list. Slot 0 is
        // the root, so mapBindings is given a size of 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.slideButton, 1);
        sViewsWithIds.put(R.id.slideButton1, 2);
        sViewsWithIds.put(R.id.slideButton2, 3);
        sViewsWithIds.put(R.id.slideButton3, 4);
        sViewsWithIds.put(R.id.add, 5);
        sViewsWithIds.put(R.id.recyclerview, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityGroupManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityGroupManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order. Each cast
        // must match the layout's widget, or creation throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.alteno.renrentong.ouicore.widget.SlideButton) bindings[1]
            , (com.alteno.renrentong.ouicore.widget.SlideButton) bindings[2]
            , (com.alteno.renrentong.ouicore.widget.SlideButton) bindings[3]
            , (com.alteno.renrentong.ouicore.widget.SlideButton) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings read to find this root.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view, so that later lookups on that view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One non-zero flag makes hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and value, although nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so every change is reported as unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written to; clearing the flag alone ends the pending rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
