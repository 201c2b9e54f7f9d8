/*
 * Holds the views of a file list item: a LinearLayout root with an AvatarImage, an inner
 * LinearLayout named item, and four TextViews, nickName, size, time and title. Both inflate
 * overloads inflate the layout detached and pass it to bind. bind looks up each view in a fixed
 * order and throws at the first one it cannot find.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouicore.widget.AvatarImage;

public final class ItemFileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AvatarImage avatar;

    @NonNull
    public final LinearLayout item;

    @NonNull
    public final TextView nickName;

    @NonNull
    public final TextView size;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    private ItemFileBinding(@NonNull LinearLayout rootView,
            @NonNull AvatarImage avatar, @NonNull LinearLayout item,
            @NonNull TextView nickName, @NonNull TextView size, @NonNull TextView time,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.item = item;
        this.nickName = nickName;
        this.size = size;
        this.time = time;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses parent for layout params while attaching by hand only when asked. A null parent
        // with attachToParent true fails in addView.
        View root = inflater.inflate(R.layout.item_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFileBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is avatar, item, nickName, size, time, title. If both size and time
        // were missing, only size would be reported, because each id is stored just before its
        // search.
        missingId: {
            id = R.id.avatar;
            AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.item;
            LinearLayout item = ViewBindings.findChildViewById(rootView, id);
            if (item == null) {
                break missingId;
            }

            id = R.id.nickName;
            TextView nickName = ViewBindings.findChildViewById(rootView, id);
            if (nickName == null) {
                break missingId;
            }

            id = R.id.size;
            TextView size = ViewBindings.findChildViewById(rootView, id);
            if (size == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all six views were found. The cast throws if the root is not a
            // LinearLayout.
            return new ItemFileBinding((LinearLayout) rootView, avatar, item, nickName, size, time,
                    title);
        }
        // Converts the last id tried into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
