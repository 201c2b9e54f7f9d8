/*
 * Holds the five action entries of the add-action layout, addFriend, addGroup, createGroup, scan
 * and videoMeeting, each a LinearLayout under a LinearLayout root. Both inflate overloads inflate
 * without attaching and end in bind. bind checks the entries in that order and throws with the
 * resource name of the first one absent.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alteno.renrentong.ouiconversation.R;

public final class LayoutAddActionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout addFriend;

    @NonNull
    public final LinearLayout addGroup;

    @NonNull
    public final LinearLayout createGroup;

    @NonNull
    public final LinearLayout scan;

    @NonNull
    public final LinearLayout videoMeeting;

    private LayoutAddActionBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout addFriend, @NonNull LinearLayout addGroup,
            @NonNull LinearLayout createGroup, @NonNull LinearLayout scan,
            @NonNull LinearLayout videoMeeting) {
        this.rootView = rootView;
        this.addFriend = addFriend;
        this.addGroup = addGroup;
        this.createGroup = createGroup;
        this.scan = scan;
        this.videoMeeting = videoMeeting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for layout params but attaches only when attachToParent is true,
        // which also requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_add_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAddActionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The id is stored before each search, so after a break it still holds the entry that
            // was not found. Entries found earlier are simply dropped.
            id = R.id.addFriend;
            LinearLayout addFriend = ViewBindings.findChildViewById(rootView, id);
            if (addFriend == null) {
                break missingId;
            }

            id = R.id.addGroup;
            LinearLayout addGroup = ViewBindings.findChildViewById(rootView, id);
            if (addGroup == null) {
                break missingId;
            }

            id = R.id.createGroup;
            LinearLayout createGroup = ViewBindings.findChildViewById(rootView, id);
            if (createGroup == null) {
                break missingId;
            }

            id = R.id.scan;
            LinearLayout scan = ViewBindings.findChildViewById(rootView, id);
            if (scan == null) {
                break missingId;
            }

            id = R.id.videoMeeting;
            LinearLayout videoMeeting = ViewBindings.findChildViewById(rootView, id);
            if (videoMeeting == null) {
                break missingId;
            }

            // Built only once every entry has been found. A root that is not a LinearLayout fails
            // this cast.
            return new LayoutAddActionBinding((LinearLayout) rootView, addFriend, addGroup,
                    createGroup, scan, videoMeeting);
        }
        // Looks up the name of the missing id so the NullPointerException message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
