/*
 * Inflates or wraps the layout_msg_notice_left view tree and holds typed references to five of its
 * children, including an avatar and a picture, plus the FrameLayout root. The inflate overloads
 * produce the tree and pass it to bind, which finds each child by id in a fixed order and creates
 * the binding only when all five exist. Fields are final, so a binding belongs to a single view
 * tree for its whole life.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouicore.widget.AvatarImage;

public final class LayoutMsgNoticeLeftBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final AvatarImage noticeAvatar;

  @NonNull
  public final TextView noticeNickName;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, once every child has been found.
   */
  private LayoutMsgNoticeLeftBinding(@NonNull FrameLayout rootView, @NonNull TextView content,
      @NonNull AvatarImage noticeAvatar, @NonNull TextView noticeNickName,
      @NonNull ImageView picture, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.noticeAvatar = noticeAvatar;
    this.noticeNickName = noticeNickName;
    this.picture = picture;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgNoticeLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgNoticeLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the root rather than the parent; the parent only lends
    // layout params.
    View root = inflater.inflate(R.layout.layout_msg_notice_left, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgNoticeLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is content, noticeAvatar, noticeNickName, picture, title; if picture is absent,
    // id is R.id.picture at the break and title is never looked up.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.noticeAvatar;
      AvatarImage noticeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (noticeAvatar == null) {
        break missingId;
      }

      id = R.id.noticeNickName;
      TextView noticeNickName = ViewBindings.findChildViewById(rootView, id);
      if (noticeNickName == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException after all
      // lookups succeed.
      return new LayoutMsgNoticeLeftBinding((FrameLayout) rootView, content, noticeAvatar,
          noticeNickName, picture, title);
    }
    // Only reachable through a break; the stored id becomes package:id/name text for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
