/*
 * Gives typed access to the avatar, back bar, content, name and time views of
 * R.layout.activity_notice_detail, and holds a GroupVM variable that the layout can bind to. The
 * static inflate overloads end in ViewDataBinding.inflateInternal with this layout id, and the
 * bind overloads end in ViewDataBinding.bind, using DataBindingUtil.getDefaultComponent() when no
 * component is given. Setting the GroupVM is left abstract, while reading it is done here from the
 * protected field.
 */
package com.alteno.renrentong.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouicore.databinding.ViewBackBinding;
import com.alteno.renrentong.ouicore.vm.GroupVM;
import com.alteno.renrentong.ouicore.widget.AvatarImage;
import com.alteno.renrentong.ouigroup.R;

/**
 * View references for R.layout.activity_notice_detail: the author, the time and the notice text.
 */
public abstract class ActivityNoticeDetailBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImage avatar;

  /**
   * Holds a ViewBackBinding, the binding of a nested layout, rather than a plain view. Its own
   * views are reached through this field.
   */
  @NonNull
  public final ViewBackBinding back;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  @Bindable
  protected GroupVM mGroupVM;

  /**
   * Receives the views in alphabetical order of their names, with the nested back binding already
   * created by the caller.
   */
  protected ActivityNoticeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImage avatar,
      ViewBackBinding back,
      TextView content,
      TextView name,
      TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.back = back;
    this.content = content;
    this.name = name;
    this.time = time;
  }

  /**
   * Abstract, so each concrete binding decides how a new GroupVM is stored and when the layout is
   * refreshed.
   */
  public abstract void setGroupVM(@Nullable GroupVM GroupVM);

  @Nullable
  public GroupVM getGroupVM() {
    return mGroupVM;
  }

  @NonNull
  public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_notice_detail, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here or in the component-less variant, and both use
    // R.layout.activity_notice_detail.
    return ViewDataBinding.<ActivityNoticeDetailBinding>inflateInternal(inflater, R.layout.activity_notice_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_notice_detail, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNoticeDetailBinding>inflateInternal(inflater, R.layout.activity_notice_detail, null, false, component);
  }

  /**
   * Requires a view inflated from activity_notice_detail, because the overload casts the result to
   * this type.
   */
  public static ActivityNoticeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityNoticeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNoticeDetailBinding)bind(component, view, R.layout.activity_notice_detail);
  }
}
