/*
 * Binds the search result row layout to typed fields. inflate builds the view tree and passes it
 * to bind. bind looks up the add button, the avatar and the nickname by ID, then builds the
 * binding, or throws naming the first ID it could not find.
 */
package com.alteno.renrentong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteno.renrentong.R;
import com.alteno.renrentong.ouicore.widget.AvatarImage;

/**
 * View binding for layout_search_item: one search result and its add button.
 */
public final class LayoutSearchItemBinding implements ViewBinding {
    /**
     * The root cast to LinearLayout in bind. getRoot returns it as the row's top view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addFriend;

    @NonNull
    public final AvatarImage avatar;

    @NonNull
    public final TextView nickName;

    private LayoutSearchItemBinding(@NonNull LinearLayout rootView, @NonNull TextView addFriend, @NonNull AvatarImage avatar, @NonNull TextView nickName) {
        this.rootView = rootView;
        this.addFriend = addFriend;
        this.avatar = avatar;
        this.nickName = nickName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSearchItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false, and the root is added by hand only when
        // attachToParent is set, so parent must be non-null in that case. The one-argument inflate
        // passes null and false, so nothing is attached.
        View root = inflater.inflate(R.layout.layout_search_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSearchItemBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves this block at the first view not found. id still holds that view's ID and
        // becomes its resource name in the exception message. The lookups run in the order
        // addFriend, avatar, nickName, so only the first missing one is reported.
        missingId: {
            id = R.id.addFriend;
            TextView addFriend = ViewBindings.findChildViewById(rootView, id);
            if (addFriend == null) {
                break missingId;
            }

            id = R.id.avatar;
            AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.nickName;
            TextView nickName = ViewBindings.findChildViewById(rootView, id);
            if (nickName == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new LayoutSearchItemBinding((LinearLayout) rootView, addFriend, avatar, nickName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
