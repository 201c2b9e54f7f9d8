/*
 * Creates a view binding for layout_microphone, holding its root LinearLayout, a recording icon
 * and a recording-time text. inflate loads the layout, optionally adds it to a parent afterwards,
 * and hands the layout's own root to bind. bind checks the two ids in order and throws
 * NullPointerException naming the first one it cannot find.
 */
package com.alteno.renrentong.ouiconversation.databinding;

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

import com.alteno.renrentong.ouiconversation.R;

public final class LayoutMicrophoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRecordingIcon;

  @NonNull
  public final TextView tvRecordingTime;

  private LayoutMicrophoneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRecordingIcon, @NonNull TextView tvRecordingTime) {
    this.rootView = rootView;
    this.ivRecordingIcon = ivRecordingIcon;
    this.tvRecordingTime = tvRecordingTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMicrophoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout params are not applied, so the caller must supply
    // params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMicrophoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_microphone, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps bind working on the layout root; a null parent with
      // attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMicrophoneBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at the break it names the view that was missing.
      id = R.id.iv_recording_icon;
      ImageView ivRecordingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordingIcon == null) {
        break missingId;
      }

      // If the icon is found but this view is not, id still holds R.id.tv_recording_time and the
      // error names it.
      id = R.id.tv_recording_time;
      TextView tvRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingTime == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast requires rootView to be a LinearLayout.
      return new LayoutMicrophoneBinding((LinearLayout) rootView, ivRecordingIcon,
          tvRecordingTime);
    }
    // Reached only through a break, with id holding the first id that resolved to null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
