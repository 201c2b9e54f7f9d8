/*
 * Abstract data binding for fragment_forward_friend that adds no view fields to ViewDataBinding.
 * Creation goes through its static methods: inflate builds the view tree from the layout, and bind
 * wraps a root that was already inflated. The overloads without a component fill in
 * DataBindingUtil's default before reaching ViewDataBinding with the layout id.
 */
package com.alteno.renrentong.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouicontact.R;

/**
 * No screen of this app inflates fragment_forward_friend yet: the layout holds only its root.
 */
public abstract class FragmentForwardFriendBinding extends ViewDataBinding {
  /**
   * Only the shared arguments are needed because the layout has no id-mapped children.
   */
  protected FragmentForwardFriendBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentForwardFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is given it supplies layout parameters, and attachToRoot decides whether the new
    // view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_forward_friend, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentForwardFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentForwardFriendBinding>inflateInternal(inflater, R.layout.fragment_forward_friend, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForwardFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_forward_friend, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentForwardFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the caller must place the returned root itself.
    return ViewDataBinding.<FragmentForwardFriendBinding>inflateInternal(inflater, R.layout.fragment_forward_friend, null, false, component);
  }

  public static FragmentForwardFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentForwardFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated fragment_forward_friend, because the library's result
    // is cast to this type.
    return (FragmentForwardFriendBinding)bind(component, view, R.layout.fragment_forward_friend);
  }
}
