/*
 * Typed handle on the person-search screen's views, each a final field set once in the
 * constructor. The inflate overloads create R.layout.activity_search_person via
 * ViewDataBinding.inflateInternal, and bind wraps an existing root. Both end in the app's mapper,
 * which builds ActivitySearchPersonBindingImpl only if the root tag is
 * layout/activity_search_person_0. Overloads lacking a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.alteno.renrentong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.R;
import com.alteno.renrentong.ouicore.widget.SearchView;

/**
 * View references for R.layout.activity_search_person: the search box, the not-found text and
 * the results.
 */
public abstract class ActivitySearchPersonBinding extends ViewDataBinding {
  /**
   * Text shown for a search that finds nobody.
   */
  @NonNull
  public final TextView notFind;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The module's own SearchView widget, not the platform search view.
   */
  @NonNull
  public final SearchView searchView;

  /**
   * Called only by the Impl, with the arguments in this field order: notFind, recyclerView,
   * searchView.
   */
  protected ActivitySearchPersonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView notFind,
      RecyclerView recyclerView,
      SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notFind = notFind;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }

  @NonNull
  public static ActivitySearchPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_search_person, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySearchPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root supplies only layout parameters.
    return ViewDataBinding.<ActivitySearchPersonBinding>inflateInternal(inflater, R.layout.activity_search_person, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_search_person, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySearchPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, the same as passing null and false above.
    return ViewDataBinding.<ActivitySearchPersonBinding>inflateInternal(inflater, R.layout.activity_search_person, null, false, component);
  }

  public static ActivitySearchPersonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySearchPersonBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through the mapper, which throws when the view's tag belongs to another layout.
    return (ActivitySearchPersonBinding)bind(component, view, R.layout.activity_search_person);
  }
}
