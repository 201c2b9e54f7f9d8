/*
 * Creates a view binding for layout_msg_audio_left, whose FrameLayout root holds six required
 * children: an avatar, a content container, duration and nick-name texts, an animation view and a
 * readVanishNum text. inflate loads the layout, optionally adds it to a parent and passes the
 * layout's root to bind. bind resolves the children one by one inside a labelled block. The first
 * lookup that returns null breaks out with id still set to that view's id, and a
 * NullPointerException naming it is thrown; on success every field is non-null.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouicore.widget.AvatarImage;

public final class LayoutMsgAudioLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * An AvatarImage from the core widget package.
   */
  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView duration;

  /**
   * An animation view from the Lottie library.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView readVanishNum;

  private LayoutMsgAudioLeftBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar,
      @NonNull LinearLayout content, @NonNull TextView duration,
      @NonNull LottieAnimationView lottieView, @NonNull TextView nickName,
      @NonNull TextView readVanishNum) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.duration = duration;
    this.lottieView = lottieView;
    this.nickName = nickName;
    this.readVanishNum = readVanishNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgAudioLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout's root params are not applied without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgAudioLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root; the manual addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.layout_msg_audio_left, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgAudioLeftBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // Each failed lookup breaks out of this block, so the return inside it is reached only when
    // all six views exist.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches rootView's descendants for the id and returns null when none
      // matches.
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Lookups run in a fixed order; if both content and duration were absent, only content would
      // be reported.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      // The result must be a LottieAnimationView; a view of another class with this id would fail
      // on assignment.
      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      // This is the last required view; once it is found, no further checks remain.
      id = R.id.readVanishNum;
      TextView readVanishNum = ViewBindings.findChildViewById(rootView, id);
      if (readVanishNum == null) {
        break missingId;
      }

      // rootView must be the layout's FrameLayout root, or the cast throws ClassCastException.
      return new LayoutMsgAudioLeftBinding((FrameLayout) rootView, avatar, content, duration,
          lottieView, nickName, readVanishNum);
    }
    // id still holds the value from the lookup that broke out, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
