/*
 * Gives typed access to the views of the activity_chat_history_search layout and provides static
 * ways to get an instance, either by inflating that layout or by wrapping a view already inflated
 * from it. Every inflate and bind overload ends in ViewDataBinding with this layout id.
 * ViewDataBinding builds the concrete subclass, and that subclass assigns these final fields once
 * through the protected constructor. Adding or removing a view in the layout therefore needs a
 * matching field and a matching constructor parameter.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouicore.widget.SearchView;

public abstract class ActivityChatHistorySearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView file;

  /**
   * input is the SearchView from the core widget package, not android.widget.SearchView, so its
   * API is that class's own.
   */
  @NonNull
  public final SearchView input;

  @NonNull
  public final LinearLayout notFind;

  @NonNull
  public final TextView picture;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView searchContent;

  @NonNull
  public final LinearLayout searchMenu;

  @NonNull
  public final TextView video;

  /**
   * The subclass calls this with views it has already looked up. Seven of the nine arguments are
   * TextViews or LinearLayouts, so if two of them are passed in the wrong order the code still
   * compiles and the wrong views are bound.
   */
  protected ActivityChatHistorySearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancel, TextView file, SearchView input,
      LinearLayout notFind, TextView picture, RecyclerView recyclerview, TextView searchContent,
      LinearLayout searchMenu, TextView video) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.file = file;
    this.input = input;
    this.notFind = notFind;
    this.picture = picture;
    this.recyclerview = recyclerview;
    this.searchContent = searchContent;
    this.searchMenu = searchMenu;
    this.video = video;
  }

  @NonNull
  public static ActivityChatHistorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever DataBindingUtil currently holds as the default component, which is null unless
    // one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatHistorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. When root is given but
    // attachToRoot is false, root only supplies layout parameters for the inflated view.
    return ViewDataBinding.<ActivityChatHistorySearchBinding>inflateInternal(inflater, R.layout.activity_chat_history_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatHistorySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatHistorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the root view's layout parameters have nothing to
    // resolve against until a caller adds the view to a parent.
    return ViewDataBinding.<ActivityChatHistorySearchBinding>inflateInternal(inflater, R.layout.activity_chat_history_search, null, false, component);
  }

  public static ActivityChatHistorySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatHistorySearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a view inflated from activity_chat_history_search, because the cast
    // assumes that layout.
    return (ActivityChatHistorySearchBinding)bind(component, view, R.layout.activity_chat_history_search);
  }
}
