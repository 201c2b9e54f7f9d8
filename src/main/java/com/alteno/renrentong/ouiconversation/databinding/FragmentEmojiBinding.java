/*
 * Holds typed references to the emoji panel's views: a LinearLayout root with a RecyclerView, an
 * EmojiView, a FrameLayout and a RadioGroup. Both inflate overloads end in bind, which looks up
 * each view by id and throws, naming the first view it cannot find.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteno.renrentong.ouiconversation.R;
import com.vanniktech.emoji.EmojiView;

public final class FragmentEmojiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView customEmoji;

    @NonNull
    public final EmojiView emojiView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RadioGroup menu;

    private FragmentEmojiBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView customEmoji, @NonNull EmojiView emojiView,
            @NonNull FrameLayout frameLayout, @NonNull RadioGroup menu) {
        this.rootView = rootView;
        this.customEmoji = customEmoji;
        this.emojiView = emojiView;
        this.frameLayout = frameLayout;
        this.menu = menu;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmojiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the parent supply layout params, and the
        // view is added separately. When attachToParent is true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.fragment_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEmojiBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so after a break, id still names the missing
        // view. findChildViewById searches only below rootView and returns null when the root is
        // not a ViewGroup.
        missingId: {
            id = R.id.customEmoji;
            RecyclerView customEmoji = ViewBindings.findChildViewById(rootView, id);
            if (customEmoji == null) {
                break missingId;
            }

            id = R.id.emojiView;
            EmojiView emojiView = ViewBindings.findChildViewById(rootView, id);
            if (emojiView == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.menu;
            RadioGroup menu = ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new FragmentEmojiBinding((LinearLayout) rootView, customEmoji, emojiView,
                    frameLayout, menu);
        }
        // Turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
