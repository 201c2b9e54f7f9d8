/*
 * View binding for the call invite layout, which exposes only its root FrameLayout. inflate
 * creates the view, attaches it when asked, and wraps it through bind.
 */
package com.alteno.renrentong.ouicalling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alteno.renrentong.ouicalling.R;

public final class LayoutCallInviteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutCallInviteBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCallInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCallInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_call_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCallInviteBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only place a null root would be caught before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root to be a FrameLayout.
    return new LayoutCallInviteBinding((FrameLayout) rootView);
  }
}
