/*
 * View binding for the floating call layout. inflate creates the view tree without attaching it
 * and adds the root to the parent only when asked. bind then looks up five required children by
 * ID, in the order sAvatar, sTips, shrink, shrinkRemoteSpeakerVideoView, waiting. If every child
 * is found, bind wraps the five children and the root in one immutable holder. Otherwise it throws
 * a NullPointerException that names the first ID it could not find, so later IDs in the list are
 * never checked.
 */
package com.alteno.renrentong.ouicalling.databinding;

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

import com.alteno.renrentong.ouicalling.R;
import com.alteno.renrentong.ouicore.widget.AvatarImage;
import com.alteno.renrentong.ouicore.widget.InterceptLinearLayout;

public final class LayoutFloatViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage sAvatar;

  @NonNull
  public final TextView sTips;

  @NonNull
  public final InterceptLinearLayout shrink;

  @NonNull
  public final FrameLayout shrinkRemoteSpeakerVideoView;

  @NonNull
  public final LinearLayout waiting;

  /**
   * Private, so instances exist only after bind has found every required child.
   */
  private LayoutFloatViewBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage sAvatar,
      @NonNull TextView sTips, @NonNull InterceptLinearLayout shrink,
      @NonNull FrameLayout shrinkRemoteSpeakerVideoView, @NonNull LinearLayout waiting) {
    this.rootView = rootView;
    this.sAvatar = sAvatar;
    this.sTips = sTips;
    this.shrink = shrink;
    this.shrinkRemoteSpeakerVideoView = shrinkRemoteSpeakerVideoView;
    this.waiting = waiting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, and addView below runs only for attachToParent true.
    View root = inflater.inflate(R.layout.layout_float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatViewBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so the message after the block names the view that
    // failed.
    int id;
    // Any break skips the return and falls through to the exception.
    missingId: {
      id = R.id.sAvatar;
      AvatarImage sAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sAvatar == null) {
        break missingId;
      }

      id = R.id.sTips;
      TextView sTips = ViewBindings.findChildViewById(rootView, id);
      if (sTips == null) {
        break missingId;
      }

      id = R.id.shrink;
      // The view found under this ID must be an InterceptLinearLayout, or the assignment fails
      // with a ClassCastException.
      InterceptLinearLayout shrink = ViewBindings.findChildViewById(rootView, id);
      if (shrink == null) {
        break missingId;
      }

      id = R.id.shrinkRemoteSpeakerVideoView;
      FrameLayout shrinkRemoteSpeakerVideoView = ViewBindings.findChildViewById(rootView, id);
      if (shrinkRemoteSpeakerVideoView == null) {
        break missingId;
      }

      id = R.id.waiting;
      LinearLayout waiting = ViewBindings.findChildViewById(rootView, id);
      if (waiting == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout.
      return new LayoutFloatViewBinding((FrameLayout) rootView, sAvatar, sTips, shrink,
          shrinkRemoteSpeakerVideoView, waiting);
    }
    // Converts the numeric ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
