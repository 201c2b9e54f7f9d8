/*
 * View binding for a to-do list row: bind finds each of its five TextViews among the root's
 * children and keeps them with the LinearLayout root; the first one missing aborts binding with a
 * NullPointerException naming its id.
 */
package com.alteno.renrentong.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteno.renrentong.ouicore.R;

/**
 * View binding for item_undo: one to-do with its source, times and the approve button.
 */
public final class ItemUndoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView approve;

    @NonNull
    public final TextView department;

    @NonNull
    public final TextView endTime;

    @NonNull
    public final TextView startTime;

    @NonNull
    public final TextView title;

    private ItemUndoBinding(@NonNull LinearLayout rootView, @NonNull TextView approve, @NonNull TextView department, @NonNull TextView endTime, @NonNull TextView startTime, @NonNull TextView title) {
        this.rootView = rootView;
        this.approve = approve;
        this.department = department;
        this.endTime = endTime;
        this.startTime = startTime;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUndoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUndoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled by the addView below rather than by the inflater, so bind
        // always receives the layout's own root, not the parent.
        View root = inflater.inflate(R.layout.item_undo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUndoBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: every failed lookup breaks out with id still holding the id it tried, and
        // only a full set of views reaches the return.
        missingId: {
            id = R.id.approve;
            // Order matters only for the error: with both approve and title absent, the message
            // names approve because it is checked first.
            TextView approve = ViewBindings.findChildViewById(rootView, id);
            if (approve == null) {
                break missingId;
            }

            id = R.id.department;
            TextView department = ViewBindings.findChildViewById(rootView, id);
            if (department == null) {
                break missingId;
            }

            id = R.id.endTime;
            TextView endTime = ViewBindings.findChildViewById(rootView, id);
            if (endTime == null) {
                break missingId;
            }

            id = R.id.startTime;
            TextView startTime = ViewBindings.findChildViewById(rootView, id);
            if (startTime == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // A non-TextView child under any of these ids would already have failed with
            // ClassCastException at its lookup; the root must be a LinearLayout.
            return new ItemUndoBinding((LinearLayout) rootView, approve, department, endTime, startTime, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The error text is the fixed prefix joined to the resource name, e.g. one ending in
        // id/endTime when that view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
