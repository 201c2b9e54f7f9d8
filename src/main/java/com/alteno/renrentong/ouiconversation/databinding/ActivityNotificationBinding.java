/*
 * Abstract data-binding type for the notification screen's layout: it exposes the bound views as
 * public final fields and offers static inflate and bind entry points. The concrete binding
 * supplies the views to the protected constructor. The short inflate and bind overloads add
 * DataBindingUtil's default component and forward to deprecated overloads, which pass
 * R.layout.activity_notification to ViewDataBinding.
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
 * Binding for R.layout.activity_notification: the back arrow, the title and the message list. It
 * has no bound variables.
 */
public abstract class ActivityNotificationBinding extends ViewDataBinding {
  /**
   * Binding of an included layout rather than a view.
   */
  @NonNull
  public final ViewBackBinding back;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * Each field is assigned once here from the views the concrete binding found; being final, a
   * binding never switches to other views.
   */
  protected ActivityNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewBackBinding back, RecyclerView recyclerView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false only takes layout parameters from
    // root.
    return ViewDataBinding.<ActivityNotificationBinding>inflateInternal(inflater, R.layout.activity_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view unattached.
    return ViewDataBinding.<ActivityNotificationBinding>inflateInternal(inflater, R.layout.activity_notification, null, false, component);
  }

  /**
   * The view must be the root of a activity_notification layout, or the cast below does not hold.
   */
  public static ActivityNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNotificationBinding)bind(component, view, R.layout.activity_notification);
  }
}
