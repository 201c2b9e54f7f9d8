/*
 * Typed handle on the activity_group_manager layout. Six public final fields hold a TextView, a
 * RecyclerView and four SlideButton switches, set once by the protected constructor from views the
 * implementation has already mapped. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with this layout id, and every bind overload reaches
 * ViewDataBinding.bind with it. The short forms fill in DataBindingUtil's default component. There
 * are no variables, so callers wire behaviour on these fields directly.
 */
package com.alteno.renrentong.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouicore.widget.SlideButton;
import com.alteno.renrentong.ouigroup.R;

/**
 * View references for R.layout.activity_group_manager: the switches for muting the group, join
 * verification, name and avatar changes, the entry for muting members and the member grid.
 */
public abstract class ActivityGroupManagerBinding extends ViewDataBinding {
  @NonNull
  public final TextView add;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SlideButton slideButton;

  @NonNull
  public final SlideButton slideButton1;

  @NonNull
  public final SlideButton slideButton2;

  @NonNull
  public final SlideButton slideButton3;

  /**
   * The parameter order is the contract with the implementation, which passes its slots 5, 6, 1,
   * 2, 3 and 4 in that order. Swapping two SlideButton arguments would still compile but would
   * bind the wrong switch to the field.
   */
  protected ActivityGroupManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView add,
      RecyclerView recyclerview,
      SlideButton slideButton,
      SlideButton slideButton1,
      SlideButton slideButton2,
      SlideButton slideButton3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.recyclerview = recyclerview;
    this.slideButton = slideButton;
    this.slideButton1 = slideButton1;
    this.slideButton2 = slideButton2;
    this.slideButton3 = slideButton3;
  }

  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout params, and the view is also added to it when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_group_manager, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds a new binding for each call; the type argument only fixes the static return type.
    return ViewDataBinding.<ActivityGroupManagerBinding>inflateInternal(inflater, R.layout.activity_group_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_group_manager, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false returns an unattached root without parent layout params.
    return ViewDataBinding.<ActivityGroupManagerBinding>inflateInternal(inflater, R.layout.activity_group_manager, null, false, component);
  }

  public static ActivityGroupManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityGroupManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an inflated activity_group_manager layout.
    return (ActivityGroupManagerBinding)bind(component, view, R.layout.activity_group_manager);
  }
}
