/*
 * Binds the layout_msg_meeting_invite_left layout to typed fields for ten child views under a
 * FrameLayout root. The content field is an InterceptLinearLayout alongside a separate
 * LinearLayout contentLy, and five TextViews carry meeting and time details. Most ids are
 * unsuffixed, but readVanishNum2 keeps its suffix, so field names cannot be derived from the other
 * left-side bindings. Both inflate methods build the tree and end in bind. bind constructs the
 * object only once all ten children are found, so every public field is non-null and fixed.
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
import com.alteno.renrentong.ouicore.widget.InterceptLinearLayout;

public final class LayoutMsgMeetingInviteLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  /**
   * Typed as InterceptLinearLayout rather than a plain LinearLayout, so code that touches content
   * can use that class's own members.
   */
  @NonNull
  public final InterceptLinearLayout content;

  @NonNull
  public final LinearLayout contentLy;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView meetingID;

  @NonNull
  public final TextView meetingName;

  @NonNull
  public final TextView nickName;

  /**
   * This field is named readVanishNum2 even though the other ids here have no suffix. The lookup
   * in bind uses R.id.readVanishNum2, so the layout must use that exact id.
   */
  @NonNull
  public final TextView readVanishNum2;

  @NonNull
  public final SendStateView sendState;

  @NonNull
  public final TextView startTime;

  private LayoutMsgMeetingInviteLeftBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarImage avatar, @NonNull InterceptLinearLayout content,
      @NonNull LinearLayout contentLy, @NonNull TextView endTime, @NonNull TextView meetingID,
      @NonNull TextView meetingName, @NonNull TextView nickName, @NonNull TextView readVanishNum2,
      @NonNull SendStateView sendState, @NonNull TextView startTime) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.contentLy = contentLy;
    this.endTime = endTime;
    this.meetingID = meetingID;
    this.meetingName = meetingName;
    this.nickName = nickName;
    this.readVanishNum2 = readVanishNum2;
    this.sendState = sendState;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgMeetingInviteLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgMeetingInviteLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent, when given, still sets layout params.
    // The addView below attaches only on request.
    View root = inflater.inflate(R.layout.layout_msg_meeting_invite_left, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgMeetingInviteLeftBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // Ten lookups run in the order below. The first null breaks out with id set to that child, so
    // only one missing view is ever reported. For example, if both meetingID and startTime are
    // absent, the message names meetingID because it is checked first.
    missingId: {
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      // The view is cast to InterceptLinearLayout without a check. If the layout puts a plain
      // LinearLayout under this id, the assignment throws ClassCastException instead of the
      // missing-view exception.
      InterceptLinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentLy;
      LinearLayout contentLy = ViewBindings.findChildViewById(rootView, id);
      if (contentLy == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.meetingID;
      TextView meetingID = ViewBindings.findChildViewById(rootView, id);
      if (meetingID == null) {
        break missingId;
      }

      id = R.id.meetingName;
      TextView meetingName = ViewBindings.findChildViewById(rootView, id);
      if (meetingName == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.readVanishNum2;
      TextView readVanishNum2 = ViewBindings.findChildViewById(rootView, id);
      if (readVanishNum2 == null) {
        break missingId;
      }

      id = R.id.sendState;
      SendStateView sendState = ViewBindings.findChildViewById(rootView, id);
      if (sendState == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      // Every child was found by this point. The root must be a FrameLayout for the cast to
      // succeed.
      return new LayoutMsgMeetingInviteLeftBinding((FrameLayout) rootView, avatar, content,
          contentLy, endTime, meetingID, meetingName, nickName, readVanishNum2, sendState,
          startTime);
    }
    // Reached only by a break, so id names the first missing child. getResourceName turns it into
    // a readable form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
