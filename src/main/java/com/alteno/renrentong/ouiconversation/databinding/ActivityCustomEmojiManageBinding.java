/*
 * Gives typed access to the views of the activity_custom_emoji_manage layout and provides static
 * entry points that inflate it or bind a view already inflated from it. Every inflate and bind
 * overload passes this layout id to ViewDataBinding, and the concrete subclass fills the five
 * final fields once through the protected constructor. back is the binding of an included layout
 * rather than a view, so the views inside it are reached through back.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouicore.databinding.ViewBackBinding;

/**
 * 自定义表情管理
 */
public abstract class ActivityCustomEmojiManageBinding extends ViewDataBinding {
  @NonNull
  public final ViewBackBinding back;

  /**
   * count and deleteCount are both TextViews, taken by the subclass from slots 6 and 7, so if they
   * are swapped the code still compiles without error.
   */
  @NonNull
  public final TextView count;

  @NonNull
  public final TextView deleteCount;

  @NonNull
  public final TextView manage;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The parameters are in alphabetical order of field name, which is the order the subclass must
   * follow when it passes its views.
   */
  protected ActivityCustomEmojiManageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewBackBinding back, TextView count, TextView deleteCount,
      TextView manage, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.count = count;
    this.deleteCount = deleteCount;
    this.manage = manage;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityCustomEmojiManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's current default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCustomEmojiManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is false, root only supplies layout parameters and
    // the view stays detached.
    return ViewDataBinding.<ActivityCustomEmojiManageBinding>inflateInternal(inflater, R.layout.activity_custom_emoji_manage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCustomEmojiManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCustomEmojiManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root view must be attached by the caller.
    return ViewDataBinding.<ActivityCustomEmojiManageBinding>inflateInternal(inflater, R.layout.activity_custom_emoji_manage, null, false, component);
  }

  public static ActivityCustomEmojiManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomEmojiManageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a view inflated from activity_custom_emoji_manage, because the cast
    // relies on that layout id.
    return (ActivityCustomEmojiManageBinding)bind(component, view, R.layout.activity_custom_emoji_manage);
  }
}
