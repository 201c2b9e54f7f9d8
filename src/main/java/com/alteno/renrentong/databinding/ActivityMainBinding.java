/*
 * Typed handle on the main tab screen's views, each a final field set once in the constructor. The
 * inflate overloads inflate R.layout.activity_main through ViewDataBinding.inflateInternal, and
 * bind wraps a root that is already inflated. In both cases the app's mapper builds
 * ActivityMainBindingImpl after checking the root tag layout/activity_main_0. Overloads without a
 * component fall back to DataBindingUtil.getDefaultComponent().
 */
package com.alteno.renrentong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.R;

/**
 * View references for R.layout.activity_main: the tab fragment container and the six tab buttons.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    /**
     * Container that receives the tab fragments. The Impl fills it from binding slot 1.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final RadioButton men1;

    @NonNull
    public final RadioButton men2;

    @NonNull
    public final RadioButton men3;

    @NonNull
    public final RadioButton men4;

    /**
     * menuHome and menuScan come after the four men buttons in the constructor, whatever their
     * order in the layout.
     */
    @NonNull
    public final RadioButton menuHome;

    @NonNull
    public final RadioButton menuScan;

    /**
     * Called only by the Impl. The arguments must follow this field order, not the slot order of
     * the layout.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout fragmentContainer, RadioButton men1, RadioButton men2, RadioButton men3,
            RadioButton men4, RadioButton menuHome, RadioButton menuScan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.men1 = men1;
        this.men2 = men2;
        this.men3 = men3;
        this.men4 = men4;
        this.menuHome = menuHome;
        this.menuScan = menuScan;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a non-null root supplies only layout parameters.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, the same as passing null and false above.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }

    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        // Goes through the mapper, which throws if the view's tag is not this layout's.
        return (ActivityMainBinding) bind(component, view, R.layout.activity_main);
    }
}
