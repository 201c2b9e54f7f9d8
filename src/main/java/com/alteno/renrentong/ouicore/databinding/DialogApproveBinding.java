/*
 * View binding for a dialog layout: inflate builds the view tree and bind looks up each required
 * child by id, in field order, returning a holder of typed references or throwing
 * NullPointerException that names the first missing id.
 */
package com.alteno.renrentong.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteno.renrentong.ouicore.R;

/**
 * View binding for dialog_approve: the pass and reject choices and the cancel and OK buttons.
 */
public final class DialogApproveBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox accept;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView ok;

    @NonNull
    public final CheckBox refuse;

    private DialogApproveBinding(@NonNull LinearLayout rootView, @NonNull CheckBox accept, @NonNull TextView cancel, @NonNull TextView ok, @NonNull CheckBox refuse) {
        this.rootView = rootView;
        this.accept = accept;
        this.cancel = cancel;
        this.ok = ok;
        this.refuse = refuse;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogApproveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogApproveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets attachToParent false so the parent only supplies layout params; adding
        // happens below, and attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_approve, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogApproveBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id before checking, so a break leaves id pointing at the missing
        // view; for example a layout without cancel ends with a message naming the resource of
        // R.id.cancel.
        missingId: {
            id = R.id.accept;
            // findChildViewById searches the root's children, not the root itself.
            CheckBox accept = ViewBindings.findChildViewById(rootView, id);
            if (accept == null) {
                break missingId;
            }

            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.ok;
            TextView ok = ViewBindings.findChildViewById(rootView, id);
            if (ok == null) {
                break missingId;
            }

            id = R.id.refuse;
            CheckBox refuse = ViewBindings.findChildViewById(rootView, id);
            if (refuse == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new DialogApproveBinding((LinearLayout) rootView, accept, cancel, ok, refuse);
        }
        // getResourceName gives the package:type/entry form, e.g. ending in id/cancel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
