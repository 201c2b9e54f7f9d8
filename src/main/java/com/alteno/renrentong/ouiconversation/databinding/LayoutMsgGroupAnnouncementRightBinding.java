/*
 * Binds the layout_msg_group_announcement_right layout to typed fields for its avatar2, detail2
 * and nickName2 views, held under a FrameLayout root. Both inflate methods create the view tree
 * and then hand it to bind. Callers that already have an inflated root can call bind directly.
 * bind resolves every child once and builds the object only when all three are found, so the
 * public fields are fixed and non-null for the object's whole life.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouicore.widget.AvatarImage;
import com.vanniktech.emoji.EmojiTextView;

public final class LayoutMsgGroupAnnouncementRightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar2;

  @NonNull
  public final EmojiTextView detail2;

  @NonNull
  public final TextView nickName2;

  private LayoutMsgGroupAnnouncementRightBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarImage avatar2, @NonNull EmojiTextView detail2, @NonNull TextView nickName2) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.detail2 = detail2;
    this.nickName2 = nickName2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgGroupAnnouncementRightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater gets no container to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgGroupAnnouncementRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that parent only supplies layout params and the inflater never attaches
    // the view itself. Attaching happens in the step below, so both cases share one path.
    View root = inflater.inflate(R.layout.layout_msg_group_announcement_right, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgGroupAnnouncementRightBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // The children are checked in the order below, and the first one not found exits the block
    // with id still holding its own id. For example, if avatar2 is found but detail2 is not, id is
    // R.id.detail2 when control reaches the throw.
    missingId: {
      id = R.id.avatar2;
      AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.detail2;
      EmojiTextView detail2 = ViewBindings.findChildViewById(rootView, id);
      if (detail2 == null) {
        break missingId;
      }

      id = R.id.nickName2;
      TextView nickName2 = ViewBindings.findChildViewById(rootView, id);
      if (nickName2 == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new LayoutMsgGroupAnnouncementRightBinding((FrameLayout) rootView, avatar2, detail2,
          nickName2);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/detail2, so
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
