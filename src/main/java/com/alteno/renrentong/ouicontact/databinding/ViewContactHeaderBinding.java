/*
 * Abstract data binding for view_contact_header with no fields of its own, only the root kept by
 * ViewDataBinding. Its static inflate overloads build the view from the layout, and its bind
 * overloads attach to a view already inflated. The short forms add DataBindingUtil's default
 * component and forward to the deprecated forms, which pass the layout id to ViewDataBinding.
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
 * No screen of this app inflates view_contact_header yet: the layout holds only its root.
 */
public abstract class ViewContactHeaderBinding extends ViewDataBinding {
  /**
   * Receives the common arguments from the generated subclass; there are no child views to take.
   */
  protected ViewContactHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewContactHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is true, root must be the container
    // the view is added to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_contact_header, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewContactHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewContactHeaderBinding>inflateInternal(inflater, R.layout.view_contact_header, root, attachToRoot, component);
  }

  @NonNull
  public static ViewContactHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_contact_header, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewContactHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewContactHeaderBinding>inflateInternal(inflater, R.layout.view_contact_header, null, false, component);
  }

  /**
   * Wraps an already inflated view_contact_header root using the default component.
   */
  public static ViewContactHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewContactHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewContactHeaderBinding)bind(component, view, R.layout.view_contact_header);
  }
}
