/*
 * Declares the binding for layout_input_cote, exposing thirteen views as final fields and a
 * bindable ChatVM. The concrete subclass passes the views into the constructor and implements
 * setChatVM, which writes the protected mChatVM that getChatVM reads. The static inflate and bind
 * overloads all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout
 * id, substituting the default binding component when none is given.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouiconversation.vm.ChatVM;
import com.alteno.renrentong.ouiconversation.widget.TailInputEditText;
import com.alteno.renrentong.ouicore.widget.InterceptLinearLayout;
import com.lqr.emoji.EmotionLayout;

public abstract class LayoutInputCoteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancelReply;

  @NonNull
  public final TailInputEditText chatInput;

  @NonNull
  public final ImageView chatMoreOrSend;

  @NonNull
  public final ImageView emoji;

  @NonNull
  public final EmotionLayout emotionLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout inputLy;

  @NonNull
  public final TextView notice;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final LinearLayout replyLy;

  /**
   * This field has the same name as the constructor parameter but is its own field; the subclass
   * fills it from slot 0 of its bindings array, the layout's top view.
   */
  @NonNull
  public final InterceptLinearLayout root;

  @NonNull
  public final TextView touchSay;

  @NonNull
  public final CheckBox voice;

  /**
   * Written only through the subclass's setChatVM and null until then; while it is null, the bound
   * input text is set to null.
   */
  @Bindable
  protected ChatVM mChatVM;

  protected LayoutInputCoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancelReply, TailInputEditText chatInput, ImageView chatMoreOrSend,
      ImageView emoji, EmotionLayout emotionLayout, FrameLayout fragmentContainer,
      LinearLayout inputLy, TextView notice, TextView replyContent, LinearLayout replyLy,
      InterceptLinearLayout root, TextView touchSay, CheckBox voice) {
    // The subclass passes 1 here for the single observed value, ChatVM.inputMsg.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelReply = cancelReply;
    this.chatInput = chatInput;
    this.chatMoreOrSend = chatMoreOrSend;
    this.emoji = emoji;
    this.emotionLayout = emotionLayout;
    this.fragmentContainer = fragmentContainer;
    this.inputLy = inputLy;
    this.notice = notice;
    this.replyContent = replyContent;
    this.replyLy = replyLy;
    this.root = root;
    this.touchSay = touchSay;
    this.voice = voice;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind, so the input text is
   * refreshed on the next pass.
   */
  public abstract void setChatVM(@Nullable ChatVM chatVM);

  @Nullable
  public ChatVM getChatVM() {
    // Returns null until setChatVM has been called.
    return mChatVM;
  }

  @NonNull
  public static LayoutInputCoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which may itself be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static LayoutInputCoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the inflated view is left
    // unattached.
    return ViewDataBinding.<LayoutInputCoteBinding>inflateInternal(inflater, R.layout.layout_input_cote, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutInputCoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller adds getRoot() to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static LayoutInputCoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attach.
    return ViewDataBinding.<LayoutInputCoteBinding>inflateInternal(inflater, R.layout.layout_input_cote, null, false, component);
  }

  @NonNull
  public static LayoutInputCoteBinding bind(@NonNull View view) {
    // The view must come from layout_input_cote for the runtime to return this binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static LayoutInputCoteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the runtime maps this layout id to a subclass of this type.
    return (LayoutInputCoteBinding)bind(component, view, R.layout.layout_input_cote);
  }
}
