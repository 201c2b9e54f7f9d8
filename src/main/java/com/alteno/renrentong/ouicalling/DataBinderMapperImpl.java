/*
 * Resolves this module's two call-dialog layouts to their generated binding classes. A layout
 * resource id first becomes a local index, and the root view's tag must then match that layout
 * before a binding is built. Tag strings map back to layout ids, and BR ids map to names. Other
 * modules' mappers are listed as dependencies so their layouts can also be resolved.
 */
package com.alteno.renrentong.ouicalling;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouicalling.databinding.DialogCallBindingImpl;
import com.alteno.renrentong.ouicalling.databinding.DialogGroupCallBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local indices start at 1 because the lookup returns 0 for an absent id, so 0 can never name
     * a layout.
     */
    private static final int LAYOUT_DIALOGCALL = 1;
    private static final int LAYOUT_DIALOGGROUPCALL = 2;
    // Maps resource layout ids to this module's local layout indices.
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    private static class InnerLayoutIdLookup {
        /**
         * Maps the tag carried by a bound layout's root view, such as "layout/dialog_call_0", to
         * its resource id; getLayoutId reads this.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<>(2);

        private InnerLayoutIdLookup() {
        }

        static {
            sKeys.put("layout/dialog_call_0", R.layout.dialog_call);
            sKeys.put("layout/dialog_group_call_0", R.layout.dialog_group_call);
        }
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys;

        private InnerBrLookup() {
        }

        static {
            // Only id 0 ("_all") is named here, so convertBrIdToString returns null for every
            // other id, including the rest of BR.
            sKeys = new SparseArray<>(1);
            sKeys.put(0, "_all");
        }
    }

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_call, LAYOUT_DIALOGCALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_group_call, LAYOUT_DIALOGGROUPCALL);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get yields 0 for an id not in the lookup, so a layout from another module
        // falls through to the final null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag != null) {
                switch (localizedLayoutId) {
                    case LAYOUT_DIALOGCALL:
                        // The tag must equal the expected string exactly; any other tag throws
                        // rather than building the wrong binding class.
                        if ("layout/dialog_call_0".equals(tag)) {
                            return new DialogCallBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for dialog_call is invalid. Received: " + tag);
                    case LAYOUT_DIALOGGROUPCALL:
                        if ("layout/dialog_group_call_0".equals(tag)) {
                            return new DialogGroupCallBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for dialog_group_call is invalid. Received: " + tag);
                    default:
                        return null;
                }
            }
            // A known layout whose root view has no tag cannot be bound.
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Neither layout here is bound from several roots. Null comes back for a null or empty
        // array, an unknown layout or a tagged first view, and only an untagged first view of a
        // known layout throws.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId;
        // A null or unrecognised tag gives 0, the same not-found value the layout lookup uses.
        if (tag == null || (layoutId = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return layoutId.intValue();
    }

    @Override
    public String convertBrIdToString(int id) {
        return InnerBrLookup.sKeys.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Supplies the base adapters library's mapper and the ouicore module's mapper so those
        // modules' layouts and BR ids are resolved too.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.alteno.renrentong.ouicore.DataBinderMapperImpl());
        return result;
    }
}
