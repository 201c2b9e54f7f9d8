/*
 * Holds typed, final references to the views of the activity_organization layout, so callers reach
 * them as fields instead of looking them up by id. The fields cover a back bar wrapped in its own
 * ViewBackBinding, a search image, two LinearLayout groups, 21 numbered RelativeLayout and
 * ImageView pairs, and 10 more pairs marked with T. A concrete subclass fills every field once
 * through the protected constructor. The static inflate and bind methods are the entry points;
 * each overload called without a component passes the default one from DataBindingUtil before
 * reaching inflateInternal or ViewDataBinding's bind.
 */
package com.alteno.renrentong.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouicontact.R;
import com.alteno.renrentong.ouicore.databinding.ViewBackBinding;

public abstract class ActivityOrganizationBinding extends ViewDataBinding {
  /**
   * This field is the binding of the included back-bar layout rather than a plain View, so the
   * back bar's own child views are reached through this nested object.
   */
  @NonNull
  public final ViewBackBinding back;

  /**
   * Numbered image fields sort as strings (1, 10, 11 ... 19, 2, 20, 21, 3 ...) here and in the
   * constructor, so a field's position in the list says nothing about its place on screen.
   */
  @NonNull
  public final ImageView imgOrganization1;

  @NonNull
  public final ImageView imgOrganization10;

  @NonNull
  public final ImageView imgOrganization11;

  @NonNull
  public final ImageView imgOrganization12;

  @NonNull
  public final ImageView imgOrganization13;

  @NonNull
  public final ImageView imgOrganization14;

  @NonNull
  public final ImageView imgOrganization15;

  @NonNull
  public final ImageView imgOrganization16;

  @NonNull
  public final ImageView imgOrganization17;

  @NonNull
  public final ImageView imgOrganization18;

  @NonNull
  public final ImageView imgOrganization19;

  @NonNull
  public final ImageView imgOrganization2;

  @NonNull
  public final ImageView imgOrganization20;

  @NonNull
  public final ImageView imgOrganization21;

  @NonNull
  public final ImageView imgOrganization3;

  @NonNull
  public final ImageView imgOrganization4;

  @NonNull
  public final ImageView imgOrganization5;

  @NonNull
  public final ImageView imgOrganization6;

  @NonNull
  public final ImageView imgOrganization7;

  @NonNull
  public final ImageView imgOrganization8;

  @NonNull
  public final ImageView imgOrganization9;

  /**
   * The T series runs from 1 to 10 and uses the same string order, so T10 comes right after T1.
   */
  @NonNull
  public final ImageView imgOrganizationT1;

  @NonNull
  public final ImageView imgOrganizationT10;

  @NonNull
  public final ImageView imgOrganizationT2;

  @NonNull
  public final ImageView imgOrganizationT3;

  @NonNull
  public final ImageView imgOrganizationT4;

  @NonNull
  public final ImageView imgOrganizationT5;

  @NonNull
  public final ImageView imgOrganizationT6;

  @NonNull
  public final ImageView imgOrganizationT7;

  @NonNull
  public final ImageView imgOrganizationT8;

  @NonNull
  public final ImageView imgOrganizationT9;

  /**
   * Typed as LinearLayout, so callers get layout-specific methods on this group without a cast.
   */
  @NonNull
  public final LinearLayout llAdmin;

  @NonNull
  public final LinearLayout llTeacher;

  /**
   * The RelativeLayout fields carry the same suffixes as the image fields, one for each of 1 to 21
   * and T1 to T10, and follow the same string order.
   */
  @NonNull
  public final RelativeLayout rlOrganization1;

  @NonNull
  public final RelativeLayout rlOrganization10;

  @NonNull
  public final RelativeLayout rlOrganization11;

  @NonNull
  public final RelativeLayout rlOrganization12;

  @NonNull
  public final RelativeLayout rlOrganization13;

  @NonNull
  public final RelativeLayout rlOrganization14;

  @NonNull
  public final RelativeLayout rlOrganization15;

  @NonNull
  public final RelativeLayout rlOrganization16;

  @NonNull
  public final RelativeLayout rlOrganization17;

  @NonNull
  public final RelativeLayout rlOrganization18;

  @NonNull
  public final RelativeLayout rlOrganization19;

  @NonNull
  public final RelativeLayout rlOrganization2;

  @NonNull
  public final RelativeLayout rlOrganization20;

  @NonNull
  public final RelativeLayout rlOrganization21;

