/*
 * Concrete data binding for activity_new_friend. Its constructor collects the tab group, both tab
 * buttons, both indicator views and both lists through mapBindings. It passes them to the abstract
 * parent and marks the binding dirty. The layout declares no variables, so a rebind only resets
 * mDirtyFlags, the dirty state guarded by the instance lock.
 */
package com.alteno.renrentong.ouicontact.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouicontact.R;

/**
 * View references for R.layout.activity_new_friend: the received/sent tabs (men1, men2 in
 * menuGroup, with their indicators menBg1, menBg2) and one list per tab.
 */
public class ActivityNewFriendBindingImpl extends ActivityNewFriendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot in the bindings array. Slots 1 to 7 follow the root at 0,
        // which is why mapBindings is asked for 8.
        sViewsWithIds.put(R.id.menuGroup, 1);
        sViewsWithIds.put(R.id.men1, 2);
        sViewsWithIds.put(R.id.men2, 3);
        sViewsWithIds.put(R.id.men_bg1, 4);
        sViewsWithIds.put(R.id.men_bg2, 5);
        sViewsWithIds.put(R.id.recyclerViewFromFriend, 6);
        sViewsWithIds.put(R.id.recyclerViewFromMy, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityNewFriendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityNewFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not the slot order. For example,
        // menuGroup in slot 1 is passed fifth, so a changed id table needs both places updated.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.RadioGroup) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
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

    /**
     * No variables exist, so nothing is stored and every id yields true.
     */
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
