/*
 * Abstract data binding for activity_new_friend that holds the seven views a screen works with and
 * offers static ways to create it. The inflate overloads build the layout fresh, and the bind
 * overloads wrap a view that was already inflated. The overloads without a component pass
 * DataBindingUtil's default one to the deprecated overloads, which call ViewDataBinding with the
 * layout id. The generated subclass fills the fields by passing the mapped views up through the
 * protected constructor.
 */
package com.alteno.renrentong.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouicontact.R;

/**
 * View references for R.layout.activity_new_friend: the received/sent tabs (men1, men2 in
 * menuGroup, with their indicators menBg1, menBg2) and one list per tab.
 */
public abstract class ActivityNewFriendBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton men1;

  @NonNull
  public final RadioButton men2;

  @NonNull
  public final View menBg1;

  @NonNull
  public final View menBg2;

  @NonNull
  public final RadioGroup menuGroup;

  @NonNull
  public final RecyclerView recyclerViewFromFriend;

  @NonNull
  public final RecyclerView recyclerViewFromMy;

  /**
   * Invoked by the generated subclass. The views must arrive in this parameter order, which
   * differs from their slot order in the subclass's id table.
   */
  protected ActivityNewFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton men1,
      RadioButton men2,
      View menBg1,
      View menBg2,
      RadioGroup menuGroup,
      RecyclerView recyclerViewFromFriend,
      RecyclerView recyclerViewFromMy) {
    // _localFieldCount sizes the table of observable fields the base class listens to; the
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.men1 = men1;
    this.men2 = men2;
    this.menBg1 = menBg1;
    this.menBg2 = menBg2;
    this.menuGroup = menuGroup;
    this.recyclerViewFromFriend = recyclerViewFromFriend;
    this.recyclerViewFromMy = recyclerViewFromMy;
  }

  @NonNull
  public static ActivityNewFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. If root is given it supplies layout parameters, and
    // with attachToRoot true the new view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_new_friend, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityNewFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewFriendBinding>inflateInternal(inflater, R.layout.activity_new_friend, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view tree itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_new_friend, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityNewFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNewFriendBinding>inflateInternal(inflater, R.layout.activity_new_friend, null, false, component);
  }

  public static ActivityNewFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityNewFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated activity_new_friend, because the library's result is
    // cast to this type.
    return (ActivityNewFriendBinding)bind(component, view, R.layout.activity_new_friend);
  }
}
