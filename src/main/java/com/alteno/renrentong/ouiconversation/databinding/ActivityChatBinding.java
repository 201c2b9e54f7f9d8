/*
 * Holds typed references to the chat screen's views and the ChatVM they display. It offers static
 * inflate and bind factories that build a binding for the activity_chat layout through the data
 * binding library. The overloads without a component argument pass DataBindingUtil's default
 * component to the overloads that take one, and those hand the layout id to ViewDataBinding. The
 * concrete subclass implements setChatVM, and getChatVM only reads the stored model.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouiconversation.vm.ChatVM;
import com.alteno.renrentong.ouicore.widget.InterceptLinearLayout;
import com.lihang.ShadowLayout;

import me.aurelion.x.ui.view.watermark.WaterMarkView;

public abstract class ActivityChatBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView call;

  @NonNull
  public final InterceptLinearLayout callingUser;

  @NonNull
  public final TextView callingUserNum;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView chatBg;

  @NonNull
  public final ShadowLayout choiceMenu;

  @NonNull
  public final CheckBox delete;

  @NonNull
  public final TextView isTyping;

  @NonNull
  public final TextView join;

  /**
   * layoutInputCote is the binding of an included layout, not a plain view, so its own views are
   * reached through it.
   */
  @NonNull
  public final LayoutInputCoteBinding layoutInputCote;

  @NonNull
  public final View leftBg;

  @NonNull
  public final LinearLayout meetingLy;

  @NonNull
  public final RecyclerView meetingRv;

  @NonNull
  public final CheckBox mergeForward;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final LinearLayout notice;

  @NonNull
  public final TextView onlineStatus;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final WaterMarkView waterMark;

  /**
   * Stays null until setChatVM stores a model, so getChatVM can return null.
   */
  @Bindable
  protected ChatVM mChatVM;

  protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView call, InterceptLinearLayout callingUser, TextView callingUserNum,
      TextView cancel, CardView card, ImageView chatBg, ShadowLayout choiceMenu, CheckBox delete,
      TextView isTyping, TextView join, LayoutInputCoteBinding layoutInputCote, View leftBg,
      LinearLayout meetingLy, RecyclerView meetingRv, CheckBox mergeForward, ImageView more,
      TextView nickName, LinearLayout notice, TextView onlineStatus, RecyclerView recyclerView,
      RelativeLayout rlBack, WaterMarkView waterMark) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.call = call;
    this.callingUser = callingUser;
    this.callingUserNum = callingUserNum;
    this.cancel = cancel;
    this.card = card;
    this.chatBg = chatBg;
    this.choiceMenu = choiceMenu;
    this.delete = delete;
    this.isTyping = isTyping;
    this.join = join;
    this.layoutInputCote = layoutInputCote;
    this.leftBg = leftBg;
    this.meetingLy = meetingLy;
    this.meetingRv = meetingRv;
    this.mergeForward = mergeForward;
    this.more = more;
    this.nickName = nickName;
    this.notice = notice;
    this.onlineStatus = onlineStatus;
    this.recyclerView = recyclerView;
    this.rlBack = rlBack;
    this.waterMark = waterMark;
  }

  /**
   * The concrete binding stores the model, marks it dirty and requests a rebind.
   */
  public abstract void setChatVM(@Nullable ChatVM chatVM);

  @Nullable
  public ChatVM getChatVM() {
    return mChatVM;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the four-argument overload does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, null, false, component);
  }

  public static ActivityChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_chat, since bind looks up the binding
    // for that layout.
    return (ActivityChatBinding)bind(component, view, R.layout.activity_chat);
  }
}
