/*
 * Drives the set-mute screen from a GroupVM: five clickable rows each send a fixed mute value, 1
 * to 5, to GroupVM.selectMute, and five tick images show only the one whose value equals
 * GroupVM.muteStatus. The constructor maps a 15-slot view array, wires one OnClickListener per row
 * with ids 1 to 5 that all route back into _internalCallbackOnClick, and calls invalidateAll.
 * Setting the model or a muteStatus change sets bits in mDirtyFlags under the object lock and
 * requests a rebind; executeBindings then takes and clears those bits, re-registers the LiveData
 * observer and applies listeners and visibilities.
 */
package com.alteno.renrentong.ouigroup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouigroup.BR;
import com.alteno.renrentong.ouigroup.R;

public class ActivitySetMuteBindingImpl extends ActivitySetMuteBinding implements com.alteno.renrentong.ouigroup.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only submit (13) and customize_day (14) need id entries; slots 0 to 12 are still filled
        // and read in the constructor.
        sViewsWithIds.put(R.id.submit, 13);
        sViewsWithIds.put(R.id.customize_day, 14);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Row whose click sends mute value 5; its tick is the view in slot 11.
     */
    @NonNull
    private final com.alteno.renrentong.ouicore.widget.InterceptLinearLayout mboundView10;
    /**
     * Included back bar in slot 12; null when that slot is empty.
     */
    @Nullable
    private final com.alteno.renrentong.ouicore.databinding.ViewBackBinding mboundView11;
    /**
     * Row whose click sends mute value 1; its tick is the view in slot 3.
     */
    @NonNull
    private final com.alteno.renrentong.ouicore.widget.InterceptLinearLayout mboundView2;
    /**
     * Row whose click sends mute value 2; its tick is the view in slot 5.
     */
    @NonNull
    private final com.alteno.renrentong.ouicore.widget.InterceptLinearLayout mboundView4;
    /**
     * Row whose click sends mute value 3; its tick is the view in slot 7.
     */
    @NonNull
    private final com.alteno.renrentong.ouicore.widget.InterceptLinearLayout mboundView6;
    /**
     * Row whose click sends mute value 4; its tick is the view in slot 9.
     */
    @NonNull
    private final com.alteno.renrentong.ouicore.widget.InterceptLinearLayout mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Each mCallbackN carries id N into _internalCallbackOnClick; this one is attached to
     * mboundView2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivitySetMuteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots cover indices 0 to 14, the highest being customize_day.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitySetMuteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count: slot 0 is kept for observing GroupVM.muteStatus, matching
        // updateLiveDataRegistration(0, ...) and case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.alteno.renrentong.ouicore.widget.InterceptLinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (bindings[12] != null) ? com.alteno.renrentong.ouicore.databinding.ViewBackBinding.bind((View) bindings[12]) : null;
        this.mboundView2 = (com.alteno.renrentong.ouicore.widget.InterceptLinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.alteno.renrentong.ouicore.widget.InterceptLinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (com.alteno.renrentong.ouicore.widget.InterceptLinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.alteno.renrentong.ouicore.widget.InterceptLinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        // Clears the binding tags on the ticks, whose visibility executeBindings sets.
        this.tick.setTag(null);
        this.tick2.setTag(null);
        this.tick3.setTag(null);
        this.tick4.setTag(null);
        this.tick5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.alteno.renrentong.ouigroup.generated.callback.OnClickListener(this, 4);
        // The listeners are built before invalidateAll so the first executeBindings can attach
        // them; the id decides which selectMute value a click sends.
        mCallback2 = new com.alteno.renrentong.ouigroup.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.alteno.renrentong.ouigroup.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.alteno.renrentong.ouigroup.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.alteno.renrentong.ouigroup.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x4, which makes the first executeBindings attach the row listeners and
        // compute every tick visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind; 0x1 (muteStatus changed) and 0x2 (GroupVM replaced) are
                // set elsewhere, and any of the three, mask 0x7, triggers a tick refresh.
                mDirtyFlags = 0x4L;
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
        if (BR.GroupVM == variableId) {
            setGroupVM((com.alteno.renrentong.ouicore.vm.GroupVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroupVM(@Nullable com.alteno.renrentong.ouicore.vm.GroupVM GroupVM) {
        this.mGroupVM = GroupVM;
        synchronized(this) {
            // 0x2 records the new model so the next rebind reads muteStatus from it and moves the
            // LiveData observer to it.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the GroupVM property changed, before the rebind is
        // requested.
        notifyPropertyChanged(BR.GroupVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the muteStatus LiveData registered in executeBindings; any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeGroupVMMuteStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGroupVMMuteStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> GroupVMMuteStatus, int fieldId) {
        // Only a whole-value change (BR._all) marks 0x1; returning true reports that a rebind is
        // needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a flag set while binding runs is kept
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int muteStatusUnboxed = 0;
        boolean isMuteStatus1 = false;
        boolean isMuteStatus2 = false;
        boolean isMuteStatus3 = false;
        boolean isMuteStatus4 = false;
        boolean isMuteStatus5 = false;
        int tickVisibility = 0;
        int tick2Visibility = 0;
        int tick3Visibility = 0;
        int tick4Visibility = 0;
        int tick5Visibility = 0;
        com.alteno.renrentong.ouicore.vm.GroupVM GroupVM = mGroupVM;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> GroupVMMuteStatus = null;
        java.lang.Integer muteStatusVal = null;

        // Any of 0x1, 0x2 or 0x4 means the LiveData, the model or the whole binding changed, so
        // muteStatus is read again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (GroupVM != null) {
                    // read GroupVM.muteStatus
                    GroupVMMuteStatus = GroupVM.muteStatus;
                }
                // Points observer slot 0 at the current LiveData and drops the previous one; with
                // no GroupVM the argument is null and nothing is observed.
                updateLiveDataRegistration(0, GroupVMMuteStatus);


                // A null LiveData or a null value leaves muteStatusVal null, which safeUnbox turns
                // into 0, so every tick becomes GONE.
                if (GroupVMMuteStatus != null) {
                    // read GroupVM.muteStatus.getValue()
                    muteStatusVal = GroupVMMuteStatus.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(GroupVM.muteStatus.getValue())
                muteStatusUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(muteStatusVal);
                // read (androidx.databinding.ViewDataBinding.safeUnbox(GroupVM.muteStatus.getValue()) == 4)
                isMuteStatus4 = (muteStatusUnboxed) == (4);
                // read (androidx.databinding.ViewDataBinding.safeUnbox(GroupVM.muteStatus.getValue()) == 1)
                isMuteStatus1 = (muteStatusUnboxed) == (1);
                // read (androidx.databinding.ViewDataBinding.safeUnbox(GroupVM.muteStatus.getValue()) == 3)
                isMuteStatus3 = (muteStatusUnboxed) == (3);
                // read (androidx.databinding.ViewDataBinding.safeUnbox(GroupVM.muteStatus.getValue()) == 2)
                isMuteStatus2 = (muteStatusUnboxed) == (2);
                // read (androidx.databinding.ViewDataBinding.safeUnbox(GroupVM.muteStatus.getValue()) == 5)
                isMuteStatus5 = (muteStatusUnboxed) == (5);
            if((dirtyFlags & 0x7L) != 0) {
                if(isMuteStatus5) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(isMuteStatus3) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(isMuteStatus1) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(isMuteStatus4) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(isMuteStatus2) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read isMuteStatus == 2 ? View.VISIBLE : View.GONE
                tick2Visibility = ((muteStatusUnboxed) == (2)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read isMuteStatus == 4 ? View.VISIBLE : View.GONE
                tick4Visibility = ((muteStatusUnboxed) == (4)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read isMuteStatus == 1 ? View.VISIBLE : View.GONE
                tickVisibility = ((muteStatusUnboxed) == (1)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read isMuteStatus == 3 ? View.VISIBLE : View.GONE
                tick3Visibility = ((muteStatusUnboxed) == (3)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read isMuteStatus == 5 ? View.VISIBLE : View.GONE
                tick5Visibility = ((muteStatusUnboxed) == (5)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // The listeners do not depend on the model, so they are attached only on the 0x4 full
        // rebind, not on each muteStatus change.
        if ((dirtyFlags & 0x4L) != 0) {

            // Slot 10 sends 5, slot 2 sends 1, slot 4 sends 2, slot 6 sends 3 and slot 8 sends 4.
            this.mboundView10.setOnClickListener(mCallback5);
            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback3);
            this.mboundView8.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: muteStatus holding 3 gives muteStatusUnboxed 3, so tick3Visibility is
            // VISIBLE and the other four are GONE; any value outside 1 to 5 hides all five.
            this.tick.setVisibility(tickVisibility);
            this.tick2.setVisibility(tick2Visibility);
            this.tick3.setVisibility(tick3Visibility);
            this.tick4.setVisibility(tick4Visibility);
            this.tick5.setVisibility(tick5Visibility);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int id, android.view.View callbackArg_0) {
        // id is the number given to the OnClickListener when it was built; ids with no case do
        // nothing.
        switch(id) {
            case 1: {
                // GroupVM != null
                boolean GroupVMJavaLangObjectNull = false;
                // GroupVM
                com.alteno.renrentong.ouicore.vm.GroupVM GroupVM = mGroupVM;



                // mGroupVM is read at click time, so a model set after the listeners were attached
                // is still used; with no model the click is ignored.
                GroupVMJavaLangObjectNull = (GroupVM) != (null);
                if (GroupVMJavaLangObjectNull) {


                    // This call updates no view directly; the ticks move only through a later
                    // rebind, such as the one a muteStatus change schedules.
                    GroupVM.selectMute(1);
                }
                break;
            }
            case 2: {
                // GroupVM != null
                boolean GroupVMJavaLangObjectNull = false;
                // GroupVM
                com.alteno.renrentong.ouicore.vm.GroupVM GroupVM = mGroupVM;



                GroupVMJavaLangObjectNull = (GroupVM) != (null);
                if (GroupVMJavaLangObjectNull) {


                    // Row in slot 4, with the same null check as case 1.
                    GroupVM.selectMute(2);
                }
                break;
            }
            case 3: {
                // GroupVM != null
                boolean GroupVMJavaLangObjectNull = false;
                // GroupVM
                com.alteno.renrentong.ouicore.vm.GroupVM GroupVM = mGroupVM;



                GroupVMJavaLangObjectNull = (GroupVM) != (null);
                if (GroupVMJavaLangObjectNull) {


                    // Row in slot 6, with the same null check as case 1.
                    GroupVM.selectMute(3);
                }
                break;
            }
            case 4: {
                // GroupVM != null
                boolean GroupVMJavaLangObjectNull = false;
                // GroupVM
                com.alteno.renrentong.ouicore.vm.GroupVM GroupVM = mGroupVM;



                GroupVMJavaLangObjectNull = (GroupVM) != (null);
                if (GroupVMJavaLangObjectNull) {


                    // Row in slot 8, with the same null check as case 1.
                    GroupVM.selectMute(4);
                }
                break;
            }
            case 5: {
                // GroupVM != null
                boolean GroupVMJavaLangObjectNull = false;
                // GroupVM
                com.alteno.renrentong.ouicore.vm.GroupVM GroupVM = mGroupVM;



                GroupVMJavaLangObjectNull = (GroupVM) != (null);
                if (GroupVMJavaLangObjectNull) {


                    // Row in slot 10, with the same null check as case 1.
                    GroupVM.selectMute(5);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
