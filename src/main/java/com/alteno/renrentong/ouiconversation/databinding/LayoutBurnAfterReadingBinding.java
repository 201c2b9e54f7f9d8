/*
 * Holds a data binding for the layout_burn_after_reading resource, which exposes a single wheel
 * view. Static factories either inflate that layout or attach to a view already inflated from it.
 * Every overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout
 * id. When no component is passed, the default binding component is used, and callers receive
 * whatever concrete subclass the data-binding runtime maps to the layout.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.contrarywind.view.WheelView;
import com.alteno.renrentong.ouiconversation.R;

public abstract class LayoutBurnAfterReadingBinding extends ViewDataBinding {
  /**
   * This is the view with id roller. It is final and set once in the constructor, so it refers to
   * the same view for the binding's whole life.
   */
  @NonNull
  public final WheelView roller;

  protected LayoutBurnAfterReadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WheelView roller) {
    // The superclass records the component, the root view and the number of observed fields, which
    // the subclass passes in.
    super(_bindingComponent, _root, _localFieldCount);
    this.roller = roller;
  }

  @NonNull
  public static LayoutBurnAfterReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static LayoutBurnAfterReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the inflated view is not added to root; root then only supplies
    // layout params for the layout's top view.
    return ViewDataBinding.<LayoutBurnAfterReadingBinding>inflateInternal(inflater, R.layout.layout_burn_after_reading, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBurnAfterReadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static LayoutBurnAfterReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attach, so the caller must add getRoot() to a view hierarchy
    // itself.
    return ViewDataBinding.<LayoutBurnAfterReadingBinding>inflateInternal(inflater, R.layout.layout_burn_after_reading, null, false, component);
  }

  @NonNull
  public static LayoutBurnAfterReadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static LayoutBurnAfterReadingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the runtime maps this layout id to a subclass of this type.
    return (LayoutBurnAfterReadingBinding)bind(component, view, R.layout.layout_burn_after_reading);
  }
}
