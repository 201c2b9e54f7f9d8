/*
 * Binds the layout_msg_location2 layout to typed fields for eight child views under a FrameLayout
 * root. The fields have the same types and lookup order as in LayoutMsgLocation1Binding, but every
 * id and field carries a 2 suffix. Because of this, code written against one of these classes
 * cannot use the other's field names. Both inflate methods end in bind, and bind throws on the
 * first missing child. Any returned instance therefore has all eight public fields set, non-null
 * and final.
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

public final class LayoutMsgLocation2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView address2;

  @NonNull
  public final AvatarImage avatar2;

  /**
   * A LinearLayout, matching content in LayoutMsgLocation1Binding, so the two sides can be handled
   * alike once the field is chosen.
   */
  @NonNull
  public final LinearLayout content2;

  @NonNull
  public final RoundImageView map2;

  @NonNull
  public final TextView nickName2;

  @NonNull
  public final TextView readVanishNum2;

  @NonNull
  public final SendStateView sendState2;

  @NonNull
  public final TextView title2;

  private LayoutMsgLocation2Binding(@NonNull FrameLayout rootView, @NonNull TextView address2,
      @NonNull AvatarImage avatar2, @NonNull LinearLayout content2, @NonNull RoundImageView map2,
      @NonNull TextView nickName2, @NonNull TextView readVanishNum2,
      @NonNull SendStateView sendState2, @NonNull TextView title2) {
    this.rootView = rootView;
    this.address2 = address2;
    this.avatar2 = avatar2;
    this.content2 = content2;
    this.map2 = map2;
    this.nickName2 = nickName2;
    this.readVanishNum2 = readVanishNum2;
    this.sendState2 = sendState2;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgLocation2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the overload below with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgLocation2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only contributes layout params. Attaching,
    // when requested, is done explicitly afterwards.
    View root = inflater.inflate(R.layout.layout_msg_location2, parent, false);
    // This branch calls addView on parent, so passing true with a null parent is not allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgLocation2Binding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // Each child is looked up in turn. A null result breaks out at once with id still set to that
    // child. For example, a layout lacking title2 passes the seven earlier checks and then reports
    // title2.
    missingId: {
      id = R.id.address2;
      TextView address2 = ViewBindings.findChildViewById(rootView, id);
      if (address2 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.content2;
      LinearLayout content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.map2;
      // The result is cast to RoundImageView without a check. A view with this id but of another
      // class throws ClassCastException rather than reaching the missing-view exception.
      RoundImageView map2 = ViewBindings.findChildViewById(rootView, id);
      if (map2 == null) {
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

      id = R.id.sendState2;
      SendStateView sendState2 = ViewBindings.findChildViewById(rootView, id);
      if (sendState2 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // All eight lookups succeeded. The root itself must be a FrameLayout, or this cast throws.
      return new LayoutMsgLocation2Binding((FrameLayout) rootView, address2, avatar2, content2,
          map2, nickName2, readVanishNum2, sendState2, title2);
    }
    // id here is always the first child that was not found. Its resource name makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
