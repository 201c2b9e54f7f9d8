/*
 * Holds the views of the chat history details layout: a back bar binding, a title and a
 * RecyclerView. It provides static inflate and bind factories for that layout and declares no
 * bound variables. The overloads without a component pass DataBindingUtil's default component on
 * to the ones that take it, and those resolve activity_chat_history_details through
 * ViewDataBinding.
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

public abstract class ActivityChatHistoryDetailsBinding extends ViewDataBinding {
  /**
   * back is the binding of an included back bar, so its views are reached through it.
   */
  @NonNull
  public final ViewBackBinding back;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView title;

  protected ActivityChatHistoryDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewBackBinding back, RecyclerView recyclerview, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.recyclerview = recyclerview;
    this.title = title;
  }

  @NonNull
  public static ActivityChatHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChatHistoryDetailsBinding>inflateInternal(inflater, R.layout.activity_chat_history_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChatHistoryDetailsBinding>inflateInternal(inflater, R.layout.activity_chat_history_details, null, false, component);
  }

  public static ActivityChatHistoryDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatHistoryDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only for a view inflated from activity_chat_history_details.
    return (ActivityChatHistoryDetailsBinding)bind(component, view, R.layout.activity_chat_history_details);
  }
}
