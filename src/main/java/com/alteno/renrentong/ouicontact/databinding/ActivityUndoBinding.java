/*
 * Holds typed references to the views of the activity_undo layout: a back-bar binding, a
 * RadioGroup with three RadioButtons, three plain Views numbered like those buttons, and three
 * RecyclerViews. The protected constructor assigns each final field once, in argument order. The
 * static inflate and bind overloads supply the default component from DataBindingUtil when none is
 * given, then reach ViewDataBinding's inflateInternal or bind for the activity_undo layout.
 */
package com.alteno.renrentong.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouicontact.R;
import com.alteno.renrentong.ouicore.databinding.ViewBackBinding;

public abstract class ActivityUndoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView allUndo;

  @NonNull
  public final ViewBackBinding back;

  @NonNull
  public final RecyclerView hasUndo;

  @NonNull
  public final RadioButton men1;

  @NonNull
  public final RadioButton men2;

  @NonNull
  public final RadioButton men3;

  /**
   * The three background fields are bare Views, so only general View methods such as visibility
   * and background apply to them without a cast.
   */
  @NonNull
  public final View menBg1;

  @NonNull
  public final View menBg2;

  @NonNull
  public final View menBg3;

  @NonNull
  public final RadioGroup menuGroup;

  @NonNull
  public final RecyclerView willUndo;

  /**
   * Arguments run in alphabetical order of field name, so allUndo comes before back. A subclass
   * must keep that order, because the three RecyclerView arguments share a type and a swap would
   * still compile.
   */
  protected ActivityUndoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView allUndo, ViewBackBinding back, RecyclerView hasUndo, RadioButton men1,
      RadioButton men2, RadioButton men3, View menBg1, View menBg2, View menBg3,
      RadioGroup menuGroup, RecyclerView willUndo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allUndo = allUndo;
    this.back = back;
    this.hasUndo = hasUndo;
    this.men1 = men1;
    this.men2 = men2;
    this.men3 = men3;
    this.menBg1 = menBg1;
    this.menBg2 = menBg2;
    this.menBg3 = menBg3;
    this.menuGroup = menuGroup;
    this.willUndo = willUndo;
  }

  @NonNull
  public static ActivityUndoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_undo, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityUndoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUndoBinding>inflateInternal(inflater, R.layout.activity_undo, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller has to add the returned root view
   * to a hierarchy.
   */
  @NonNull
  public static ActivityUndoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_undo, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityUndoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUndoBinding>inflateInternal(inflater, R.layout.activity_undo, null, false, component);
  }

  public static ActivityUndoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityUndoBinding bind(@NonNull View view, @Nullable Object component) {
    // The library lookup by the activity_undo layout id is cast to this type, so the view passed
    // in should be the root of that layout.
    return (ActivityUndoBinding)bind(component, view, R.layout.activity_undo);
  }
}
