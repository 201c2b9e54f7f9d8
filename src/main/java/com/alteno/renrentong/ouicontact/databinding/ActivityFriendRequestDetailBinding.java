/*
 * Typed binding for the friend-request detail layout, holding five views that callers read
 * directly as final fields. The constructor receives them already cast, and the implementing class
 * supplies them from the slots it mapped. The static inflate overloads create a new view tree of
 * R.layout.activity_friend_request_detail, and the bind overloads wrap an existing view of that
 * layout. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated forms.
 */
package com.alteno.renrentong.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouicontact.R;
import com.alteno.renrentong.ouicore.widget.AvatarImage;

/**
 * View references for R.layout.activity_friend_request_detail: the applicant, the request
 * message and the accept and reject buttons.
 */
public abstract class ActivityFriendRequestDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button accept;

  /**
   * Typed as the AvatarImage widget, so the layout's view with this id must be that class or the
   * cast in the implementing class fails.
   */
  @NonNull
  public final AvatarImage avatar;

  /**
   * TextView with id hil, set once in the constructor like the other fields and never reassigned.
   */
  @NonNull
  public final TextView hil;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final Button reject;

  /**
   * Parameters come in name order rather than layout order; the implementing class must pass each
   * view from its own slot.
   */
  protected ActivityFriendRequestDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button accept,
      AvatarImage avatar,
      TextView hil,
      TextView nickName,
      Button reject) {
    // The base constructor runs first and keeps the root and field count; the view fields are set
    // after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.accept = accept;
    this.avatar = avatar;
    this.hil = hil;
    this.nickName = nickName;
    this.reject = reject;
  }

  @NonNull
  public static ActivityFriendRequestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_friend_request_detail, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityFriendRequestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching it only when attachToRoot is true, and returns the
    // binding tied to the new root.
    return ViewDataBinding.<ActivityFriendRequestDetailBinding>inflateInternal(inflater, R.layout.activity_friend_request_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFriendRequestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_friend_request_detail, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityFriendRequestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the caller owns placing getRoot() into the hierarchy.
    return ViewDataBinding.<ActivityFriendRequestDetailBinding>inflateInternal(inflater, R.layout.activity_friend_request_detail, null, false, component);
  }

  public static ActivityFriendRequestDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityFriendRequestDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind finds the binding for this layout id and the given view; the cast assumes the
    // view really is this layout's root.
    return (ActivityFriendRequestDetailBinding)bind(component, view, R.layout.activity_friend_request_detail);
  }
}
