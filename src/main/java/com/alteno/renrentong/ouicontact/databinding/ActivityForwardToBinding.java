/*
 * Typed binding for the activity_forward_to layout. It exposes no child views, only the root that
 * the base class already holds. The static inflate and bind overloads are its entry points. The
 * short forms fill in DataBindingUtil's default component and delegate to the component forms,
 * which ask the base class either to inflate R.layout.activity_forward_to or to bind an existing
 * view of that layout.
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
 * No screen of this app inflates activity_forward_to yet: the layout holds only its root.
 */
public abstract class ActivityForwardToBinding extends ViewDataBinding {
  /**
   * The local field count tells the base class how many observable fields to track; the
   * implementing class passes 0.
   */
  protected ActivityForwardToBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityForwardToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_forward_to, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityForwardToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root and attaches it only when attachToRoot is
    // true, then returns the binding created for it.
    return ViewDataBinding.<ActivityForwardToBinding>inflateInternal(inflater, R.layout.activity_forward_to, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForwardToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_forward_to, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityForwardToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the inflated view without a parent; the caller must add
    // getRoot() to a container itself.
    return ViewDataBinding.<ActivityForwardToBinding>inflateInternal(inflater, R.layout.activity_forward_to, null, false, component);
  }

  public static ActivityForwardToBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityForwardToBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind checks the view against this layout id; the cast holds only when view is the
    // root of an activity_forward_to layout.
    return (ActivityForwardToBinding)bind(component, view, R.layout.activity_forward_to);
  }
}
