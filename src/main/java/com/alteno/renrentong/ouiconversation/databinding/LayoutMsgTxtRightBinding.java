/*
 * Wraps the layout_msg_txt_right layout, a FrameLayout root with thirteen named descendant views,
 * in one object whose public final fields give typed access to those views. Callers use one of the
 * two inflate methods, which both end in bind, or pass an already inflated view straight to bind.
 * bind looks up each ID in a fixed order and builds the object only if every view is found. The
 * first missing ID stops the lookups and raises a NullPointerException naming that resource, so a
 * partly filled binding never exists.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouiconversation.widget.SendStateView;
import com.alteno.renrentong.ouicore.widget.AvatarImage;
import com.vanniktech.emoji.EmojiTextView;

public final class LayoutMsgTxtRightBinding implements ViewBinding {
  /**
   * The inflated root, reachable only through getRoot; bind casts the view it receives to
   * FrameLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below holds the view that bind found under the R.id of the same name, and
   * none is null once the constructor has run.
   */
  @NonNull
  public final AvatarImage avatar2;

  @NonNull
  public final EmojiTextView content2;

  @NonNull
  public final EmojiTextView content3;

  @NonNull
  public final LinearLayout contentLy;

  @NonNull
  public final EmojiTextView example;

  @NonNull
  public final TextView joinJielong;

  @NonNull
  public final TextView nickName2;

  @NonNull
  public final ImageView picture2;

  @NonNull
  public final TextView quoteContent2;

  @NonNull
  public final LinearLayout quoteLy2;

  @NonNull
  public final TextView readVanishNum2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SendStateView sendState2;

  /**
   * Private, so instances come only from bind, after it has checked every argument for null.
   */
  private LayoutMsgTxtRightBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar2,
      @NonNull EmojiTextView content2, @NonNull EmojiTextView content3,
      @NonNull LinearLayout contentLy, @NonNull EmojiTextView example, @NonNull TextView joinJielong,
      @NonNull TextView nickName2, @NonNull ImageView picture2, @NonNull TextView quoteContent2,
      @NonNull LinearLayout quoteLy2, @NonNull TextView readVanishNum2,
      @NonNull RecyclerView recyclerView, @NonNull SendStateView sendState2) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.content2 = content2;
    this.content3 = content3;
    this.contentLy = contentLy;
    this.example = example;
    this.joinJielong = joinJielong;
    this.nickName2 = nickName2;
    this.picture2 = picture2;
    this.quoteContent2 = quoteContent2;
    this.quoteLy2 = quoteLy2;
    this.readVanishNum2 = readVanishNum2;
    this.recyclerView = recyclerView;
    this.sendState2 = sendState2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgTxtRightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root's XML layout parameters have no container
    // type to be read against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgTxtRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters suited to
    // that parent without adding the view to it, so the returned view is the layout root and not
    // parent.
    View root = inflater.inflate(R.layout.layout_msg_txt_right, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because parent is used directly here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgTxtRightBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    // Every break jumps past the return to the exception below; reaching the return means all
    // thirteen lookups gave non-null views.
    missingId: {
      id = R.id.avatar2;
      // findChildViewById returns null when no view under rootView has this ID, and that null
      // triggers the break.
      AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.content2;
      EmojiTextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.content3;
      EmojiTextView content3 = ViewBindings.findChildViewById(rootView, id);
      if (content3 == null) {
        break missingId;
      }

      id = R.id.contentLy;
      LinearLayout contentLy = ViewBindings.findChildViewById(rootView, id);
      if (contentLy == null) {
        break missingId;
      }

      id = R.id.example;
      EmojiTextView example = ViewBindings.findChildViewById(rootView, id);
      if (example == null) {
        break missingId;
      }

      id = R.id.joinJielong;
      TextView joinJielong = ViewBindings.findChildViewById(rootView, id);
      if (joinJielong == null) {
        break missingId;
      }

      id = R.id.nickName2;
      TextView nickName2 = ViewBindings.findChildViewById(rootView, id);
      if (nickName2 == null) {
        break missingId;
      }

      id = R.id.picture2;
      ImageView picture2 = ViewBindings.findChildViewById(rootView, id);
      if (picture2 == null) {
        break missingId;
      }

      id = R.id.quoteContent2;
      TextView quoteContent2 = ViewBindings.findChildViewById(rootView, id);
      if (quoteContent2 == null) {
        break missingId;
      }

      id = R.id.quoteLy2;
      LinearLayout quoteLy2 = ViewBindings.findChildViewById(rootView, id);
      if (quoteLy2 == null) {
        break missingId;
      }

      id = R.id.readVanishNum2;
      TextView readVanishNum2 = ViewBindings.findChildViewById(rootView, id);
      if (readVanishNum2 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sendState2;
      SendStateView sendState2 = ViewBindings.findChildViewById(rootView, id);
      if (sendState2 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share the type
      // EmojiTextView or TextView, so swapping two of them would still compile but would bind the
      // wrong views.
      return new LayoutMsgTxtRightBinding((FrameLayout) rootView, avatar2, content2, content3,
          contentLy, example, joinJielong, nickName2, picture2, quoteContent2, quoteLy2,
          readVanishNum2, recyclerView, sendState2);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message. For
    // example, if only picture2 were absent, the earlier lookups succeed, the break happens at
    // picture2, and the message names the picture2 ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
