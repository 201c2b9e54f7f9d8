/*
 * View binding for the member renderer list item. inflate loads the layout without attaching it,
 * adds the root to the parent only when asked, and passes the root to bind. bind looks up five
 * required child views by ID, in a fixed order, and wraps them together with the root. If any
 * lookup returns null, bind stops at the first one missing and throws a NullPointerException that
 * names that ID's resource.
 */
package com.alteno.renrentong.ouicalling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteno.renrentong.ouicalling.R;
import com.alteno.renrentong.ouicore.widget.AvatarImage;

import io.livekit.android.renderer.TextureViewRenderer;

public final class ItemMemberRendererBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final RelativeLayout avatarRl;

  @NonNull
  public final ImageView micOn;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextureViewRenderer remoteSpeakerVideoView;

  /**
   * Private, so every instance comes from bind after all five views have been found.
   */
  private ItemMemberRendererBinding(@NonNull RelativeLayout rootView, @NonNull AvatarImage avatar,
      @NonNull RelativeLayout avatarRl, @NonNull ImageView micOn, @NonNull TextView name,
      @NonNull TextureViewRenderer remoteSpeakerVideoView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarRl = avatarRl;
    this.micOn = micOn;
    this.name = name;
    this.remoteSpeakerVideoView = remoteSpeakerVideoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberRendererBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberRendererBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false every time, so parent only supplies layout params here, and the
    // add happens in the next step only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_member_renderer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberRendererBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break the error message can name the view that was
    // not found.
    int id;
    // Labeled block: any null lookup breaks out to the exception below, and the return runs only
    // when all five are present.
    missingId: {
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarRl;
      RelativeLayout avatarRl = ViewBindings.findChildViewById(rootView, id);
      if (avatarRl == null) {
        break missingId;
      }

      id = R.id.micOn;
      ImageView micOn = ViewBindings.findChildViewById(rootView, id);
      if (micOn == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.remoteSpeakerVideoView;
      TextureViewRenderer remoteSpeakerVideoView = ViewBindings.findChildViewById(rootView, id);
      if (remoteSpeakerVideoView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; another root type throws
      // ClassCastException.
      return new ItemMemberRendererBinding((RelativeLayout) rootView, avatar, avatarRl, micOn, name,
          remoteSpeakerVideoView);
    }
    // getResourceName returns the full "package:type/entry" name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
