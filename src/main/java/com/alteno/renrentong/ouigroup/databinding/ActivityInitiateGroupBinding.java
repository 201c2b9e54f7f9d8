/*
 * Gives typed access to the title, list, counter and submit views of
 * R.layout.activity_initiate_group and offers static entry points to create or attach such a
 * binding. Every inflate overload reaches ViewDataBinding.inflateInternal with this layout id, and
 * both bind overloads reach ViewDataBinding.bind. DataBindingUtil.getDefaultComponent() is
 * supplied wherever the caller passes no component. A concrete subclass must look the views up and
 * pass them in, because the class is abstract.
 */
package com.alteno.renrentong.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouigroup.R;

/**
 * View references for R.layout.activity_initiate_group: the title, the pickable users, the
 * count of those chosen and the submit button.
 */
public abstract class ActivityInitiateGroupBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectNum;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView title;

  /**
   * Takes the views in the order recyclerView, selectNum, submit, title, which is not the order of
   * their slots in the subclass's lookup table. A subclass must match this parameter order.
   */
  protected ActivityInitiateGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView,
      TextView selectNum,
      Button submit,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.selectNum = selectNum;
    this.submit = submit;
    this.title = title;
  }

  @NonNull
  public static ActivityInitiateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the overload with an explicit component, so the layout id appears only in the
    // deprecated overloads.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_initiate_group, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityInitiateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInitiateGroupBinding>inflateInternal(inflater, R.layout.activity_initiate_group, root, attachToRoot, component);
  }

  /**
   * Creates the view tree with no parent and does not attach it. InitiateGroupActivity uses this
   * form and then hands the binding to its base class.
   */
  @NonNull
  public static ActivityInitiateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_initiate_group, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityInitiateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInitiateGroupBinding>inflateInternal(inflater, R.layout.activity_initiate_group, null, false, component);
  }

  /**
   * Works only on a view inflated from activity_initiate_group, because the overload casts the
   * looked-up binding to this type.
   */
  public static ActivityInitiateGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityInitiateGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInitiateGroupBinding)bind(component, view, R.layout.activity_initiate_group);
  }
}
