/*
 * Inflates or wraps the layout_msg_txt_left view tree and keeps typed references to eleven of its
 * children plus the FrameLayout root. Three of the children are EmojiTextView instances from the
 * vanniktech emoji library, and one is a RecyclerView, so the layout must declare exactly those
 * classes under these ids for the assignments in bind to hold. Both inflate overloads pass the new
 * tree to bind, which resolves each child once, in field order, and builds the binding only when
 * none is missing. All fields are final, so a binding serves one view tree for its lifetime.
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
import com.alteno.renrentong.ouicore.widget.AvatarImage;
import com.vanniktech.emoji.EmojiTextView;

public final class LayoutMsgTxtLeftBinding implements ViewBinding {
  /**
   * Private root of the bound tree, returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final EmojiTextView content;

  @NonNull
  public final EmojiTextView content3;

  @NonNull
  public final EmojiTextView example;

  @NonNull
  public final TextView joinJielong;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final ImageView picture1;

  @NonNull
  public final TextView quoteContent1;

  @NonNull
  public final LinearLayout quoteLy1;

  @NonNull
  public final TextView readVanishNum;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private so callers reach it only through bind, where all eleven views have already been
   * checked non-null.
   */
  private LayoutMsgTxtLeftBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar,
      @NonNull EmojiTextView content, @NonNull EmojiTextView content3, @NonNull EmojiTextView example,
      @NonNull TextView joinJielong, @NonNull TextView nickName, @NonNull ImageView picture1,
      @NonNull TextView quoteContent1, @NonNull LinearLayout quoteLy1,
      @NonNull TextView readVanishNum, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.content3 = content3;
    this.example = example;
    this.joinJielong = joinJielong;
    this.nickName = nickName;
    this.picture1 = picture1;
    this.quoteContent1 = quoteContent1;
    this.quoteLy1 = quoteLy1;
    this.readVanishNum = readVanishNum;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgTxtLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the root comes back detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgTxtLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false inflate returns the inflated root itself; a non-null parent still supplies
    // layout params for it.
    View root = inflater.inflate(R.layout.layout_msg_txt_left, parent, false);
    // Attaching with a null parent fails at addView, so callers passing true must also pass the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgTxtLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run from avatar to recyclerView; if picture1 and recyclerView are both absent, the
    // first six succeed, the break happens with id set to R.id.picture1, and the message names
    // picture1 only.
    missingId: {
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      // findChildViewById is generic, so a view of another class under this id would throw
      // ClassCastException on assignment rather than yield null.
      EmojiTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content3;
      EmojiTextView content3 = ViewBindings.findChildViewById(rootView, id);
      if (content3 == null) {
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

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.picture1;
      ImageView picture1 = ViewBindings.findChildViewById(rootView, id);
      if (picture1 == null) {
        break missingId;
      }

      id = R.id.quoteContent1;
      TextView quoteContent1 = ViewBindings.findChildViewById(rootView, id);
      if (quoteContent1 == null) {
        break missingId;
      }

      id = R.id.quoteLy1;
      LinearLayout quoteLy1 = ViewBindings.findChildViewById(rootView, id);
      if (quoteLy1 == null) {
        break missingId;
      }

      id = R.id.readVanishNum;
      TextView readVanishNum = ViewBindings.findChildViewById(rootView, id);
      if (readVanishNum == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; any other root type makes this cast throw
      // ClassCastException.
      return new LayoutMsgTxtLeftBinding((FrameLayout) rootView, avatar, content, content3, example,
          joinJielong, nickName, picture1, quoteContent1, quoteLy1, readVanishNum, recyclerView);
    }
    // Reached only through a break, since success returns above; the failed id becomes its
    // package:id/name string in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
