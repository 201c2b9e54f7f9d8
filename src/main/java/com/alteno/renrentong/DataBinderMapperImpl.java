/*
 * Maps this module's four data-bound layouts to their binding classes, and lists the mappers of
 * the modules it depends on. getDataBinder turns a layout resource id into a small local number
 * through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against that layout's
 * expected tag before it constructs the matching BindingImpl. getLayoutId goes the other way, from
 * the tag string back to the resource id, through InnerLayoutIdLookup. Layouts this module does
 * not own give null or 0, so another mapper can answer for them.
 */
package com.alteno.renrentong;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.databinding.ActivityMainBindingImpl;
import com.alteno.renrentong.databinding.ActivityAddFriendBindingImpl;
import com.alteno.renrentong.databinding.ActivitySearchPersonBindingImpl;
import com.alteno.renrentong.databinding.ActivityPlatformLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers used by the switch in getDataBinder. They must stay positive, because
     * SparseIntArray.get returns 0 for a key it does not hold.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;
    private static final int LAYOUT_ACTIVITYADDFRIEND = 3;
    private static final int LAYOUT_ACTIVITYSEARCHPERSON = 4;
    private static final int LAYOUT_ACTIVITYPLATFORMLAYOUT = 2;
    /**
     * Resource id to local number. The static block below fills it for the four layouts.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    /**
     * Tag string to resource id. Holding the map in a nested class means it is built only when
     * getLayoutId first reads it.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(1);

        static {
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_add_friend_0", R.layout.activity_add_friend);
            sKeys.put("layout/activity_search_person_0", R.layout.activity_search_person);
            sKeys.put("layout/activity_platform_layout_0", R.layout.activity_platform_layout);
        }
    }

    /**
     * Binding-variable id to name. Only id 0 is present, so convertBrIdToString returns null for
     * any other id.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_friend, LAYOUT_ACTIVITYADDFRIEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_person, LAYOUT_ACTIVITYSEARCHPERSON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_platform_layout, LAYOUT_ACTIVITYPLATFORMLAYOUT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layoutId yields 0 here and falls through to return null. Example:
        // R.layout.activity_search_person maps to 4, so the tag must equal
        // layout/activity_search_person_0, and then an ActivitySearchPersonBindingImpl is built.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose root has no tag cannot be matched to a variant, so this case
            // throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYMAIN:
                    // A tag naming another layout or variant is rejected, and the message quotes
                    // it, rather than binding views of the wrong shape.
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYADDFRIEND:
                    if ("layout/activity_add_friend_0".equals(tag)) {
                        return new ActivityAddFriendBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_friend is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYSEARCHPERSON:
                    if ("layout/activity_search_person_0".equals(tag)) {
                        return new ActivitySearchPersonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_search_person is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYPLATFORMLAYOUT:
                    if ("layout/activity_platform_layout_0".equals(tag)) {
                        return new ActivityPlatformLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_platform_layout is invalid. Received: " + tag);
                default:
                    return null;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for a null or empty array, for a layout this module does not own, or for a
        // first view that carries a tag. Only an untagged first view of a known layout reaches the
        // throw.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag maps to 0, meaning no layout.
        Integer layoutId = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        return InnerBrLookup.sKeys.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The library modules' mappers are returned in a fixed order, base adapters first, so a
        // merged mapper can also resolve their layouts and variable ids.
        ArrayList<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.alteno.renrentong.ouicore.DataBinderMapperImpl());
        result.add(new com.alteno.renrentong.ouiconversation.DataBinderMapperImpl());
        result.add(new com.alteno.renrentong.ouicontact.DataBinderMapperImpl());
        result.add(new com.alteno.renrentong.ouigroup.DataBinderMapperImpl());
        result.add(new com.alteno.renrentong.ouicalling.DataBinderMapperImpl());
        return result;
    }
}
