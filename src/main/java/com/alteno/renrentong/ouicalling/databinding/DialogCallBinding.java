/*
 * Holds typed references to the views of the dialog_call layout that carry ids, stored once in
 * final fields so callers use them directly. A subclass passes all the views into the protected
 * constructor. The static inflate and bind overloads all go to the data-binding runtime with
 * R.layout.dialog_call. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.alteno.renrentong.ouicalling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouicalling.R;
import com.alteno.renrentong.ouicalling.view.RemoteVideoView;
import com.alteno.renrentong.ouicore.widget.AvatarImage;

/**
 * Abstract with a protected constructor, so instances come from a subclass reached through the
 * static factories below.
 */
public abstract class DialogCallBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout answer;

  @NonNull
  public final LinearLayout ask;

  @NonNull
  public final LinearLayout audioCall;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final AvatarImage avatar2;

  @NonNull
  public final LinearLayout callingMenu;

  @NonNull
  public final TextView callingTips;

  @NonNull
  public final TextView callingTips2;

  @NonNull
  public final LinearLayout cameraControl;

  /**
   * canvas1 to canvas6 are six RemoteVideoView instances held as separate fields, so code that
   * uses them picks each by name rather than by index.
   */
  @NonNull
  public final RemoteVideoView canvas1;

  @NonNull
  public final RemoteVideoView canvas2;

  @NonNull
  public final RemoteVideoView canvas3;

  @NonNull
  public final RemoteVideoView canvas4;

  @NonNull
  public final RemoteVideoView canvas5;

  @NonNull
  public final RemoteVideoView canvas6;

  /**
   * closeCamera, micIsOn, speakerIsOn and switchCamera are CheckBox widgets, so each toggle's
   * state lives in the widget and is read through isChecked, not held in this class.
   */
  @NonNull
  public final CheckBox closeCamera;

  @NonNull
  public final LinearLayout groupCall;

  @NonNull
  public final LinearLayout hangUp;

  @NonNull
  public final LinearLayout headTips;

  @NonNull
  public final RelativeLayout home;

  /**
   * localSpeakerVideoView, remoteSpeakerVideoView and remoteSpeakerVideoView2 are typed only as
   * FrameLayout containers; this class puts nothing into them.
   */
  @NonNull
  public final FrameLayout localSpeakerVideoView;

  @NonNull
  public final CheckBox micIsOn;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView name2;

  @NonNull
  public final LinearLayout reject;

  @NonNull
  public final FrameLayout remoteSpeakerVideoView;

  @NonNull
  public final FrameLayout remoteSpeakerVideoView2;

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

  @NonNull
  public final LinearLayout waiting;

  @NonNull
  public final ImageView zoomOut;

  /**
   * Several arguments share a type (many LinearLayout, TextView and CheckBox), so a subclass that
   * passes them out of order still compiles but wires the wrong view to a field; the order must
   * match the field list.
   */
  protected DialogCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout answer, LinearLayout ask, LinearLayout audioCall, AvatarImage avatar,
      AvatarImage avatar2, LinearLayout callingMenu, TextView callingTips, TextView callingTips2,
      LinearLayout cameraControl, RemoteVideoView canvas1, RemoteVideoView canvas2,
      RemoteVideoView canvas3, RemoteVideoView canvas4, RemoteVideoView canvas5,
      RemoteVideoView canvas6, CheckBox closeCamera, LinearLayout groupCall, LinearLayout hangUp,
      LinearLayout headTips, RelativeLayout home, FrameLayout localSpeakerVideoView,
      CheckBox micIsOn, TextView name, TextView name2, LinearLayout reject,
      FrameLayout remoteSpeakerVideoView, FrameLayout remoteSpeakerVideoView2, AvatarImage sAvatar,
      TextView sTips, RelativeLayout shrink, CheckBox speakerIsOn, CheckBox switchCamera,
      TextView timeTv, LinearLayout waiting, ImageView zoomOut) {
    // The base class receives the binding component, the root view and the count of observed local
    // fields; DialogCallBindingImpl passes 0 for that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.answer = answer;
    this.ask = ask;
    this.audioCall = audioCall;
    this.avatar = avatar;
    this.avatar2 = avatar2;
    this.callingMenu = callingMenu;
    this.callingTips = callingTips;
    this.callingTips2 = callingTips2;
    this.cameraControl = cameraControl;
    this.canvas1 = canvas1;
    this.canvas2 = canvas2;
    this.canvas3 = canvas3;
    this.canvas4 = canvas4;
    this.canvas5 = canvas5;
    this.canvas6 = canvas6;
    this.closeCamera = closeCamera;
    this.groupCall = groupCall;
    this.hangUp = hangUp;
    this.headTips = headTips;
    this.home = home;
    this.localSpeakerVideoView = localSpeakerVideoView;
    this.micIsOn = micIsOn;
    this.name = name;
    this.name2 = name2;
    this.reject = reject;
    this.remoteSpeakerVideoView = remoteSpeakerVideoView;
    this.remoteSpeakerVideoView2 = remoteSpeakerVideoView2;
    this.sAvatar = sAvatar;
    this.sTips = sTips;
    this.shrink = shrink;
    this.speakerIsOn = speakerIsOn;
    this.switchCamera = switchCamera;
    this.timeTv = timeTv;
    this.waiting = waiting;
    this.zoomOut = zoomOut;
  }

  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the process-wide default component held by DataBindingUtil, which is null unless one
    // was set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_call into parent, attaches the root when
    // attachToParent is true, and returns the binding as this type through the explicit type
    // argument.
    return ViewDataBinding.<DialogCallBinding>inflateInternal(inflater, R.layout.dialog_call, parent, attachToParent, component);
  }

  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach false, the root comes back detached and without parent layout
    // parameters, so the caller must add it to a container or window.
    return ViewDataBinding.<DialogCallBinding>inflateInternal(inflater, R.layout.dialog_call, null, false, component);
  }

  public static DialogCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCallBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding; the cast holds only when the view was inflated from
    // dialog_call, the layout id passed here.
    return (DialogCallBinding)bind(component, view, R.layout.dialog_call);
  }
}
