/*
 * Gives typed access to the create-label layout: a name field, an add-member entry, a list of
 * chosen members and a submit button. The inflate and bind overloads without a component use
 * DataBindingUtil's default component and delegate to ViewDataBinding, which creates the subclass
 * registered for R.layout.activity_create_label.
 */
package com.alteno.renrentong.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouicontact.R;

/**
 * View references for R.layout.activity_create_label: the label name, the member picker entry,
 * the chosen members and the submit button.
 */
public abstract class ActivityCreateLabelBinding extends ViewDataBinding {
  @NonNull
  public final TextView addMember;

  @NonNull
  public final EditText name;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button submit;

  /**
   * The parameters follow the field names in alphabetical order, and the subclass must pass its
   * views in this same order.
   */
  protected ActivityCreateLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addMember,
      EditText name,
      RecyclerView recyclerView,
      Button submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMember = addMember;
    this.name = name;
    this.recyclerView = recyclerView;
    this.submit = submit;
  }

  @NonNull
  public static ActivityCreateLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_create_label, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCreateLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_create_label, attaching it to root only when attachToRoot is true, and
    // returns the binding data binding creates for it.
    return ViewDataBinding.<ActivityCreateLabelBinding>inflateInternal(inflater, R.layout.activity_create_label, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_create_label, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCreateLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot is false, so the caller must add the returned root view to a
    // parent itself.
    return ViewDataBinding.<ActivityCreateLabelBinding>inflateInternal(inflater, R.layout.activity_create_label, null, false, component);
  }

  public static ActivityCreateLabelBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityCreateLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // bind finds the binding class by layout ID, so the view must come from activity_create_label
    // for this cast to succeed.
    return (ActivityCreateLabelBinding)bind(component, view, R.layout.activity_create_label);
  }
}
