/*
 * View binding for a back-arrow layout: bind finds the one ImageView among the root's children and
 * pairs it with the FrameLayout root, or throws NullPointerException naming the missing id.
 */
package com.alteno.renrentong.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteno.renrentong.ouicore.R;

/**
 * Binds view_back: a FrameLayout holding the back arrow. An include that gives the root the id
 * back still works, because the arrow is looked up among the root's children only.
 */
public final class ViewBackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  private ViewBackBinding(@NonNull FrameLayout rootView, @NonNull ImageView back) {
    this.rootView = rootView;
    this.back = back;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the returned view is the FrameLayout root, not the
    // parent; the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.view_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBackBinding bind(@NonNull View rootView) {
    int id = R.id.back;
    // The view under R.id.back must be an ImageView, otherwise this assignment throws
    // ClassCastException.
    ImageView back = ViewBindings.findChildViewById(rootView, id);
    if (back == null) {
      // With a single lookup there is no labeled block; the error is built right here from the
      // resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout or this cast fails.
    return new ViewBackBinding((FrameLayout) rootView, back);
  }
}
