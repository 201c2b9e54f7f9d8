/*
 * View binding with no child lookups: inflate hands the layout root to bind, which only checks it
 * for null and wraps it as a LinearLayout.
 */
package com.alteno.renrentong.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alteno.renrentong.ouicore.R;

/**
 * View binding for layout_selected_friends; callers only bind its root.
 */
public final class LayoutSelectedFriendsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LayoutSelectedFriendsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSelectedFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSelectedFriendsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns this layout's root even when a parent is
        // given, which bind expects; the parent is attached to afterwards only on request.
        View root = inflater.inflate(R.layout.layout_selected_friends, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSelectedFriendsBinding bind(@NonNull View rootView) {
        // The annotation is not enforced at run time, so a null root from Java callers is rejected
        // here with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutSelectedFriendsBinding((LinearLayout) rootView);
    }
}
