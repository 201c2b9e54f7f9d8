/*
 * Wraps the expand-input layout, whose root is itself a RecyclerView. There are no child lookups;
 * bind only checks the view it receives and casts it.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alteno.renrentong.ouiconversation.R;

public final class FragmentInputExpandBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    private FragmentInputExpandBinding(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInputExpandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInputExpandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with parent for layout params and attaches by hand only when asked. If
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.fragment_input_expand, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInputExpandBinding bind(@NonNull View rootView) {
        // Rejects a null root here, and a root that is not a RecyclerView fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentInputExpandBinding((RecyclerView) rootView);
    }
}
