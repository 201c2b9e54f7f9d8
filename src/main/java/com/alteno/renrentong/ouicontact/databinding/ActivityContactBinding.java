/*
 * Gives typed access to the contacts hub layout: a search button, the row containers and two
 * included badge layouts. The inflate and bind overloads without a component use DataBindingUtil's
 * default component and delegate to ViewDataBinding, which creates the subclass registered for
 * R.layout.activity_contact. The badge rows are exposed as nested ViewBadgeBinding objects rather
 * than plain views.
 */
package com.alteno.renrentong.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouicontact.R;
import com.alteno.renrentong.ouicore.databinding.ViewBadgeBinding;

/**
 * View references for R.layout.activity_contact: the search button and the rows of the contacts
 * hub. newFriendMessage and newGroupMessage are included view_badge layouts.
 */
public abstract class ActivityContactBinding extends ViewDataBinding {
  /**
   * A nested binding for an included layout, so the badge's own views are reached through this
   * object.
   */
  @NonNull
  public final ViewBadgeBinding newFriendMessage;

  @NonNull
  public final ViewBadgeBinding newGroupMessage;

  @NonNull
  public final RelativeLayout rlContact;

  @NonNull
  public final RelativeLayout rlExternalContact;

  @NonNull
  public final RelativeLayout rlFriend;

  @NonNull
  public final RelativeLayout rlGrounp;

  @NonNull
  public final RelativeLayout rlGroupNotice;

  @NonNull
  public final RelativeLayout rlOrganization;

  @NonNull
  public final RelativeLayout rlSettingSearch;

  @NonNull
  public final ImageView search;

  /**
   * The parameters follow the field names in alphabetical order, badges first, then the rows, then
   * search. The subclass must pass its views in this same order.
   */
  protected ActivityContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewBadgeBinding newFriendMessage,
      ViewBadgeBinding newGroupMessage,
      RelativeLayout rlContact,
      RelativeLayout rlExternalContact,
      RelativeLayout rlFriend,
      RelativeLayout rlGrounp,
      RelativeLayout rlGroupNotice,
      RelativeLayout rlOrganization,
      RelativeLayout rlSettingSearch,
      ImageView search) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newFriendMessage = newFriendMessage;
    this.newGroupMessage = newGroupMessage;
    this.rlContact = rlContact;
    this.rlExternalContact = rlExternalContact;
    this.rlFriend = rlFriend;
    this.rlGrounp = rlGrounp;
    this.rlGroupNotice = rlGroupNotice;
    this.rlOrganization = rlOrganization;
    this.rlSettingSearch = rlSettingSearch;
    this.search = search;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_contact, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_contact, attaching it to root only when attachToRoot is true, and returns
    // the binding data binding creates for it.
    return ViewDataBinding.<ActivityContactBinding>inflateInternal(inflater, R.layout.activity_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_contact, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityContactBinding>inflateInternal(inflater, R.layout.activity_contact, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static ActivityContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityContactBinding bind(@NonNull View view, @Nullable Object component) {
    // bind finds the binding class by layout ID, so the view must come from activity_contact for
    // this cast to succeed.
    return (ActivityContactBinding)bind(component, view, R.layout.activity_contact);
  }
}
