/*
 * Holds typed references to the views of the dialog_group_call layout that carry ids, stored in
 * final fields by the protected constructor that a subclass calls. Unlike the one-to-one dialog,
 * this layout holds two RecyclerView lists and a LiveKit TextureViewRenderer instead of
 * FrameLayout containers and six fixed RemoteVideoView slots. The static inflate and bind
 * overloads go to the data-binding runtime with R.layout.dialog_group_call. When no component is
 * given, they fill in DataBindingUtil.getDefaultComponent().
 */
package com.alteno.renrentong.ouicalling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouicalling.R;
import com.alteno.renrentong.ouicore.widget.AvatarImage;

import io.livekit.android.renderer.TextureViewRenderer;

/**
 * Abstract with a protected constructor, so instances come only from a subclass reached through
 * the static factories.
 */
public abstract class DialogGroupCallBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout answer;

  @NonNull
  public final LinearLayout ask;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final LinearLayout callingMenu;

  @NonNull
  public final LinearLayout cameraControl;

  @NonNull
  public final CheckBox closeCamera;

  @NonNull
  public final LinearLayout hangUp;

  @NonNull
  public final LinearLayout headTips;

  @NonNull
  public final RelativeLayout home;

  /**
   * A LiveKit TextureViewRenderer placed directly in the layout, unlike the FrameLayout container
   * used in DialogCallBinding.
   */
  @NonNull
  public final TextureViewRenderer localSpeakerVideoView;

  /**
   * memberRecyclerView and viewRenderers are both RecyclerView, and each shows items only after
   * the caller sets a layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView memberRecyclerView;

  @NonNull
  public final CheckBox micIsOn;

  @NonNull
  public final LinearLayout reject;

  @NonNull
  public final AvatarImage sAvatar;

  @NonNull
  public final TextView sTips;

  @NonNull
  public final RelativeLayout shrink;

  @NonNull
  public final CheckBox speakerIsOn;

  @NonNull
  public final CheckBox switchCamera;

  @NonNull
  public final TextView timeTv;

  /**
   * tips1 and tips2 are two separate labels, in place of the callingTips pair of the other dialog.
   */
  @NonNull
  public final TextView tips1;

  @NonNull
  public final TextView tips2;

  @NonNull
  public final RecyclerView viewRenderers;

  @NonNull
  public final LinearLayout waiting;

  @NonNull
  public final ImageView zoomOut;

  /**
   * Many arguments share a type (LinearLayout, CheckBox, TextView, RecyclerView), so a subclass
   * that passes them out of order still compiles but wires the wrong views; the order follows the
   * field names in character order.
   */
  protected DialogGroupCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout answer, LinearLayout ask, AvatarImage avatar, LinearLayout callingMenu,
      LinearLayout cameraControl, CheckBox closeCamera, LinearLayout hangUp, LinearLayout headTips,
      RelativeLayout home, TextureViewRenderer localSpeakerVideoView,
      RecyclerView memberRecyclerView, CheckBox micIsOn, LinearLayout reject, AvatarImage sAvatar,
      TextView sTips, RelativeLayout shrink, CheckBox speakerIsOn, CheckBox switchCamera,
      TextView timeTv, TextView tips1, TextView tips2, RecyclerView viewRenderers,
      LinearLayout waiting, ImageView zoomOut) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answer = answer;
    this.ask = ask;
    this.avatar = avatar;
    this.callingMenu = callingMenu;
    this.cameraControl = cameraControl;
    this.closeCamera = closeCamera;
    this.hangUp = hangUp;
    this.headTips = headTips;
    this.home = home;
    this.localSpeakerVideoView = localSpeakerVideoView;
    this.memberRecyclerView = memberRecyclerView;
    this.micIsOn = micIsOn;
    this.reject = reject;
    this.sAvatar = sAvatar;
    this.sTips = sTips;
    this.shrink = shrink;
    this.speakerIsOn = speakerIsOn;
    this.switchCamera = switchCamera;
    this.timeTv = timeTv;
    this.tips1 = tips1;
    this.tips2 = tips2;
    this.viewRenderers = viewRenderers;
    this.waiting = waiting;
    this.zoomOut = zoomOut;
  }

  @NonNull
  public static DialogGroupCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGroupCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.dialog_group_call through inflateInternal; with attachToParent true the
    // root is added to parent, otherwise parent only supplies layout parameters.
    return ViewDataBinding.<DialogGroupCallBinding>inflateInternal(inflater, R.layout.dialog_group_call, parent, attachToParent, component);
  }

  @NonNull
  public static DialogGroupCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGroupCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is returned detached for the caller to place.
    return ViewDataBinding.<DialogGroupCallBinding>inflateInternal(inflater, R.layout.dialog_group_call, null, false, component);
  }

  public static DialogGroupCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGroupCallBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_group_call, the layout id passed to
    // bind.
    return (DialogGroupCallBinding)bind(component, view, R.layout.dialog_group_call);
  }
}
