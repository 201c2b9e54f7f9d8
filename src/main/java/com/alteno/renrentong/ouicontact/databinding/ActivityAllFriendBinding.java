/*
 * Gives typed access to the friend list layout through data binding. Each inflate or bind overload
 * called without a component fills in DataBindingUtil's default component. The call then goes to
 * ViewDataBinding, which creates the binding subclass registered for R.layout.activity_all_friend.
 * The layout exposes only its RecyclerView.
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
 * View references for R.layout.activity_all_friend: the friend list.
 */
public abstract class ActivityAllFriendBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Called by the subclass with views it has already found. _localFieldCount is the number of
   * observable fields the binding tracks.
   */
  protected ActivityAllFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityAllFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_all_friend, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAllFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and returns the binding that data binding creates for that layout.
    return ViewDataBinding.<ActivityAllFriendBinding>inflateInternal(inflater, R.layout.activity_all_friend, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAllFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_all_friend, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAllFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAllFriendBinding>inflateInternal(inflater, R.layout.activity_all_friend, null, false, component);
  }

  public static ActivityAllFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityAllFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // bind finds the binding class by layout ID, so the view must have been inflated from
    // activity_all_friend for this cast to hold.
    return (ActivityAllFriendBinding)bind(component, view, R.layout.activity_all_friend);
  }
}
