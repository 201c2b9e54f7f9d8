/*
 * Finds every view of the activity_organization layout once and hands the typed references to
 * ActivityOrganizationBinding. A static table maps each view id to a slot index. The public
 * constructor has mapBindings walk the root view into a 68-slot array, and the private constructor
 * casts each slot into the matching superclass argument. The binding holds no variables or
 * observable fields, so the rebind cycle only tracks a dirty flag: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it without touching any view.
 */
package com.alteno.renrentong.ouicontact.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alteno.renrentong.ouicontact.R;
import com.alteno.renrentong.ouicore.databinding.ViewBackBinding;

public class ActivityOrganizationBindingImpl extends ActivityOrganizationBinding  {

    /**
     * No included layouts are registered, so sIncludes stays null; the back bar is bound from its
     * own slot in the constructor instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps resource ids to slot indices in the array that mapBindings returns. Slots 0 and 1
        // have no entry, so those two views are not located by id.
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices rise in pairs: back is 2, search 3 and the admin group 4. Then rl_organization_n
        // sits at 2n+3 and its image at 2n+4, for example 5 and 6 for n = 1 and 45 and 46 for n =
        // 21. The teacher group is 47, and rl_organization_t_n sits at 2n+46 with its image at
        // 2n+47, which gives 66 and 67 for t_10.
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.search, 3);
        sViewsWithIds.put(R.id.ll_admin, 4);
        sViewsWithIds.put(R.id.rl_organization_1, 5);
        sViewsWithIds.put(R.id.img_organization_1, 6);
        sViewsWithIds.put(R.id.rl_organization_2, 7);
        sViewsWithIds.put(R.id.img_organization_2, 8);
        sViewsWithIds.put(R.id.rl_organization_3, 9);
        sViewsWithIds.put(R.id.img_organization_3, 10);
        sViewsWithIds.put(R.id.rl_organization_4, 11);
        sViewsWithIds.put(R.id.img_organization_4, 12);
        sViewsWithIds.put(R.id.rl_organization_5, 13);
        sViewsWithIds.put(R.id.img_organization_5, 14);
        sViewsWithIds.put(R.id.rl_organization_6, 15);
        sViewsWithIds.put(R.id.img_organization_6, 16);
        sViewsWithIds.put(R.id.rl_organization_7, 17);
        sViewsWithIds.put(R.id.img_organization_7, 18);
        sViewsWithIds.put(R.id.rl_organization_8, 19);
        sViewsWithIds.put(R.id.img_organization_8, 20);
        sViewsWithIds.put(R.id.rl_organization_9, 21);
        sViewsWithIds.put(R.id.img_organization_9, 22);
        sViewsWithIds.put(R.id.rl_organization_10, 23);
        sViewsWithIds.put(R.id.img_organization_10, 24);
        sViewsWithIds.put(R.id.rl_organization_11, 25);
        sViewsWithIds.put(R.id.img_organization_11, 26);
        sViewsWithIds.put(R.id.rl_organization_12, 27);
        sViewsWithIds.put(R.id.img_organization_12, 28);
        sViewsWithIds.put(R.id.rl_organization_13, 29);
        sViewsWithIds.put(R.id.img_organization_13, 30);
        sViewsWithIds.put(R.id.rl_organization_14, 31);
        sViewsWithIds.put(R.id.img_organization_14, 32);
        sViewsWithIds.put(R.id.rl_organization_15, 33);
        sViewsWithIds.put(R.id.img_organization_15, 34);
        sViewsWithIds.put(R.id.rl_organization_16, 35);
        sViewsWithIds.put(R.id.img_organization_16, 36);
        sViewsWithIds.put(R.id.rl_organization_17, 37);
        sViewsWithIds.put(R.id.img_organization_17, 38);
        sViewsWithIds.put(R.id.rl_organization_18, 39);
        sViewsWithIds.put(R.id.img_organization_18, 40);
        sViewsWithIds.put(R.id.rl_organization_19, 41);
        sViewsWithIds.put(R.id.img_organization_19, 42);
        sViewsWithIds.put(R.id.rl_organization_20, 43);
        sViewsWithIds.put(R.id.img_organization_20, 44);
        sViewsWithIds.put(R.id.rl_organization_21, 45);
        sViewsWithIds.put(R.id.img_organization_21, 46);
        sViewsWithIds.put(R.id.ll_teacher, 47);
        sViewsWithIds.put(R.id.rl_organization_t_1, 48);
        sViewsWithIds.put(R.id.img_organization_t_1, 49);
        sViewsWithIds.put(R.id.rl_organization_t_2, 50);
        sViewsWithIds.put(R.id.img_organization_t_2, 51);
        sViewsWithIds.put(R.id.rl_organization_t_3, 52);
        sViewsWithIds.put(R.id.img_organization_t_3, 53);
        sViewsWithIds.put(R.id.rl_organization_t_4, 54);
        sViewsWithIds.put(R.id.img_organization_t_4, 55);
        sViewsWithIds.put(R.id.rl_organization_t_5, 56);
        sViewsWithIds.put(R.id.img_organization_t_5, 57);
        sViewsWithIds.put(R.id.rl_organization_t_6, 58);
        sViewsWithIds.put(R.id.img_organization_t_6, 59);
        sViewsWithIds.put(R.id.rl_organization_t_7, 60);
        sViewsWithIds.put(R.id.img_organization_t_7, 61);
        sViewsWithIds.put(R.id.rl_organization_t_8, 62);
        sViewsWithIds.put(R.id.img_organization_t_8, 63);
        sViewsWithIds.put(R.id.rl_organization_t_9, 64);
        sViewsWithIds.put(R.id.img_organization_t_9, 65);
        sViewsWithIds.put(R.id.rl_organization_t_10, 66);
        sViewsWithIds.put(R.id.img_organization_t_10, 67);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView0 and mboundView1 keep the views from slots 0 and 1; they stay private because no
     * public field of the superclass exposes them.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityOrganizationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 68 must exceed the largest index in sViewsWithIds, which is 67; adding a
        // view at a higher index without raising this count would place it outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 2 holds the root view of the included back bar, which ViewBackBinding.bind wraps; an
     * empty slot passes null instead of calling bind on a missing view.
     */
    private ActivityOrganizationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's string-sorted order, not slot order. For example,
        // imgOrganization10 is the second view argument and reads slot 24, because
        // rl_organization_10 sits at 23 and its image at 24. The 0 means no observable local
        // fields are tracked.
        super(bindingComponent, root, 0
            , bindings[2] != null ? ViewBackBinding.bind((View) bindings[2]) : null
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[67]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[65]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[66]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.RelativeLayout) bindings[54]
            , (android.widget.RelativeLayout) bindings[56]
            , (android.widget.RelativeLayout) bindings[58]
            , (android.widget.RelativeLayout) bindings[60]
            , (android.widget.RelativeLayout) bindings[62]
            , (android.widget.RelativeLayout) bindings[64]
            , (android.widget.ImageView) bindings[3]
            );
        // The two views that have no public field are kept here, and their tags are set to null
        // once mapping has found them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for that root
        // returns this object rather than building another.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the object lock, the same lock used by hasPendingBindings and
        // executeBindings, so the rebind pass sees a call made from any thread.
        synchronized(this) {
                // invalidateAll sets bit 0 alone; the field starts with all 64 bits set, and
                // either nonzero value counts as dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction, or after invalidateAll, until executeBindings runs; for
     * example, a flag of 0x1 gives true and 0 gives false.
     */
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
     * Returns true for every variableId and stores nothing, because this binding has no variable
     * fields to assign.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are registered, since the local field count passed up is 0, so no
     * change can trigger a rebind through this path.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no views to update from data, so a rebind pass only resets the flag to 0, after
     * which hasPendingBindings reports false.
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
