/*
 * Inflates or wraps the layout_msg_meeting_invite_right view tree and holds typed references to
 * ten of its child views plus its FrameLayout root. Both inflate overloads end in bind, which
 * looks up every child by id exactly once and hands them to the private constructor. All fields
 * are final and non-null once built, so a binding stays tied to the one view tree it was made
 * from. A tree missing any of the ten children yields an exception from bind rather than a partly
 * filled binding.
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

public final class LayoutMsgMeetingInviteRightBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot, whose return type is
   * narrowed to FrameLayout so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar2;

  @NonNull
  public final InterceptLinearLayout content2;

  @NonNull
  public final LinearLayout contentLy;

  @NonNull
  public final TextView endTime2;

  @NonNull
  public final TextView meetingID2;

  @NonNull
  public final TextView meetingName2;

  @NonNull
  public final TextView nickName2;

  @NonNull
  public final TextView readVanishNum2;

  @NonNull
  public final SendStateView sendState2;

  @NonNull
  public final TextView startTime2;

  /**
   * Private so a binding can only come from bind, which has already checked every argument for
   * null before calling it.
   */
  private LayoutMsgMeetingInviteRightBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarImage avatar2, @NonNull InterceptLinearLayout content2,
      @NonNull LinearLayout contentLy, @NonNull TextView endTime2, @NonNull TextView meetingID2,
      @NonNull TextView meetingName2, @NonNull TextView nickName2, @NonNull TextView readVanishNum2,
      @NonNull SendStateView sendState2, @NonNull TextView startTime2) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.content2 = content2;
    this.contentLy = contentLy;
    this.endTime2 = endTime2;
    this.meetingID2 = meetingID2;
    this.meetingName2 = meetingName2;
    this.nickName2 = nickName2;
    this.readVanishNum2 = readVanishNum2;
    this.sendState2 = sendState2;
    this.startTime2 = startTime2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgMeetingInviteRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the inflated root gets no layout params from a
    // container; use the three-argument form when the parent's params matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgMeetingInviteRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply; attach is false here so inflate
    // returns the new root itself rather than the parent, and attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_msg_meeting_invite_right, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgMeetingInviteRightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so if meetingName2 is absent, the first five
    // lookups succeed, id holds R.id.meetingName2 at the break, and the exception names that view
    // and none of the later ones.
    missingId: {
      id = R.id.avatar2;
      AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.content2;
      InterceptLinearLayout content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.contentLy;
      LinearLayout contentLy = ViewBindings.findChildViewById(rootView, id);
      if (contentLy == null) {
        break missingId;
      }

      id = R.id.endTime2;
      TextView endTime2 = ViewBindings.findChildViewById(rootView, id);
      if (endTime2 == null) {
        break missingId;
      }

      id = R.id.meetingID2;
      TextView meetingID2 = ViewBindings.findChildViewById(rootView, id);
      if (meetingID2 == null) {
        break missingId;
      }

      id = R.id.meetingName2;
      TextView meetingName2 = ViewBindings.findChildViewById(rootView, id);
      if (meetingName2 == null) {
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

      id = R.id.startTime2;
      TextView startTime2 = ViewBindings.findChildViewById(rootView, id);
      if (startTime2 == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other view type throws ClassCastException here even
      // when all ten children were found.
      return new LayoutMsgMeetingInviteRightBinding((FrameLayout) rootView, avatar2, content2,
          contentLy, endTime2, meetingID2, meetingName2, nickName2, readVanishNum2, sendState2,
          startTime2);
    }
    // Reached only through a break, since the block ends in a return; getResourceName turns the
    // int id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
