/*
 * Holds the super-group member screen's views: the included back bar and bottom selected-friends
 * layout as their own bindings, a more ImageView, the member RecyclerView and a SearchView. Static
 * factories inflate or bind R.layout.activity_super_group_member, and the overloads without a
 * component pass DataBindingUtil.getDefaultComponent() on to the ones that call
 * ViewDataBinding.inflateInternal or bind, which return the concrete binding for that layout.
 */
package com.alteno.renrentong.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouicore.databinding.LayoutSelectedFriendsBinding;
import com.alteno.renrentong.ouicore.databinding.ViewBackBinding;
import com.alteno.renrentong.ouicore.widget.SearchView;
import com.alteno.renrentong.ouigroup.R;

public abstract class ActivitySuperGroupMemberBinding extends ViewDataBinding {
  /**
   * Binding of the included back-bar layout; its own views are reached through it, not through
   * this class.
   */
  @NonNull
  public final ViewBackBinding back;

  /**
   * Binding of the included bottom layout of selected friends, reached the same way.
   */
  @NonNull
  public final LayoutSelectedFriendsBinding bottomLayout;

  @NonNull
  public final ImageView more;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SearchView searchView;

  protected ActivitySuperGroupMemberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewBackBinding back, LayoutSelectedFriendsBinding bottomLayout,
      ImageView more, RecyclerView recyclerview, SearchView searchView) {
    // _localFieldCount tells the base class how many observable fields the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.more = more;
    this.recyclerview = recyclerview;
    this.searchView = searchView;
  }

  @NonNull
  public static ActivitySuperGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySuperGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root; root may be null.
    return ViewDataBinding.<ActivitySuperGroupMemberBinding>inflateInternal(inflater, R.layout.activity_super_group_member, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySuperGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySuperGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent container, so the returned root is not attached anywhere.
    return ViewDataBinding.<ActivitySuperGroupMemberBinding>inflateInternal(inflater, R.layout.activity_super_group_member, null, false, component);
  }

  public static ActivitySuperGroupMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySuperGroupMemberBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_super_group_member.
    return (ActivitySuperGroupMemberBinding)bind(component, view, R.layout.activity_super_group_member);
  }
}
