/*
 * Gives typed access to the views of the activity_media_history layout (an included back bar, a
 * RecyclerView and a title TextView) and provides static ways to inflate that layout or bind a
 * view already inflated from it. Every inflate and bind overload passes this layout id to
 * ViewDataBinding. ViewDataBinding builds the concrete subclass, which assigns the three final
 * fields once through the protected constructor.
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
 * 历史媒体文件
 */
public abstract class ActivityMediaHistoryBinding extends ViewDataBinding {
  /**
   * back is the binding of an included layout, not a view, so its inner views are reached through
   * back's own fields or getRoot().
   */
  @NonNull
  public final ViewBackBinding back;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * The parameters are in alphabetical order of field name, and the subclass must pass its views
   * in this same order.
   */
  protected ActivityMediaHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewBackBinding back, RecyclerView recyclerView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public static ActivityMediaHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's current default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMediaHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is false, root only supplies layout parameters and
    // the view stays detached.
    return ViewDataBinding.<ActivityMediaHistoryBinding>inflateInternal(inflater, R.layout.activity_media_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMediaHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMediaHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the view is not attached, so the caller must add the returned root view
    // to a parent itself.
    return ViewDataBinding.<ActivityMediaHistoryBinding>inflateInternal(inflater, R.layout.activity_media_history, null, false, component);
  }

  public static ActivityMediaHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMediaHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a view inflated from activity_media_history, because the cast
    // relies on that layout id.
    return (ActivityMediaHistoryBinding)bind(component, view, R.layout.activity_media_history);
  }
}
