/*
 * View binding for a conversation-list row: inflate passes the layout root to bind, which looks up
 * eight child views, turns the badge view into its own nested binding and returns one holder; any
 * missing id aborts with a NullPointerException naming it. Callers reach the badge text through
 * badge.badge.
 */
package com.alteno.renrentong.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.widget.AvatarImage;

/**
 * Binds layout_contact_item, one row of the conversation list. badge is the binding of an
 * included view_badge.
 */
public final class LayoutContactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  /**
   * Nested binding for the included badge, whose root and badge field are the same TextView.
   */
  @NonNull
  public final ViewBadgeBinding badge;

  @NonNull
  public final TextView groupType;

  @NonNull
  public final TextView lastMsg;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final ImageView noDisturbIc;

  /**
   * Kept as a plain View, so any view type under this id is accepted.
   */
  @NonNull
  public final View noDisturbTips;

  @NonNull
  public final TextView time;

  private LayoutContactItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarImage avatar,
      @NonNull ViewBadgeBinding badge, @NonNull TextView groupType, @NonNull TextView lastMsg,
      @NonNull TextView nickName, @NonNull ImageView noDisturbIc, @NonNull View noDisturbTips,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badge = badge;
    this.groupType = groupType;
    this.lastMsg = lastMsg;
    this.nickName = nickName;
    this.noDisturbIc = noDisturbIc;
    this.noDisturbTips = noDisturbTips;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens via addView so that bind
    // gets this layout's root and not the parent, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContactItemBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first missing view.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge;
      // Fetched as a plain View first; ViewBadgeBinding.bind then casts it to TextView, so a
      // non-TextView here throws ClassCastException rather than the missing-id error.
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }
      // Built before the remaining lookups, so a missing later view discards this nested binding
      // along with the rest.
      ViewBadgeBinding binding_badge = ViewBadgeBinding.bind(badge);

      id = R.id.groupType;
      TextView groupType = ViewBindings.findChildViewById(rootView, id);
      if (groupType == null) {
        break missingId;
      }

      id = R.id.lastMsg;
      TextView lastMsg = ViewBindings.findChildViewById(rootView, id);
      if (lastMsg == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.noDisturbIc;
      // As with the other typed lookups, a view of the wrong class under this id fails with
      // ClassCastException at assignment.
      ImageView noDisturbIc = ViewBindings.findChildViewById(rootView, id);
      if (noDisturbIc == null) {
        break missingId;
      }

      id = R.id.noDisturbTips;
      View noDisturbTips = ViewBindings.findChildViewById(rootView, id);
      if (noDisturbTips == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a LinearLayout.
      return new LayoutContactItemBinding((LinearLayout) rootView, avatar, binding_badge,
          groupType, lastMsg, nickName, noDisturbIc, noDisturbTips, time);
    }
    // For example, a row layout without time breaks out last, so the message ends with the
    // resource name of R.id.time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
