package com.alteno.renrentong.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouiconversation.R;

/**
 * Binding for R.layout.activity_shoot. Its screen is not part of the app yet, so the layout has
 * only its root and no views are bound.
 */
public abstract class ActivityShootBinding extends ViewDataBinding {
  protected ActivityShootBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShootBinding>inflateInternal(inflater, R.layout.activity_shoot, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityShootBinding>inflateInternal(inflater, R.layout.activity_shoot, null, false, component);
  }

  /**
   * The view must be the root of a activity_shoot layout, or the cast below does not hold.
   */
  public static ActivityShootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShootBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityShootBinding)bind(component, view, R.layout.activity_shoot);
  }
}
