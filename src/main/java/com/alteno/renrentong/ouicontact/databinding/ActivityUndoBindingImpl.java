/*
 * Concrete data binding for activity_undo, holding three tab buttons with their indicator views in
 * a radio group, three lists and an included back bar. The constructor maps eleven ids plus the
 * root into a 12-slot array and wraps the back slot in its own ViewBackBinding. It hands
 * everything to the parent class and marks itself dirty. With no variables or expressions, a
 * rebind only clears mDirtyFlags under the instance lock.
 */
package com.alteno.renrentong.ouicontact.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouicontact.R;

/**
 * Binds the to-do screen. No variables are declared and no expressions are evaluated.
 */
public class ActivityUndoBindingImpl extends ActivityUndoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The back view is found by id like any other view, not through sIncludes, which stays
        // null.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.menuGroup, 2);
        sViewsWithIds.put(R.id.men1, 3);
        sViewsWithIds.put(R.id.men2, 4);
        sViewsWithIds.put(R.id.men3, 5);
        sViewsWithIds.put(R.id.men_bg1, 6);
        sViewsWithIds.put(R.id.men_bg2, 7);
        sViewsWithIds.put(R.id.men_bg3, 8);
        sViewsWithIds.put(R.id.all_undo, 9);
        sViewsWithIds.put(R.id.will_undo, 10);
        sViewsWithIds.put(R.id.has_undo, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityUndoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 12 slots: the root at 0 plus the eleven ids at 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityUndoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order rather than the slot order, so slot 9
        // goes first. Slot 1, the back view, is wrapped with ViewBackBinding.bind, or passed as
        // null when no view was found for it.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , bindings[1] != null ? com.alteno.renrentong.ouicore.databinding.ViewBackBinding.bind((View) bindings[1]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.RadioGroup) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a coming frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
