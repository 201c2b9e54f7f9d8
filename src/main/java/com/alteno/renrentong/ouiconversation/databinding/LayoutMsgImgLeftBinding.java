/*
 * Binds the layout_msg_img_left layout to typed fields for eight child views under a FrameLayout
 * root: an avatar, a CirclePgBar, a RoundImageView, a LinearLayout group, two TextViews, a
 * SendStateView and an ImageView. The two inflate overloads build the view tree and pass it to
 * bind. Callers can also call bind directly on a root they inflated themselves. bind looks up each
 * child by id and constructs the object only when all eight are present, so every public field is
 * non-null and never reassigned afterwards.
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

import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouiconversation.widget.SendStateView;
import com.alteno.renrentong.ouicore.widget.AvatarImage;
import com.alteno.renrentong.ouicore.widget.CirclePgBar;

import org.raphets.roundimageview.RoundImageView;

public final class LayoutMsgImgLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final CirclePgBar circleBar;

  @NonNull
  public final RoundImageView content;

  @NonNull
  public final LinearLayout contentGroup;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView readVanishNum;

  @NonNull
  public final SendStateView sendState;

  @NonNull
  public final ImageView videoPlay;

  private LayoutMsgImgLeftBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar,
      @NonNull CirclePgBar circleBar, @NonNull RoundImageView content,
      @NonNull LinearLayout contentGroup, @NonNull TextView nickName,
      @NonNull TextView readVanishNum, @NonNull SendStateView sendState,
      @NonNull ImageView videoPlay) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.circleBar = circleBar;
    this.content = content;
    this.contentGroup = contentGroup;
    this.nickName = nickName;
    this.readVanishNum = readVanishNum;
    this.sendState = sendState;
    this.videoPlay = videoPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received; the child fields all sit beneath it.
    return rootView;
  }

  @NonNull
  public static LayoutMsgImgLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument overload, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgImgLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded. With false, the inflater uses parent only for
    // layout params, and the addView below does the attaching instead.
    View root = inflater.inflate(R.layout.layout_msg_img_left, parent, false);
    // A true value with a null parent fails at addView, so callers that ask to attach must supply
    // a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgImgLeftBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // The lookups run in the fixed order below. The first null result breaks out with id naming
    // that child, so only the first missing view is reported even if several are absent. For
    // example, a layout lacking both circleBar and videoPlay reports circleBar.
    missingId: {
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.circleBar;
      CirclePgBar circleBar = ViewBindings.findChildViewById(rootView, id);
      if (circleBar == null) {
        break missingId;
      }

      id = R.id.content;
      // The lookup's result is cast to the declared type without a check. A view that has this id
      // but another class therefore throws ClassCastException at this assignment instead of taking
      // the missing-view path.
      RoundImageView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      LinearLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.readVanishNum;
      TextView readVanishNum = ViewBindings.findChildViewById(rootView, id);
      if (readVanishNum == null) {
        break missingId;
      }

      id = R.id.sendState;
      SendStateView sendState = ViewBindings.findChildViewById(rootView, id);
      if (sendState == null) {
        break missingId;
      }

      id = R.id.videoPlay;
      // Here videoPlay is an ImageView, whereas the right-hand layout in LayoutMsgImgRightBinding
      // binds videoPlay2 as a RelativeLayout.
      ImageView videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      // Reaching this line means all eight lookups succeeded. The root must be a FrameLayout, or
      // the cast throws.
      return new LayoutMsgImgLeftBinding((FrameLayout) rootView, avatar, circleBar, content,
          contentGroup, nickName, readVanishNum, sendState, videoPlay);
    }
    // Reached only by a break, so id always holds a child id that was looked up and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
