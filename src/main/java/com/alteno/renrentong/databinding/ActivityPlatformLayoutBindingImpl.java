/*
 * Concrete binding for the platform screen. mapBindings fills a ten-slot array from the inflated
 * tree: the root at 0, close at 1 and the tiles after it. The private constructor passes those
 * slots straight through in field order. No variables or expressions exist, so the dirty flag only
 * marks a requested rebind, and executeBindings resets it.
 */
package com.alteno.renrentong.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.R;

/**
 * Binds the education platform screen. No variables are declared and no expressions are evaluated.
 */
public class ActivityPlatformLayoutBindingImpl extends ActivityPlatformLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each tile's slot is its number plus one, for example ll_8 at 9, and that slot is also
        // its argument position.
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.ll_1, 2);
        sViewsWithIds.put(R.id.ll_2, 3);
        sViewsWithIds.put(R.id.ll_3, 4);
        sViewsWithIds.put(R.id.ll_4, 5);
        sViewsWithIds.put(R.id.ll_5, 6);
        sViewsWithIds.put(R.id.ll_6, 7);
        sViewsWithIds.put(R.id.ll_7, 8);
        sViewsWithIds.put(R.id.ll_8, 9);
    }

    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityPlatformLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root, close and eight tiles.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityPlatformLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            );
        // Here the root is a ScrollView, unlike the LinearLayout roots of the other screens.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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

    /**
     * Nothing is observed (the local field count is 0), so no change ever requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to evaluate; clearing the flag makes hasPendingBindings return false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
