/*
 * View binding for a list item: bind looks up its three child views under the root and wraps them
 * with the LinearLayout root, throwing NullPointerException with the resource name of the first id
 * not found.
 */
package com.alteno.renrentong.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.widget.AvatarImage;

/**
 * View binding for item_img_txt: an avatar (img) or an icon (img2) above a text, in a vertical
 * LinearLayout, so img takes LinearLayout.LayoutParams.
 */
public final class ItemImgTxtBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AvatarImage img;

    @NonNull
    public final ImageView img2;

    @NonNull
    public final TextView txt;

    private ItemImgTxtBinding(@NonNull LinearLayout rootView, @NonNull AvatarImage img, @NonNull ImageView img2, @NonNull TextView txt) {
        this.rootView = rootView;
        this.img = img;
        this.img2 = img2;
        this.txt = txt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImgTxtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImgTxtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets it supply layout params while attachToParent stays false here;
        // the explicit addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.item_img_txt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImgTxtBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run img, img2, txt; if img and img2 exist but txt does not, id is R.id.txt when
        // the block is left and the message names it.
        missingId: {
            id = R.id.img;
            // The view found under R.id.img must be an AvatarImage; a different type fails with
            // ClassCastException at this assignment.
            AvatarImage img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.img2;
            ImageView img2 = ViewBindings.findChildViewById(rootView, id);
            if (img2 == null) {
                break missingId;
            }

            id = R.id.txt;
            TextView txt = ViewBindings.findChildViewById(rootView, id);
            if (txt == null) {
                break missingId;
            }

            // Casting the root requires the layout's top view to be a LinearLayout.
            return new ItemImgTxtBinding((LinearLayout) rootView, img, img2, txt);
        }
        // Reached only through a break, so id is always the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
