/*
 * Declares the binding for the version-3 group-creation layout, which has no bound variables and
 * only exposes its views: a search box, two row containers, a recent-contacts container, a list
 * and two included layouts. The static inflate and bind factories all resolve to the same layout
 * resource and use the default binding component unless one is given. The generated subclass fills
 * these fields from the mapped view array.
 */
package com.alteno.renrentong.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouicore.databinding.LayoutSelectedFriendsBinding;
import com.alteno.renrentong.ouicore.databinding.ViewDividingLineBinding;
import com.alteno.renrentong.ouicore.widget.InterceptLinearLayout;
import com.alteno.renrentong.ouicore.widget.SearchView;
import com.alteno.renrentong.ouigroup.R;

public abstract class ActivityCreateGroupV3Binding extends ViewDataBinding {

    /**
     * Binding wrapper of an included layout rather than a plain view; its own views are reached
     * through its fields.
     */
    @NonNull
    public final LayoutSelectedFriendsBinding bottom;

    @NonNull
    public final ViewDividingLineBinding divider2;

    @NonNull
    public final InterceptLinearLayout group;

    @NonNull
    public final InterceptLinearLayout myFriends;

    @NonNull
    public final LinearLayout recentContact;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SearchView searchView;

    /**
     * The subclass passes 0 as the local field count, since nothing in this layout is observed.
     */
    protected ActivityCreateGroupV3Binding(Object _bindingComponent, View _root, int _localFieldCount,
                                           LayoutSelectedFriendsBinding bottom, ViewDividingLineBinding divider2,
                                           InterceptLinearLayout group, InterceptLinearLayout myFriends,
                                           LinearLayout recentContact, RecyclerView recyclerView, SearchView searchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottom = bottom;
        this.divider2 = divider2;
        this.group = group;
        this.myFriends = myFriends;
        this.recentContact = recentContact;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
    }

    @NonNull
    public static ActivityCreateGroupV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the deprecated overload below accepts an explicit one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCreateGroupV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCreateGroupV3Binding>inflateInternal(inflater, R.layout.activity_create_group_v3, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCreateGroupV3Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach the returned root itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCreateGroupV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityCreateGroupV3Binding>inflateInternal(inflater, R.layout.activity_create_group_v3, null, false, component);
    }

    /**
     * Binds an existing view from this layout instead of inflating a new one; the view must come
     * from this layout.
     */
    public static ActivityCreateGroupV3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCreateGroupV3Binding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCreateGroupV3Binding)bind(component, view, R.layout.activity_create_group_v3);
    }
}
