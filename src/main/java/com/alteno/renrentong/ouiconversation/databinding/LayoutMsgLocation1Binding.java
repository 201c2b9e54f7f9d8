/*
 * Binds the layout_msg_location1 layout to typed fields for eight child views under a FrameLayout
 * root. These are address, nickName, readVanishNum and title TextViews, an avatar, a LinearLayout
 * content, a RoundImageView map and a SendStateView. Both inflate methods create the tree and pass
 * it to bind, which callers may also call with a root they inflated elsewhere. bind constructs the
 * object only after every child is found, so each public field is non-null and fixed from then on.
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

import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouiconversation.widget.SendStateView;
import com.alteno.renrentong.ouicore.widget.AvatarImage;

import org.raphets.roundimageview.RoundImageView;

public final class LayoutMsgLocation1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final AvatarImage avatar;

  /**
   * Here content is a LinearLayout, while the field of the same name in LayoutMsgImgLeftBinding is
   * a RoundImageView.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RoundImageView map;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView readVanishNum;

  @NonNull
  public final SendStateView sendState;

  @NonNull
  public final TextView title;

  private LayoutMsgLocation1Binding(@NonNull FrameLayout rootView, @NonNull TextView address,
      @NonNull AvatarImage avatar, @NonNull LinearLayout content, @NonNull RoundImageView map,
      @NonNull TextView nickName, @NonNull TextView readVanishNum,
      @NonNull SendStateView sendState, @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.avatar = avatar;
    this.content = content;
    this.map = map;
    this.nickName = nickName;
    this.readVanishNum = readVanishNum;
    this.sendState = sendState;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgLocation1Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgLocation1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, while parent, if present, still supplies layout
    // params. Any attaching is done by the addView just below.
    View root = inflater.inflate(R.layout.layout_msg_location1, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgLocation1Binding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // The eight lookups run in the order shown. The first child not found breaks out with id
    // naming it, so later children are not checked. For example, if map is missing, address,
    // avatar and content were found and the message names map.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      // The found view is cast to LinearLayout without a check. A view with this id but of another
      // class throws ClassCastException here instead of a missing-view error.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.map;
      RoundImageView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when all eight children were found. A root that is not a FrameLayout fails at
      // this cast.
      return new LayoutMsgLocation1Binding((FrameLayout) rootView, address, avatar, content, map,
          nickName, readVanishNum, sendState, title);
    }
    // Reached only through a break, so id is the first child that could not be found, and
    // getResourceName gives its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
