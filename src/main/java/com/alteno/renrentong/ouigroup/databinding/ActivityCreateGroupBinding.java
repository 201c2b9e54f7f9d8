/*
 * Declares the data-binding base for the group-creation layout, exposing its name field, member
 * list, selection count label and submit button as final fields and holding the GroupVM that the
 * layout binds against. Callers get an instance through the static inflate or bind factories, all
 * of which resolve to the same layout resource and use the default binding component unless one is
 * passed. The concrete subclass supplies setGroupVM and the rebinding logic.
 */
package com.alteno.renrentong.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouicore.vm.GroupVM;
import com.alteno.renrentong.ouigroup.R;

public abstract class ActivityCreateGroupBinding extends ViewDataBinding {

    @NonNull
    public final EditText groupName;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final TextView selectNum;

    @NonNull
    public final Button submit;

    /**
     * Written by the subclass's setGroupVM and read back by getGroupVM; stays null until a view
     * model is set.
     */
    @Bindable
    protected GroupVM mGroupVM;

    /**
     * The subclass maps each view from the inflated hierarchy and passes them here in this order;
     * the local field count tells the base class how many observable fields it tracks.
     */
    protected ActivityCreateGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         EditText groupName, RecyclerView recyclerview, TextView selectNum, Button submit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupName = groupName;
        this.recyclerview = recyclerview;
        this.selectNum = selectNum;
        this.submit = submit;
    }

    public abstract void setGroupVM(@Nullable GroupVM groupVM);

    @Nullable
    public GroupVM getGroupVM() {
        return mGroupVM;
    }

    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so both overloads inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCreateGroupBinding>inflateInternal(inflater, R.layout.activity_create_group, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityCreateGroupBinding>inflateInternal(inflater, R.layout.activity_create_group, null, false, component);
    }

    /**
     * Binds to a view that is already inflated instead of inflating a new one; the view must come
     * from this layout.
     */
    public static ActivityCreateGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCreateGroupBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCreateGroupBinding)bind(component, view, R.layout.activity_create_group);
    }
}