  @NonNull
  public final RelativeLayout rlOrganization3;

  @NonNull
  public final RelativeLayout rlOrganization4;

  @NonNull
  public final RelativeLayout rlOrganization5;

  @NonNull
  public final RelativeLayout rlOrganization6;

  @NonNull
  public final RelativeLayout rlOrganization7;

  @NonNull
  public final RelativeLayout rlOrganization8;

  @NonNull
  public final RelativeLayout rlOrganization9;

  @NonNull
  public final RelativeLayout rlOrganizationT1;

  @NonNull
  public final RelativeLayout rlOrganizationT10;

  @NonNull
  public final RelativeLayout rlOrganizationT2;

  @NonNull
  public final RelativeLayout rlOrganizationT3;

  @NonNull
  public final RelativeLayout rlOrganizationT4;

  @NonNull
  public final RelativeLayout rlOrganizationT5;

  @NonNull
  public final RelativeLayout rlOrganizationT6;

  @NonNull
  public final RelativeLayout rlOrganizationT7;

  @NonNull
  public final RelativeLayout rlOrganizationT8;

  @NonNull
  public final RelativeLayout rlOrganizationT9;

  /**
   * The search control is typed as an ImageView, so it takes click listeners and image changes but
   * has no text input of its own.
   */
  @NonNull
  public final ImageView search;

