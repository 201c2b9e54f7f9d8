/*
 * Binds the expand-menu item layout: a LinearLayout root that contains one RadioButton, menu. Both
 * inflate overloads inflate without attaching and then go through bind, which throws a
 * NullPointerException with the view's resource name if the button is missing.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteno.renrentong.ouiconversation.R;

public final class ItemExpandMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioButton menu;

    private ItemExpandMenuBinding(@NonNull LinearLayout rootView, @NonNull RadioButton menu) {
        this.rootView = rootView;
        this.menu = menu;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemExpandMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExpandMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params here, and the root is added manually only when
        // attachToParent is true. In that case parent must be non-null.
        View root = inflater.inflate(R.layout.item_expand_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemExpandMenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // findChildViewById looks only at views below rootView, so the root itself never
            // counts as menu.
            id = R.id.menu;
            RadioButton menu = ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }

            // The cast throws if the inflated root is not a LinearLayout.
            return new ItemExpandMenuBinding((LinearLayout) rootView, menu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
