/*
 * Typed handle on the platform screen's views, each a final field set once in the constructor.
 * inflate creates R.layout.activity_platform_layout through ViewDataBinding.inflateInternal, and
 * bind wraps a root that is already inflated. Either way the app's mapper builds
 * ActivityPlatformLayoutBindingImpl once the root tag equals layout/activity_platform_layout_0.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.alteno.renrentong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.R;

/**
 * View references for R.layout.activity_platform_layout: the close button and the eight platform tiles.
 */
public abstract class ActivityPlatformLayoutBinding extends ViewDataBinding {
    /**
     * The close control is a TextView, not a button class.
     */
    @NonNull
    public final TextView close;

    /**
     * ll1 through ll8 are the tiles, taken from ids ll_1 through ll_8 in the layout.
     */
    @NonNull
    public final LinearLayout ll1;

    @NonNull
    public final LinearLayout ll2;

    @NonNull
    public final LinearLayout ll3;

    @NonNull
    public final LinearLayout ll4;

    @NonNull
    public final LinearLayout ll5;

    @NonNull
    public final LinearLayout ll6;

    @NonNull
    public final LinearLayout ll7;

    @NonNull
    public final LinearLayout ll8;

    /**
     * Called only by the Impl. The arguments follow this order: close, then ll1 up to ll8.
     */
    protected ActivityPlatformLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView close, LinearLayout ll1, LinearLayout ll2, LinearLayout ll3, LinearLayout ll4, LinearLayout ll5, LinearLayout ll6, LinearLayout ll7, LinearLayout ll8) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.ll3 = ll3;
        this.ll4 = ll4;
        this.ll5 = ll5;
        this.ll6 = ll6;
        this.ll7 = ll7;
        this.ll8 = ll8;
    }

    @NonNull
    public static ActivityPlatformLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPlatformLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a non-null root supplies only layout parameters.
        return ViewDataBinding.<ActivityPlatformLayoutBinding>inflateInternal(inflater, R.layout.activity_platform_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPlatformLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPlatformLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent, the same as passing null and false above.
        return ViewDataBinding.<ActivityPlatformLayoutBinding>inflateInternal(inflater, R.layout.activity_platform_layout, null, false, component);
    }

    public static ActivityPlatformLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPlatformLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolved through the mapper, which rejects a view whose tag is not this layout's.
        return (ActivityPlatformLayoutBinding) bind(component, view, R.layout.activity_platform_layout);
    }
}
