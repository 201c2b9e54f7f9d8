/*
 * Implements the group-creation binding, keeping the name text field and the view model's
 * groupName LiveData in sync in both directions and enabling the submit button only while that
 * name is non-empty. The constructor maps views into a 10-slot array, wraps the included layouts,
 * then calls invalidateAll. setGroupVM and LiveData changes set bits in mDirtyFlags and request a
 * rebind; executeBindings later reads and clears those bits and pushes values to the views. The
 * inverse listener writes user edits back into groupName, which marks that field dirty again.
 */
package com.alteno.renrentong.ouigroup.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouicore.vm.GroupVM;
import com.alteno.renrentong.ouigroup.BR;
import com.alteno.renrentong.ouigroup.R;

public class ActivityCreateGroupBindingImpl extends ActivityCreateGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 8 and 9 are for views that have ids but no bound expressions; slots 0 to 7 are
        // filled by mapBindings from the layout's binding tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selectNum, 8);
        sViewsWithIds.put(R.id.recyclerview, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final com.alteno.renrentong.ouicore.databinding.ViewDividingLineBinding mboundView01;
    @Nullable
    private final com.alteno.renrentong.ouicore.databinding.ViewDividingLineBinding mboundView02;
    @Nullable
    private final com.alteno.renrentong.ouicore.databinding.ViewDividingLineBinding mboundView03;
    @NonNull
    private final RelativeLayout mboundView1;
    @Nullable
    private final com.alteno.renrentong.ouicore.databinding.ViewBackBinding mboundView11;
    // Inverse Binding Event Handlers
    private InverseBindingListener groupNameandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the EditText text changes; does nothing when either the view model or its
        // groupName is null, so edits made before setGroupVM are not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of groupVM.groupName.value
            //         is groupVM.groupName.setValue((java.lang.String) callbackArg_0)
            String groupNameVal = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(groupName);
            // groupVM != null
            boolean groupVMJavaLangObjectNull = false;
            // groupVM
            GroupVM groupVM = mGroupVM;


            groupVMJavaLangObjectNull = (groupVM) != (null);
            if (groupVMJavaLangObjectNull) {


                // groupVM.groupName != null
                boolean groupVMGroupNameJavaLangObjectNull = false;
                // groupVM.groupName
                androidx.lifecycle.MutableLiveData<java.lang.String> groupVMGroupName = groupVM.groupName;


                groupVMGroupNameJavaLangObjectNull = (groupVMGroupName) != (null);
                if (groupVMGroupNameJavaLangObjectNull) {




                    groupVMGroupName.setValue(((java.lang.String) (groupNameVal)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public ActivityCreateGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 through 9, which the private constructor below reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityCreateGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the observed groupName LiveData, matching
        // the id handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[3]
            );
        this.groupName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Included layouts are wrapped only if their view is present; a missing view leaves the
        // wrapper null.
        this.mboundView01 = (bindings[5] != null) ? com.alteno.renrentong.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView02 = (bindings[6] != null) ? com.alteno.renrentong.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView03 = (bindings[7] != null) ? com.alteno.renrentong.ouicore.databinding.ViewDividingLineBinding.bind((android.view.View) bindings[7]) : null;
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (bindings[4] != null) ? com.alteno.renrentong.ouicore.databinding.ViewBackBinding.bind((android.view.View) bindings[4]) : null;
        this.submit.setTag(null);
        setRootTag(root);
        // Sets flag 2, so the first executeBindings both writes values and installs the text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits such as the initial all-ones value are
                // dropped; 0x4 alone still passes both the 0x7 and the 0x4 checks in
                // executeBindings.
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
        // Only the BR.GroupVM id is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.GroupVM == variableId) {
            setGroupVM((GroupVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGroupVM(@Nullable GroupVM GroupVM) {
        this.mGroupVM = GroupVM;
        synchronized(this) {
            // Flag 1 marks the view model itself as changed, which makes executeBindings reread
            // groupName and redo the LiveData registration.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.GroupVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGroupVMGroupName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGroupVMGroupName(androidx.lifecycle.MutableLiveData<java.lang.String> GroupVMGroupName, int fieldId) {
        // Only a whole-object change (BR._all) sets flag 0; any other field id is ignored and
        // returns false.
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
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes that arrive during this
            // pass set fresh bits and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> groupVMGroupName = null;
        java.lang.String groupVMGroupNameValue = null;
        int javaLangStringGroupVMGroupNameValueLength = 0;
        boolean androidXDatabindingViewAdapterViewSetEnabledSubmitAndroidViewViewEnabled = false;
        boolean javaLangStringGroupVMGroupNameValueJavaLangStringLength0 = false;
        com.alteno.renrentong.ouicore.vm.GroupVM groupVM = mGroupVM;

        // Any of flags 0 to 2 means groupName or its value may be stale.
        if ((dirtyFlags & 0x7L) != 0) {



                if (groupVM != null) {
                    // read groupVM.groupName
                    groupVMGroupName = groupVM.groupName;
                }
                // Registers groupName in local field slot 0, or drops the registration when it is
                // null, so later setValue calls reach onFieldChange.
                updateLiveDataRegistration(0, groupVMGroupName);


                if (groupVMGroupName != null) {
                    // read groupVM.groupName.getValue()
                    groupVMGroupNameValue = groupVMGroupName.getValue();
                }


                // read groupVM.groupName.getValue().length()
                javaLangStringGroupVMGroupNameValueLength = ((groupVMGroupNameValue) != null) ? (groupVMGroupNameValue.length()) : (0);


                // read (groupVM.groupName.getValue().length()) == (0)
                javaLangStringGroupVMGroupNameValueJavaLangStringLength0 = (javaLangStringGroupVMGroupNameValueLength) == (0);
                // submit is enabled only when a group name is entered
                androidXDatabindingViewAdapterViewSetEnabledSubmitAndroidViewViewEnabled = !(javaLangStringGroupVMGroupNameValueJavaLangStringLength0);
                // Records which side of the length test was taken in flag 3 or flag 4; for
                // example, the value "Team" has length 4, sets 0x8 and enables submit, while null
                // or "" gives length 0, sets 0x10 and disables it.
                if(dirtyFlags != 0) {
                    if(javaLangStringGroupVMGroupNameValueJavaLangStringLength0) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text already matches, so
            // pushing back a value that came from the inverse listener does not trigger it again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupName, groupVMGroupNameValue);
            this.submit.setEnabled(androidXDatabindingViewAdapterViewSetEnabledSubmitAndroidViewViewEnabled);
        }
        // The watcher that feeds groupNameandroidTextAttrChanged is attached only when flag 2 is
        // set, that is after invalidateAll, and not on ordinary value changes.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.groupName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, groupNameandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): groupVM.groupName
        flag 1 (0x2L): groupVM
        flag 2 (0x4L): null
        flag 3 (0x8L): (groupVM.groupName.getValue().length()) == (0) is false
        flag 4 (0x10L): (groupVM.groupName.getValue().length()) == (0) is true
    flag mapping end*/
}
