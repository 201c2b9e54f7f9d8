/*
 * View binding for item_friend_notice that holds the root LinearLayout and four child views, each
 * looked up once by id. inflate creates the tree and delegates to bind. bind checks each required
 * view in turn and either returns a populated binding or throws, naming the first missing id.
 * There is no data-binding machinery here: callers write to the public fields directly.
 */
package com.alteno.renrentong.ouicontact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteno.renrentong.ouicontact.R;
import com.alteno.renrentong.ouicore.widget.AvatarImage;

/**
 * View binding for item_friend_notice: one application row with the avatar, the name, the
 * message and the state or action in handle.
 */
public final class ItemFriendNoticeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AvatarImage avatar;

    @NonNull
    public final TextView handle;

    @NonNull
    public final TextView hil;

    @NonNull
    public final TextView nickName;

    private ItemFriendNoticeBinding(@NonNull LinearLayout rootView, @NonNull AvatarImage avatar, @NonNull TextView handle, @NonNull TextView hil, @NonNull TextView nickName) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.handle = handle;
        this.hil = hil;
        this.nickName = nickName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFriendNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFriendNoticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, so parent only supplies layout parameters. Attaching is done
        // by hand below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_friend_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFriendNoticeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the missing view. For
        // example, if handle is absent the block exits with id still equal to R.id.handle, after
        // avatar was already found.
        missingId: {
            id = R.id.avatar;
            AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.handle;
            TextView handle = ViewBindings.findChildViewById(rootView, id);
            if (handle == null) {
                break missingId;
            }

            id = R.id.hil;
            TextView hil = ViewBindings.findChildViewById(rootView, id);
            if (hil == null) {
                break missingId;
            }

            id = R.id.nickName;
            TextView nickName = ViewBindings.findChildViewById(rootView, id);
            if (nickName == null) {
                break missingId;
            }

            // rootView is cast, so it must be a LinearLayout or this throws ClassCastException.
            return new ItemFriendNoticeBinding((LinearLayout) rootView, avatar, handle, hil, nickName);
        }
        // Turns the numeric id into its resource name, in package:id/name form, so the message
        // names the missing layout child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
