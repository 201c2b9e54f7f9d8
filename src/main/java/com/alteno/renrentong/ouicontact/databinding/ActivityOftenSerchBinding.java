/*
 * Abstract data binding for activity_often_serch, with no view fields beyond the root held by
 * ViewDataBinding. Its static inflate and bind methods are the entry points. The methods without a
 * component supply DataBindingUtil's default component and forward to the deprecated overloads.
 * Those call ViewDataBinding with the layout id so the library builds the generated subclass.
 */
package com.alteno.renrentong.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouicontact.R;

/**
 * No screen of this app inflates activity_often_serch yet: the layout holds only its root.
 */
public abstract class ActivityOftenSerchBinding extends ViewDataBinding {
  /**
   * Takes only the common arguments, since the layout maps no child views.
   */
  protected ActivityOftenSerchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityOftenSerchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_often_serch, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityOftenSerchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOftenSerchBinding>inflateInternal(inflater, R.layout.activity_often_serch, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOftenSerchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_often_serch, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityOftenSerchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, which gives a detached root.
    return ViewDataBinding.<ActivityOftenSerchBinding>inflateInternal(inflater, R.layout.activity_often_serch, null, false, component);
  }

  public static ActivityOftenSerchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityOftenSerchBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of this layout, because the library's result is cast to this
    // type.
    return (ActivityOftenSerchBinding)bind(component, view, R.layout.activity_often_serch);
  }
}
