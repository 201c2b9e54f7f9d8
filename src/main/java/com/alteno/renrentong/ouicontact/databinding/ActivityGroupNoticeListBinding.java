/*
 * Typed binding for the activity_group_notice_list layout, giving direct access to its
 * RecyclerView. The constructor stores the view that the implementing class cast from its mapped
 * slot. The static inflate overloads create a new tree of this layout and the bind overloads wrap
 * an existing one. The forms without a component fill in DataBindingUtil's default component
 * before delegating.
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
 * View references for R.layout.activity_group_notice_list: the list of requests to join groups.
 */
public abstract class ActivityGroupNoticeListBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor; callers attach their adapter and layout manager to it
   * directly.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityGroupNoticeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    // The base class records the root and field count before the view reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityGroupNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_group_notice_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGroupNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_group_notice_list into root, attaching only when attachToRoot is
    // true, and binds the result.
    return ViewDataBinding.<ActivityGroupNoticeListBinding>inflateInternal(inflater, R.layout.activity_group_notice_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_group_notice_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGroupNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a tree with no parent; the caller must place getRoot() in the hierarchy.
    return ViewDataBinding.<ActivityGroupNoticeListBinding>inflateInternal(inflater, R.layout.activity_group_notice_list, null, false, component);
  }

  public static ActivityGroupNoticeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityGroupNoticeListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind matches the view against this layout id; the cast assumes the view is this
    // layout's root.
    return (ActivityGroupNoticeListBinding)bind(component, view, R.layout.activity_group_notice_list);
  }
}
