/*
 * Holds the set-mute screen's view references, the custom-day EditText, the submit TextView and
 * five tick ImageViews, plus the bindable GroupVM, and offers static factories that inflate or
 * bind R.layout.activity_set_mute. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the ones that call ViewDataBinding.inflateInternal or
 * bind. Subclasses must implement setGroupVM, which writes the protected mGroupVM that getGroupVM
 * returns.
 */
package com.alteno.renrentong.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouicore.vm.GroupVM;
import com.alteno.renrentong.ouigroup.R;

public abstract class ActivitySetMuteBinding extends ViewDataBinding {
  /**
   * Read by the subclass on each rebind and each click; null until setGroupVM is called.
   */
  @Bindable
  protected GroupVM mGroupVM;

  @NonNull
  public final EditText customizeDay;

  @NonNull
  public final TextView submit;

  @NonNull
  public final ImageView tick;

  @NonNull
  public final ImageView tick2;

  @NonNull
  public final ImageView tick3;

  @NonNull
  public final ImageView tick4;

  @NonNull
  public final ImageView tick5;

  protected ActivitySetMuteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText customizeDay, TextView submit, ImageView tick, ImageView tick2, ImageView tick3,
      ImageView tick4, ImageView tick5) {
    // ActivitySetMuteBindingImpl passes 1 here, one slot for observing GroupVM.muteStatus.
    super(_bindingComponent, _root, _localFieldCount);
    this.customizeDay = customizeDay;
    this.submit = submit;
    // In ActivitySetMuteBindingImpl, tick to tick5 are shown for mute statuses 1 to 5 in that
    // order.
    this.tick = tick;
    this.tick2 = tick2;
    this.tick3 = tick3;
    this.tick4 = tick4;
    this.tick5 = tick5;
  }

  public abstract void setGroupVM(@Nullable GroupVM groupVM);

  @Nullable
  public GroupVM getGroupVM() {
    // Returns whatever setGroupVM last stored, possibly null.
    return mGroupVM;
  }

  @NonNull
  public static ActivitySetMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySetMuteBinding>inflateInternal(inflater, R.layout.activity_set_mute, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetMuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is not attached to any container.
    return ViewDataBinding.<ActivitySetMuteBinding>inflateInternal(inflater, R.layout.activity_set_mute, null, false, component);
  }

  public static ActivitySetMuteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetMuteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_set_mute.
    return (ActivitySetMuteBinding)bind(component, view, R.layout.activity_set_mute);
  }
}
