/*
 * Typed binding for the activity_my_group layout, exposing its RecyclerView as a final field. The
 * constructor stores the view that an implementing class supplies after mapping it. The inflate
 * overloads build a new tree of R.layout.activity_my_group, and the bind overloads wrap an
 * existing root. The overloads without a component fill in DataBindingUtil's default component and
 * delegate to the deprecated versions.
 */
package com.alteno.renrentong.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouicontact.R;

/**
 * View references for R.layout.activity_my_group: the list of joined groups.
 */
public abstract class ActivityMyGroupBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never changed; callers attach an adapter and layout manager to
   * it directly.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityMyGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    // The base class keeps the root and field count; the view reference is stored after it
    // returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityMyGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which stays null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_my_group, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMyGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_my_group into root, attaching only when attachToRoot is true, and
    // binds the new tree.
    return ViewDataBinding.<ActivityMyGroupBinding>inflateInternal(inflater, R.layout.activity_my_group, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_my_group, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMyGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Leaves the inflated view without a parent; the caller adds getRoot() where it belongs.
    return ViewDataBinding.<ActivityMyGroupBinding>inflateInternal(inflater, R.layout.activity_my_group, null, false, component);
  }

  public static ActivityMyGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMyGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind checks this layout id; the cast holds only when view is the root of
    // activity_my_group.
    return (ActivityMyGroupBinding)bind(component, view, R.layout.activity_my_group);
  }
}
