/*
 * Abstract binding for the activity_search layout, holding four view references that the
 * constructor sets once. The static inflate and bind methods create the generated implementation
 * through ViewDataBinding, or look up the binding for an existing view. The overloads without a
 * component fill in DataBindingUtil's default component and then delegate to the deprecated
 * overloads that take one.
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
import com.alteno.renrentong.ouicore.widget.SearchView;

/**
 * Binding for R.layout.activity_search: the search box, the cancel button, the no-result tip and
 * the result list. It has no bound variables.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView notFind;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  /**
   * Views arrive in alphabetical order, not slot order; ActivitySearchBindingImpl passes slots 2,
   * 3, 4 and 1 to match.
   */
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancel, TextView notFind, RecyclerView recyclerView, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.notFind = notFind;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_search into root and returns the binding created for it; with
    // attachToRoot true the inflated view is also added to root.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, but with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached and gets no parent
    // layout params; the caller must add it to a hierarchy.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  /**
   * The view must be the root of a activity_search layout, or the cast below does not hold.
   */
  public static ActivitySearchBinding bind(@NonNull View view) {
    // Uses the default component; the cast in the overload below fails for a view from another
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}
