/*
 * Typed binding for the activity_label layout, with no child view fields beyond the base class's
 * root. The inflate overloads create the layout and the bind overloads wrap an existing root. The
 * overloads without a component supply DataBindingUtil's default component and call the deprecated
 * forms, which call inflateInternal or the base bind with R.layout.activity_label.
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
 * No screen of this app inflates activity_label yet: the layout holds only its root.
 */
public abstract class ActivityLabelBinding extends ViewDataBinding {
  /**
   * Forwards the observable field count; the implementing class passes 0.
   */
  protected ActivityLabelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was registered with DataBindingUtil, or null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_label, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_label under root, attaching only if requested, and returns its
    // binding.
    return ViewDataBinding.<ActivityLabelBinding>inflateInternal(inflater, R.layout.activity_label, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_label, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result has no parent, so the caller must add getRoot() to a container.
    return ViewDataBinding.<ActivityLabelBinding>inflateInternal(inflater, R.layout.activity_label, null, false, component);
  }

  public static ActivityLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding by this layout id; the cast relies on view being an activity_label root.
    return (ActivityLabelBinding)bind(component, view, R.layout.activity_label);
  }
}
