/*
 * Implements the version-3 group-creation binding as pure view lookup: the constructor maps the
 * layout into an eight-slot array, casts or wraps each entry into the base-class fields and calls
 * invalidateAll. The layout binds no variables and observes no fields, so setVariable,
 * onFieldChange and executeBindings do no binding work beyond clearing the dirty flag.
 */
package com.alteno.renrentong.ouigroup.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouigroup.R;

public class ActivityCreateGroupV3BindingImpl extends ActivityCreateGroupV3Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a fixed slot from 1 to 7; slot 0 holds the root LinearLayout.
        sViewsWithIds.put(R.id.divider2, 1);
        sViewsWithIds.put(R.id.bottom, 2);
        sViewsWithIds.put(R.id.searchView, 3);
        sViewsWithIds.put(R.id.myFriends, 4);
        sViewsWithIds.put(R.id.group, 5);
        sViewsWithIds.put(R.id.recentContact, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Eight slots match indices 0 through 7 in the table above.
     */
    public ActivityCreateGroupV3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityCreateGroupV3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 1 hold included layouts, each wrapped through its own bind only when the
        // view was found, otherwise passed as null.
        super(bindingComponent, root, 0
            , bindings[2] != null ? com.alteno.renrentong.ouicore.databinding.LayoutSelectedFriendsBinding.bind((android.view.View) bindings[2]) : null
            , bindings[1] != null ? com.alteno.renrentong.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[1]) : null
            , (com.alteno.renrentong.ouicore.widget.InterceptLinearLayout) bindings[5]
            , (com.alteno.renrentong.ouicore.widget.InterceptLinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.alteno.renrentong.ouicore.widget.SearchView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag exists, so invalidateAll sets it and requestRebind schedules a
                // pass that merely clears it.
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
        // Reports success for every id without storing anything, since the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no change can mark this binding dirty.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
