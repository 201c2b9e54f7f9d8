/*
 * Gives typed access to the views of the activity_chat_setting layout and provides static ways to
 * inflate that layout or to bind a view already inflated from it. Each entry point passes the
 * layout id to ViewDataBinding, and the concrete subclass assigns the final fields once through
 * the protected constructor. Most fields are LinearLayout rows and three are SlideButton toggles.
 * back is not a view but the binding of an included layout, so the views inside it are reached
 * through back rather than directly.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouicore.databinding.ViewBackBinding;
import com.alteno.renrentong.ouicore.widget.AvatarImage;
import com.alteno.renrentong.ouicore.widget.SlideButton;

/**
 * 聊天信息
 */
public abstract class ActivityChatSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addChat;

  @NonNull
  public final AvatarImage avatar;

  /**
   * This is the binding of an included layout: use back.getRoot() or back's own fields to reach
   * the views inside it.
   */
  @NonNull
  public final ViewBackBinding back;

  @NonNull
  public final LinearLayout chatbg;

  @NonNull
  public final LinearLayout clearRecord;

  @NonNull
  public final LinearLayout complaints;

  @NonNull
  public final LinearLayout file;

  @NonNull
  public final LinearLayout letbe;

  /**
   * In the layout this view's id is no_disturb, as the subclass's id map shows, while the field is
   * noDisturb. When renaming, search for both spellings.
   */
  @NonNull
  public final SlideButton noDisturb;

  @NonNull
  public final LinearLayout picture;

  /**
   * readVanish, readVanishNum and readVanishTime are three separate views: a SlideButton, a
   * TextView and a LinearLayout respectively.
   */
  @NonNull
  public final SlideButton readVanish;

  @NonNull
  public final TextView readVanishNum;

  @NonNull
  public final LinearLayout readVanishTime;

  @NonNull
  public final LinearLayout searchChat;

  @NonNull
  public final LinearLayout searchRecord;

  @NonNull
  public final LinearLayout topChat;

  /**
   * topSlideButton is the toggle, while topChat is a separate LinearLayout. Both must be passed in
   * their own positions.
   */
  @NonNull
  public final SlideButton topSlideButton;

  @NonNull
  public final LinearLayout user;

  @NonNull
  public final TextView userName;

  @NonNull
  public final LinearLayout video;

  /**
   * The twenty view arguments are in alphabetical order of field name. Twelve of them are
   * LinearLayouts, so if the subclass passes two of them in the wrong order it still compiles and
   * binds the wrong row.
   */
  protected ActivityChatSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addChat, AvatarImage avatar, ViewBackBinding back, LinearLayout chatbg,
      LinearLayout clearRecord, LinearLayout complaints, LinearLayout file, LinearLayout letbe,
      SlideButton noDisturb, LinearLayout picture, SlideButton readVanish, TextView readVanishNum,
      LinearLayout readVanishTime, LinearLayout searchChat, LinearLayout searchRecord,
      LinearLayout topChat, SlideButton topSlideButton, LinearLayout user, TextView userName,
      LinearLayout video) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addChat = addChat;
    this.avatar = avatar;
    this.back = back;
    this.chatbg = chatbg;
    this.clearRecord = clearRecord;
    this.complaints = complaints;
    this.file = file;
    this.letbe = letbe;
    this.noDisturb = noDisturb;
    this.picture = picture;
    this.readVanish = readVanish;
    this.readVanishNum = readVanishNum;
    this.readVanishTime = readVanishTime;
    this.searchChat = searchChat;
    this.searchRecord = searchRecord;
    this.topChat = topChat;
    this.topSlideButton = topSlideButton;
    this.user = user;
    this.userName = userName;
    this.video = video;
  }

  @NonNull
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes through the component overload using DataBindingUtil's current default component, which
    // may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is false, root only supplies layout parameters and
    // the view stays detached.
    return ViewDataBinding.<ActivityChatSettingBinding>inflateInternal(inflater, R.layout.activity_chat_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent at all, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChatSettingBinding>inflateInternal(inflater, R.layout.activity_chat_setting, null, false, component);
  }

  public static ActivityChatSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a view inflated from activity_chat_setting, because the cast relies
    // on that layout id.
    return (ActivityChatSettingBinding)bind(component, view, R.layout.activity_chat_setting);
  }
}
