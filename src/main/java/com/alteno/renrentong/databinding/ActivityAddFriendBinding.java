/*
 * Typed handle on the add-friend screen's views; each one is a final field set once in the
 * constructor. The inflate overloads inflate R.layout.activity_add_friend through
 * ViewDataBinding.inflateInternal, while bind attaches to a view that is already inflated. Both
 * end in the app's mapper, which builds ActivityAddFriendBindingImpl once the root tag matches
 * layout/activity_add_friend_0. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.alteno.renrentong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.R;
import com.alteno.renrentong.ouicore.databinding.ViewBackBinding;
import com.alteno.renrentong.ouicore.widget.SearchView;

/**
 * View references for R.layout.activity_add_friend: the back bar, the search box that opens the
 * search, the own ID, the own QR code entry and the scan entry.
 */
public abstract class ActivityAddFriendBinding extends ViewDataBinding {
  /**
   * This is the binding of an included layout, not a plain view, so the back bar's views are
   * reached through its own fields.
   */
  @NonNull
  public final ViewBackBinding back;

  @NonNull
  public final SearchView input;

  @NonNull
  public final LinearLayout myQr;

  @NonNull
  public final LinearLayout scan;

  @NonNull
  public final TextView txID;

  /**
   * Called only from the Impl, with views already found by id. _localFieldCount is the number of
   * observed fields, which the Impl passes as 0.
   */
  protected ActivityAddFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewBackBinding back,
      SearchView input,
      LinearLayout myQr,
      LinearLayout scan,
      TextView txID) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.input = input;
    this.myQr = myQr;
    this.scan = scan;
    this.txID = txID;
  }

  @NonNull
  public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_add_friend, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root supplies only layout parameters and the
    // view is not added to it.
    return ViewDataBinding.<ActivityAddFriendBinding>inflateInternal(inflater, R.layout.activity_add_friend, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_add_friend, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, the same as the three-argument form with null and false.
    return ViewDataBinding.<ActivityAddFriendBinding>inflateInternal(inflater, R.layout.activity_add_friend, null, false, component);
  }

  public static ActivityAddFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityAddFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through the mapper, so a view that is not this layout's tagged root makes it throw.
    return (ActivityAddFriendBinding)bind(component, view, R.layout.activity_add_friend);
  }
}
