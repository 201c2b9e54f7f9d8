package com.alteno.renrentong.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouicore.databinding.ViewBadgeBinding;
import com.alteno.renrentong.ouicore.vm.ContactListVM;
import com.alteno.renrentong.ouicore.vm.UserLogic;
import com.alteno.renrentong.ouicore.widget.SearchView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binding for R.layout.fragment_contact_list, with the variables cLv (ContactListVM) and user
 * (UserLogic). Each view field is set once in the constructor; FragmentContactListBindingImpl
 * supplies the values.
 */
public abstract class FragmentContactListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addFriend;

  @NonNull
  public final TextView allMessage;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout connectStatus;

  @NonNull
  public final ImageView contact;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final RelativeLayout llContact;

  @NonNull
  public final TextView name;

  /**
   * Binding of an included view_badge rather than a view; null when the layout lacks it.
   */
  @Nullable
  public final ViewBadgeBinding newMessage;

  @NonNull
  public final ImageView pin;

  @NonNull
  public final TextView readMessage;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlUndo;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ImageView status;

  @NonNull
  public final TextView statusTips;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ImageView undo;

  /**
   * Binding of an included view_badge rather than a view; null when the layout lacks it.
   */
  @Nullable
  public final ViewBadgeBinding undoNewMessage;

  @NonNull
  public final TextView unreadMessage;

  @Bindable
  protected ContactListVM mCLv;

  @Bindable
  protected UserLogic mUser;

  /**
   * Arguments arrive in this (alphabetical) order; FragmentContactListBindingImpl reads them from
   * fixed slots of its mapped bindings array.
   */
  protected FragmentContactListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addFriend, TextView allMessage, ImageView avatar, LinearLayout connectStatus,
      ImageView contact, FrameLayout header, RelativeLayout llContact, TextView name,
      ViewBadgeBinding newMessage, ImageView pin, TextView readMessage,
      SwipeRecyclerView recyclerView, RelativeLayout rlUndo, SearchView searchView,
      ImageView status, TextView statusTips, RelativeLayout title, ImageView undo,
      ViewBadgeBinding undoNewMessage, TextView unreadMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFriend = addFriend;
    this.allMessage = allMessage;
    this.avatar = avatar;
    this.connectStatus = connectStatus;
    this.contact = contact;
    this.header = header;
    this.llContact = llContact;
    this.name = name;
    this.newMessage = newMessage;
    this.pin = pin;
    this.readMessage = readMessage;
    this.recyclerView = recyclerView;
    this.rlUndo = rlUndo;
    this.searchView = searchView;
    this.status = status;
    this.statusTips = statusTips;
    this.title = title;
    this.undo = undo;
    this.undoNewMessage = undoNewMessage;
    this.unreadMessage = unreadMessage;
  }

  public abstract void setCLv(@Nullable ContactListVM cLv);

  @Nullable
  public ContactListVM getCLv() {
    return mCLv;
  }

  public abstract void setUser(@Nullable UserLogic user);

  @Nullable
  public UserLogic getUser() {
    return mUser;
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactListBinding>inflateInternal(inflater, R.layout.fragment_contact_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the root unattached; the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<FragmentContactListBinding>inflateInternal(inflater, R.layout.fragment_contact_list, null, false, component);
  }

  /**
   * The view must be the root of a fragment_contact_list layout, or the cast below does not hold.
   */
  public static FragmentContactListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentContactListBinding)bind(component, view, R.layout.fragment_contact_list);
  }
}
