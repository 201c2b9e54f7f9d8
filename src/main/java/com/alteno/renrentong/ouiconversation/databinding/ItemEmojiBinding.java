/*
 * Binds the emoji item layout: a RelativeLayout root holding a single ImageView, emojiIv. Both
 * inflate overloads inflate detached and then call bind, which throws a NullPointerException
 * naming emojiIv if it cannot find that view under the root.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteno.renrentong.ouiconversation.R;

public final class ItemEmojiBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView emojiIv;

    private ItemEmojiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView emojiIv) {
        this.rootView = rootView;
        this.emojiIv = emojiIv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses parent only for layout params and attaches by hand afterward. If attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEmojiBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The id is stored before the search, so the error message can name it if the view is
            // absent.
            id = R.id.emojiIv;
            ImageView emojiIv = ViewBindings.findChildViewById(rootView, id);
            if (emojiIv == null) {
                break missingId;
            }

            // The cast throws if the inflated root is not a RelativeLayout.
            return new ItemEmojiBinding((RelativeLayout) rootView, emojiIv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
