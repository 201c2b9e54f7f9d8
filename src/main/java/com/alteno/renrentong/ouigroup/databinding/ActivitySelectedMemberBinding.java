/*
 * Declares the view references for the selected-member screen, a CardView, a RecyclerView and a
 * submit Button, and static factories that inflate or bind R.layout.activity_selected_member. Each
 * inflate or bind overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() on to the overload that takes one, and those end in
 * ViewDataBinding.inflateInternal or bind, which return the concrete binding for the layout.
 */
package com.alteno.renrentong.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouigroup.R;

public abstract class ActivitySelectedMemberBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button submit;

  protected ActivitySelectedMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, RecyclerView recyclerView, Button submit) {
    // _localFieldCount is the number of observable fields the subclass tracks;
    // ActivitySelectedMemberBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.recyclerView = recyclerView;
    this.submit = submit;
  }

  @NonNull
  public static ActivitySelectedMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectedMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated view is not added to root, though root can still supply
    // its layout parameters.
    return ViewDataBinding.<ActivitySelectedMemberBinding>inflateInternal(inflater, R.layout.activity_selected_member, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectedMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectedMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is not attached to any container.
    return ViewDataBinding.<ActivitySelectedMemberBinding>inflateInternal(inflater, R.layout.activity_selected_member, null, false, component);
  }

  public static ActivitySelectedMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectedMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_selected_member.
    return (ActivitySelectedMemberBinding)bind(component, view, R.layout.activity_selected_member);
  }
}