  /**
   * Takes the binding component, the root view and the count of observed local fields, then one
   * argument per field in the same string-sorted order as the declarations. A subclass must pass
   * the views in exactly that order, because swapping two arguments of the same type still
   * compiles but binds the wrong view.
   */
  protected ActivityOrganizationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewBackBinding back, ImageView imgOrganization1, ImageView imgOrganization10,
      ImageView imgOrganization11, ImageView imgOrganization12, ImageView imgOrganization13,
      ImageView imgOrganization14, ImageView imgOrganization15, ImageView imgOrganization16,
      ImageView imgOrganization17, ImageView imgOrganization18, ImageView imgOrganization19,
      ImageView imgOrganization2, ImageView imgOrganization20, ImageView imgOrganization21,
      ImageView imgOrganization3, ImageView imgOrganization4, ImageView imgOrganization5,
      ImageView imgOrganization6, ImageView imgOrganization7, ImageView imgOrganization8,
      ImageView imgOrganization9, ImageView imgOrganizationT1, ImageView imgOrganizationT10,
      ImageView imgOrganizationT2, ImageView imgOrganizationT3, ImageView imgOrganizationT4,
      ImageView imgOrganizationT5, ImageView imgOrganizationT6, ImageView imgOrganizationT7,
      ImageView imgOrganizationT8, ImageView imgOrganizationT9, LinearLayout llAdmin,
      LinearLayout llTeacher, RelativeLayout rlOrganization1, RelativeLayout rlOrganization10,
      RelativeLayout rlOrganization11, RelativeLayout rlOrganization12,
      RelativeLayout rlOrganization13, RelativeLayout rlOrganization14,
      RelativeLayout rlOrganization15, RelativeLayout rlOrganization16,
      RelativeLayout rlOrganization17, RelativeLayout rlOrganization18,
      RelativeLayout rlOrganization19, RelativeLayout rlOrganization2,
      RelativeLayout rlOrganization20, RelativeLayout rlOrganization21,
      RelativeLayout rlOrganization3, RelativeLayout rlOrganization4,
      RelativeLayout rlOrganization5, RelativeLayout rlOrganization6,
      RelativeLayout rlOrganization7, RelativeLayout rlOrganization8,
      RelativeLayout rlOrganization9, RelativeLayout rlOrganizationT1,
      RelativeLayout rlOrganizationT10, RelativeLayout rlOrganizationT2,
      RelativeLayout rlOrganizationT3, RelativeLayout rlOrganizationT4,
      RelativeLayout rlOrganizationT5, RelativeLayout rlOrganizationT6,
      RelativeLayout rlOrganizationT7, RelativeLayout rlOrganizationT8,
      RelativeLayout rlOrganizationT9, ImageView search) {
    // Java requires the superclass to run first; it keeps the component, the root view and the
    // number of observable fields it will track.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is final and assigned only here, so the references stay fixed for the life of the
    // binding. No null check is made, so a null argument is stored as is.
    this.back = back;
    this.imgOrganization1 = imgOrganization1;
    this.imgOrganization10 = imgOrganization10;
    this.imgOrganization11 = imgOrganization11;
    this.imgOrganization12 = imgOrganization12;
    this.imgOrganization13 = imgOrganization13;
    this.imgOrganization14 = imgOrganization14;
    this.imgOrganization15 = imgOrganization15;
    this.imgOrganization16 = imgOrganization16;
    this.imgOrganization17 = imgOrganization17;
    this.imgOrganization18 = imgOrganization18;
    this.imgOrganization19 = imgOrganization19;
    this.imgOrganization2 = imgOrganization2;
    this.imgOrganization20 = imgOrganization20;
    this.imgOrganization21 = imgOrganization21;
    this.imgOrganization3 = imgOrganization3;
    this.imgOrganization4 = imgOrganization4;
    this.imgOrganization5 = imgOrganization5;
    this.imgOrganization6 = imgOrganization6;
    this.imgOrganization7 = imgOrganization7;
    this.imgOrganization8 = imgOrganization8;
    this.imgOrganization9 = imgOrganization9;
    this.imgOrganizationT1 = imgOrganizationT1;
    this.imgOrganizationT10 = imgOrganizationT10;
    this.imgOrganizationT2 = imgOrganizationT2;
    this.imgOrganizationT3 = imgOrganizationT3;
    this.imgOrganizationT4 = imgOrganizationT4;
    this.imgOrganizationT5 = imgOrganizationT5;
    this.imgOrganizationT6 = imgOrganizationT6;
    this.imgOrganizationT7 = imgOrganizationT7;
    this.imgOrganizationT8 = imgOrganizationT8;
    this.imgOrganizationT9 = imgOrganizationT9;
    this.llAdmin = llAdmin;
    this.llTeacher = llTeacher;
    this.rlOrganization1 = rlOrganization1;
    this.rlOrganization10 = rlOrganization10;
    this.rlOrganization11 = rlOrganization11;
    this.rlOrganization12 = rlOrganization12;
    this.rlOrganization13 = rlOrganization13;
    this.rlOrganization14 = rlOrganization14;
    this.rlOrganization15 = rlOrganization15;
    this.rlOrganization16 = rlOrganization16;
    this.rlOrganization17 = rlOrganization17;
    this.rlOrganization18 = rlOrganization18;
    this.rlOrganization19 = rlOrganization19;
    this.rlOrganization2 = rlOrganization2;
    this.rlOrganization20 = rlOrganization20;
    this.rlOrganization21 = rlOrganization21;
    this.rlOrganization3 = rlOrganization3;
    this.rlOrganization4 = rlOrganization4;
    this.rlOrganization5 = rlOrganization5;
    this.rlOrganization6 = rlOrganization6;
    this.rlOrganization7 = rlOrganization7;
    this.rlOrganization8 = rlOrganization8;
    this.rlOrganization9 = rlOrganization9;
    this.rlOrganizationT1 = rlOrganizationT1;
    this.rlOrganizationT10 = rlOrganizationT10;
    this.rlOrganizationT2 = rlOrganizationT2;
    this.rlOrganizationT3 = rlOrganizationT3;
    this.rlOrganizationT4 = rlOrganizationT4;
    this.rlOrganizationT5 = rlOrganizationT5;
    this.rlOrganizationT6 = rlOrganizationT6;
    this.rlOrganizationT7 = rlOrganizationT7;
    this.rlOrganizationT8 = rlOrganizationT8;
    this.rlOrganizationT9 = rlOrganizationT9;
    this.search = search;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root; with false, root only supplies
   * layout parameters. In both cases the default component comes from DataBindingUtil.
   */
  @NonNull
  public static ActivityOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_organization, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the activity_organization resource and returns the binding created
    // for it, typed as this class; a null component is passed through unchanged.
    return ViewDataBinding.<ActivityOrganizationBinding>inflateInternal(inflater, R.layout.activity_organization, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy, for example with setContentView.
   */
  @NonNull
  public static ActivityOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_organization, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with root null and attachToRoot false, so the layout
    // parameters of the XML root are not resolved against any parent.
    return ViewDataBinding.<ActivityOrganizationBinding>inflateInternal(inflater, R.layout.activity_organization, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, using the default component instead of creating a new
   * view tree.
   */
  public static ActivityOrganizationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityOrganizationBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind resolves the binding by the activity_organization layout id
    // and the result is cast to this type, so the view passed in should be the root of that
    // layout.
    return (ActivityOrganizationBinding)bind(component, view, R.layout.activity_organization);
  }
}
