/*
 * Declares the binding for the group bulletin layout, exposing its content editor, edit label,
 * finish button and title as final fields and holding the GroupVM that the layout binds against.
 * The static inflate and bind factories all target the bulletin layout resource and use the
 * default binding component unless one is given. The generated subclass implements setGroupVM and
 * does the actual rebinding.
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

import com.alteno.renrentong.ouicore.vm.GroupVM;
import com.alteno.renrentong.ouigroup.R;

public abstract class ActivityGroupBulletinBinding extends ViewDataBinding {

    @NonNull
    public final EditText content;

    @NonNull
    public final TextView edit;

    @NonNull
    public final Button finish;

    @NonNull
    public final TextView title;

    /**
     * Null until setGroupVM is called; getGroupVM returns it as stored.
     */
    @Bindable
    protected GroupVM mGroupVM;

    /**
     * Views arrive already cast from the mapped view array, in the order content, edit, finish,
     * title.
     */
    protected ActivityGroupBulletinBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           EditText content, TextView edit, Button finish, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.edit = edit;
        this.finish = finish;
        this.title = title;
    }

    /**
     * Left to the generated subclass; getGroupVM below only reads the stored field.
     */
    public abstract void setGroupVM(@Nullable GroupVM groupVM);

    @Nullable
    public GroupVM getGroupVM() {
        return mGroupVM;
    }

    @NonNull
    public static ActivityGroupBulletinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGroupBulletinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGroupBulletinBinding>inflateInternal(inflater, R.layout.activity_group_bulletin, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGroupBulletinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGroupBulletinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the returned root itself.
        return ViewDataBinding.<ActivityGroupBulletinBinding>inflateInternal(inflater, R.layout.activity_group_bulletin, null, false, component);
    }

    public static ActivityGroupBulletinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload; the one-argument bind supplies the default component.
     */
    @Deprecated
    public static ActivityGroupBulletinBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGroupBulletinBinding)bind(component, view, R.layout.activity_group_bulletin);
    }
}
