/*
 * Provides inflate and bind entry points for R.layout.activity_member_permission but declares no
 * view fields, so callers reach its content only through the root view. All four inflate overloads
 * end in ViewDataBinding.inflateInternal with this layout id, and both bind overloads end in
 * ViewDataBinding.bind. Where no component is passed, DataBindingUtil.getDefaultComponent() is
 * used.
 */
package com.alteno.renrentong.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouigroup.R;

/**
 * No screen of this app inflates activity_member_permission yet: the layout holds only its root.
 */
public abstract class ActivityMemberPermissionBinding extends ViewDataBinding {
  /**
   * Passes only the component, root and observed-field count to ViewDataBinding, as there are no
   * views to store.
   */
  protected ActivityMemberPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Delegates to the overload taking a component, supplying the default one.
   */
  @NonNull
  public static ActivityMemberPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_member_permission, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMemberPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMemberPermissionBinding>inflateInternal(inflater, R.layout.activity_member_permission, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false. The caller adds the root to a container.
   */
  @NonNull
  public static ActivityMemberPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_member_permission, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMemberPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMemberPermissionBinding>inflateInternal(inflater, R.layout.activity_member_permission, null, false, component);
  }

  /**
   * Attaches to a view inflated from activity_member_permission. The cast below relies on the
   * lookup returning this binding type.
   */
  public static ActivityMemberPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMemberPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMemberPermissionBinding)bind(component, view, R.layout.activity_member_permission);
  }
}
