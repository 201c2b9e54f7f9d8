/*
 * Gives typed access to the four views of R.layout.activity_group_qr_code and offers static entry
 * points that create such a binding or attach one to an existing view. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with this layout id, and both bind overloads end in
 * ViewDataBinding.bind. The overloads that take no component fill it in with
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so its view fields are set only by
 * a subclass constructor that has already found the views.
 */
package com.alteno.renrentong.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouicore.widget.AvatarImage;
import com.alteno.renrentong.ouigroup.R;

/**
 * View references for R.layout.activity_group_qr_code: whose code it is and the QR code itself.
 */
public abstract class ActivityGroupQrCodeBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView tips;

  /**
   * Stores the views that a subclass found in the inflated layout. The fields are final, so a
   * binding keeps pointing at these views for its whole life.
   */
  protected ActivityGroupQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImage avatar,
      TextView name,
      ImageView qrCode,
      TextView tips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.name = name;
    this.qrCode = qrCode;
    this.tips = tips;
  }

  @NonNull
  public static ActivityGroupQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component, so both inflate paths
    // share one place that names the layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_group_qr_code, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGroupQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupQrCodeBinding>inflateInternal(inflater, R.layout.activity_group_qr_code, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the caller must put the root view on
   * screen itself.
   */
  @NonNull
  public static ActivityGroupQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_group_qr_code, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityGroupQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupQrCodeBinding>inflateInternal(inflater, R.layout.activity_group_qr_code, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout. The cast in the overload below assumes
   * the binding found for that view is of this type.
   */
  public static ActivityGroupQrCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityGroupQrCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGroupQrCodeBinding)bind(component, view, R.layout.activity_group_qr_code);
  }
}
