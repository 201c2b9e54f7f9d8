/*
 * Creates a view binding for layout_msg_audio_right, holding its FrameLayout root and eight
 * required children: an avatar, a content container, duration and nick-name texts, an icon, an
 * animation view, a readVanishNum text and a send-state view. inflate loads the layout without
 * attaching, adds it to the parent only when asked, and always binds the layout's own root. bind
 * looks each id up in a fixed order inside a labelled block; the first missing view breaks out
 * with id set to that view's id, and a NullPointerException naming it is thrown. Only when all
 * eight are found is the holder built, so every public field is non-null.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouiconversation.widget.SendStateView;
import com.alteno.renrentong.ouicore.widget.AvatarImage;

public final class LayoutMsgAudioRightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the avatar for this layout.
   */
  @NonNull
  public final AvatarImage avatar2;

  @NonNull
  public final LinearLayout content2;

  @NonNull
  public final TextView duration2;

  /**
   * Holds an image view that only this layout has; the other audio message binding has no icon
   * field.
   */
  @NonNull
  public final ImageView icon2;

  @NonNull
  public final LottieAnimationView lottieView2;

  @NonNull
  public final TextView nickName2;

  @NonNull
  public final TextView readVanishNum2;

  /**
   * Holds a SendStateView from this module's widget package.
   */
  @NonNull
  public final SendStateView sendState2;

  private LayoutMsgAudioRightBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar2,
      @NonNull LinearLayout content2, @NonNull TextView duration2, @NonNull ImageView icon2,
      @NonNull LottieAnimationView lottieView2, @NonNull TextView nickName2,
      @NonNull TextView readVanishNum2, @NonNull SendStateView sendState2) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.content2 = content2;
    this.duration2 = duration2;
    this.icon2 = icon2;
    this.lottieView2 = lottieView2;
    this.nickName2 = nickName2;
    this.readVanishNum2 = readVanishNum2;
    this.sendState2 = sendState2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgAudioRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() and supply layout params
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgAudioRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the inflater returns the layout root rather than the parent;
    // bind relies on this.
    View root = inflater.inflate(R.layout.layout_msg_audio_right, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgAudioRightBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // The labelled block lets any single failed lookup jump straight to the shared error path
    // below.
    missingId: {
      id = R.id.avatar2;
      // findChildViewById searches rootView's descendants for the id and returns null when nothing
      // matches.
      AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.content2;
      LinearLayout content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.duration2;
      TextView duration2 = ViewBindings.findChildViewById(rootView, id);
      if (duration2 == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if icon2 and sendState2 were both absent, the
      // error would name icon2.
      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      // The view with this id must be a LottieAnimationView, or the assignment fails.
      id = R.id.lottieView2;
      LottieAnimationView lottieView2 = ViewBindings.findChildViewById(rootView, id);
      if (lottieView2 == null) {
        break missingId;
      }

      id = R.id.nickName2;
      TextView nickName2 = ViewBindings.findChildViewById(rootView, id);
      if (nickName2 == null) {
        break missingId;
      }

      id = R.id.readVanishNum2;
      TextView readVanishNum2 = ViewBindings.findChildViewById(rootView, id);
      if (readVanishNum2 == null) {
        break missingId;
      }

      // sendState2 is checked last, after the seven other required views.
      id = R.id.sendState2;
      SendStateView sendState2 = ViewBindings.findChildViewById(rootView, id);
      if (sendState2 == null) {
        break missingId;
      }

      // The constructor receives the views in field order; rootView must be the FrameLayout root
      // or the cast throws ClassCastException.
      return new LayoutMsgAudioRightBinding((FrameLayout) rootView, avatar2, content2, duration2,
          icon2, lottieView2, nickName2, readVanishNum2, sendState2);
    }
    // Resolves the full resource name of the id left by the failed lookup, so the message names
    // the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
