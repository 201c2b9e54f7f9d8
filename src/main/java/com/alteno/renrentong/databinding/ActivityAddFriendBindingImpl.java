/*
 * Concrete binding for the add-friend screen. mapBindings walks the inflated tree once and fills a
 * six-slot array: the root goes at 0 and each view with a registered id goes at its index from
 * sViewsWithIds. The private constructor hands these to the parent in the order of its fields. The
 * layout declares no variables or expressions, so the dirty flag only records that a rebind was
 * requested, and executeBindings just clears it.
 */
package com.alteno.renrentong.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.R;

/**
 * View references for R.layout.activity_add_friend: the back bar, the search box that opens the
 * search, the own ID, the own QR code entry and the scan entry.
 */
public class ActivityAddFriendBindingImpl extends ActivityAddFriendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The indices set the argument positions: txID sits at 3 but is passed last, after myQr at
        // 4 and scan at 5.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.input, 2);
        sViewsWithIds.put(R.id.txID, 3);
        sViewsWithIds.put(R.id.myQr, 4);
        sViewsWithIds.put(R.id.scan, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddFriendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityAddFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The back bar is an include, so its root is wrapped with ViewBackBinding.bind rather than
        // cast.
        super(bindingComponent, root, 0
            , bindings[1] != null ? com.alteno.renrentong.ouicore.databinding.ViewBackBinding.bind((View) bindings[1]) : null
            , (com.alteno.renrentong.ouicore.widget.SearchView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag now that mapping has read it; setRootTag then records this binding
        // on the root view.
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

    /**
     * The layout has no variables, so any id is accepted, nothing is stored and true comes back.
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
