/*
 * Concrete binding for the contacts hub. The constructor maps the view tree once into an
 * eleven-slot array and hands the slots to the parent in field order. It wraps the two included
 * badge views in their own bindings. The dirty-flag methods have nothing to bind, because the
 * layout declares no variables or expressions.
 */
package com.alteno.renrentong.ouicontact.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouicontact.R;

/**
 * View references for R.layout.activity_contact: the search button and the rows of the contacts
 * hub. newFriendMessage and newGroupMessage are included view_badge layouts.
 */
public class ActivityContactBindingImpl extends ActivityContactBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each ID gets its own slot in the bindings array. Slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.search, 1);
        sViewsWithIds.put(R.id.rl_friend, 2);
        sViewsWithIds.put(R.id.rl_grounp, 3);
        sViewsWithIds.put(R.id.rl_contact, 4);
        sViewsWithIds.put(R.id.newFriendMessage, 5);
        sViewsWithIds.put(R.id.rl_group_notice, 6);
        sViewsWithIds.put(R.id.newGroupMessage, 7);
        sViewsWithIds.put(R.id.rl_organization, 8);
        sViewsWithIds.put(R.id.rl_external_contact, 9);
        sViewsWithIds.put(R.id.rl_setting_search, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus ten IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , bindings[5] != null ? com.alteno.renrentong.ouicore.databinding.ViewBadgeBinding.bind((View) bindings[5]) : null
            , bindings[7] != null ? com.alteno.renrentong.ouicore.databinding.ViewBadgeBinding.bind((View) bindings[7]) : null
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that data binding used to locate the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit marks a full rebind as pending, and executeBindings only clears it.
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
        // Any variable ID is reported as set, and nothing is stored, since the layout has no
        // variables.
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
