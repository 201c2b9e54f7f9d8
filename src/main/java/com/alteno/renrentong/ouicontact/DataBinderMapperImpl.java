/*
 * Turns an inflated layout root into its generated binding class for the fifteen layouts of this
 * module, and answers reverse lookups from tag to layout id and from binding variable id to name.
 * A layout resource id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1
 * to 15, which picks a switch case. That case then checks the root view's tag before constructing
 * the binding. Layouts outside the table yield null rather than an error. The static table and the
 * two nested lookup classes are filled once at class initialization and only read afterwards, and
 * collectDependencies names the other mappers to consult.
 */
package com.alteno.renrentong.ouicontact;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouicontact.databinding.ActivityAllFriendBindingImpl;
import com.alteno.renrentong.ouicontact.databinding.ActivityContactBindingImpl;
import com.alteno.renrentong.ouicontact.databinding.ActivityCreateLabelBindingImpl;
import com.alteno.renrentong.ouicontact.databinding.ActivityForwardToBindingImpl;
import com.alteno.renrentong.ouicontact.databinding.ActivityFriendRequestDetailBindingImpl;
import com.alteno.renrentong.ouicontact.databinding.ActivityGroupNoticeDetailBindingImpl;
import com.alteno.renrentong.ouicontact.databinding.ActivityGroupNoticeListBindingImpl;
import com.alteno.renrentong.ouicontact.databinding.ActivityLabelBindingImpl;
import com.alteno.renrentong.ouicontact.databinding.ActivityMyGroupBindingImpl;
import com.alteno.renrentong.ouicontact.databinding.ActivityNewFriendBindingImpl;
import com.alteno.renrentong.ouicontact.databinding.ActivityOftenSerchBindingImpl;
import com.alteno.renrentong.ouicontact.databinding.ActivityOrganizationBindingImpl;
import com.alteno.renrentong.ouicontact.databinding.ActivityUndoBindingImpl;
import com.alteno.renrentong.ouicontact.databinding.FragmentForwardFriendBindingImpl;
import com.alteno.renrentong.ouicontact.databinding.ViewContactHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 15 with no gaps, and 0 is left unused so it can mean a
   * resource id that is not in the table.
   */
  private static final int LAYOUT_ACTIVITYALLFRIEND = 1;

  private static final int LAYOUT_ACTIVITYCONTACT = 2;

  private static final int LAYOUT_ACTIVITYCREATELABEL = 3;

  private static final int LAYOUT_ACTIVITYFORWARDTO = 4;

  private static final int LAYOUT_ACTIVITYFRIENDREQUESTDETAIL = 5;

  private static final int LAYOUT_ACTIVITYGROUPNOTICEDETAIL = 6;

  private static final int LAYOUT_ACTIVITYGROUPNOTICELIST = 7;

  private static final int LAYOUT_ACTIVITYLABEL = 8;

  private static final int LAYOUT_ACTIVITYMYGROUP = 9;

  private static final int LAYOUT_ACTIVITYNEWFRIEND = 10;

  private static final int LAYOUT_ACTIVITYOFTENSERCH = 11;

  private static final int LAYOUT_ACTIVITYORGANIZATION = 12;

  private static final int LAYOUT_ACTIVITYUNDO = 13;

  private static final int LAYOUT_FRAGMENTFORWARDFRIEND = 14;

  private static final int LAYOUT_VIEWCONTACTHEADER = 15;

  /**
   * Keys are R.layout resource ids and values are the local numbers above; the initial capacity of
   * 15 equals the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each layout that has a binding class must appear here and in InnerLayoutIdLookup, and must
    // have a switch case in getDataBinder. Layouts such as activity_debug or item_group_notice are
    // absent, so getDataBinder returns null for them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_all_friend, LAYOUT_ACTIVITYALLFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact, LAYOUT_ACTIVITYCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_label, LAYOUT_ACTIVITYCREATELABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forward_to, LAYOUT_ACTIVITYFORWARDTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_friend_request_detail, LAYOUT_ACTIVITYFRIENDREQUESTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_notice_detail, LAYOUT_ACTIVITYGROUPNOTICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_notice_list, LAYOUT_ACTIVITYGROUPNOTICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_label, LAYOUT_ACTIVITYLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_group, LAYOUT_ACTIVITYMYGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_friend, LAYOUT_ACTIVITYNEWFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_often_serch, LAYOUT_ACTIVITYOFTENSERCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_organization, LAYOUT_ACTIVITYORGANIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_undo, LAYOUT_ACTIVITYUNDO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forward_friend, LAYOUT_FRAGMENTFORWARDFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_contact_header, LAYOUT_VIEWCONTACTHEADER);
  }

  /**
   * Builds the binding for a single root view. For example, layoutId R.layout.activity_label maps
   * to 8, the tag must then equal "layout/activity_label_0", and an ActivityLabelBindingImpl is
   * returned; any other tag for that layout throws IllegalArgumentException naming the received
   * tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so an unknown resource id fails the check
    // below and reaches the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so an untagged view of a foreign layout still
      // yields null instead of an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALLFRIEND: {
          // Calling equals on the literal means that a tag which is not a String, or a tag of
          // another layout, just fails the match and reaches the throw.
          if ("layout/activity_all_friend_0".equals(tag)) {
            return new ActivityAllFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_all_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACT: {
          if ("layout/activity_contact_0".equals(tag)) {
            return new ActivityContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATELABEL: {
          if ("layout/activity_create_label_0".equals(tag)) {
            return new ActivityCreateLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORWARDTO: {
          if ("layout/activity_forward_to_0".equals(tag)) {
            return new ActivityForwardToBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forward_to is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRIENDREQUESTDETAIL: {
          if ("layout/activity_friend_request_detail_0".equals(tag)) {
            return new ActivityFriendRequestDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_friend_request_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPNOTICEDETAIL: {
          if ("layout/activity_group_notice_detail_0".equals(tag)) {
            return new ActivityGroupNoticeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_notice_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPNOTICELIST: {
          if ("layout/activity_group_notice_list_0".equals(tag)) {
            return new ActivityGroupNoticeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_notice_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLABEL: {
          if ("layout/activity_label_0".equals(tag)) {
            return new ActivityLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYGROUP: {
          if ("layout/activity_my_group_0".equals(tag)) {
            return new ActivityMyGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWFRIEND: {
          if ("layout/activity_new_friend_0".equals(tag)) {
            return new ActivityNewFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFTENSERCH: {
          if ("layout/activity_often_serch_0".equals(tag)) {
            return new ActivityOftenSerchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_often_serch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORGANIZATION: {
          if ("layout/activity_organization_0".equals(tag)) {
            return new ActivityOrganizationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_organization is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUNDO: {
          if ("layout/activity_undo_0".equals(tag)) {
            return new ActivityUndoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_undo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORWARDFRIEND: {
          if ("layout/fragment_forward_friend_0".equals(tag)) {
            return new FragmentForwardFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forward_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONTACTHEADER: {
          if ("layout/view_contact_header_0".equals(tag)) {
            return new ViewContactHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_contact_header is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the layout id.
    return null;
  }

  /**
   * Variant for a layout whose root expands to several views. A null or empty array returns null
   * at once. For a registered layout the first view must carry a tag or a RuntimeException is
   * thrown; no case builds a binding from an array, so the result is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tags checked in getDataBinder: a tag such as "layout/activity_undo_0" yields
   * R.layout.activity_undo, while a null or unregistered tag yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is guarded because HashMap.get returns null for a missing key, which would
    // otherwise throw on conversion to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a binding variable id, or null when SparseArray.get finds no entry. Only 0
   * and 2 are present, matching BR._all and BR.ContactVM, so BR.ChatVM (1), for example, gives
   * null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers to consult, one from the androidx base adapters and one from the
   * ouicore package; each call builds a new list holding both.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.alteno.renrentong.ouicore.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class it is initialized on its first use, so its table is filled only when
   * convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(2, "ContactVM");
      sKeys.put(0, "_all");
    }
  }

  /**
   * Initialized on the first getLayoutId call. Its fifteen keys must stay identical to the tag
   * literals in getDataBinder, or a tag lookup and a binder lookup for the same layout would
   * disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_all_friend_0", com.alteno.renrentong.ouicontact.R.layout.activity_all_friend);
      sKeys.put("layout/activity_contact_0", com.alteno.renrentong.ouicontact.R.layout.activity_contact);
      sKeys.put("layout/activity_create_label_0", com.alteno.renrentong.ouicontact.R.layout.activity_create_label);
      sKeys.put("layout/activity_forward_to_0", com.alteno.renrentong.ouicontact.R.layout.activity_forward_to);
      sKeys.put("layout/activity_friend_request_detail_0", com.alteno.renrentong.ouicontact.R.layout.activity_friend_request_detail);
      sKeys.put("layout/activity_group_notice_detail_0", com.alteno.renrentong.ouicontact.R.layout.activity_group_notice_detail);
      sKeys.put("layout/activity_group_notice_list_0", com.alteno.renrentong.ouicontact.R.layout.activity_group_notice_list);
      sKeys.put("layout/activity_label_0", com.alteno.renrentong.ouicontact.R.layout.activity_label);
      sKeys.put("layout/activity_my_group_0", com.alteno.renrentong.ouicontact.R.layout.activity_my_group);
      sKeys.put("layout/activity_new_friend_0", com.alteno.renrentong.ouicontact.R.layout.activity_new_friend);
      sKeys.put("layout/activity_often_serch_0", com.alteno.renrentong.ouicontact.R.layout.activity_often_serch);
      sKeys.put("layout/activity_organization_0", com.alteno.renrentong.ouicontact.R.layout.activity_organization);
      sKeys.put("layout/activity_undo_0", com.alteno.renrentong.ouicontact.R.layout.activity_undo);
      sKeys.put("layout/fragment_forward_friend_0", com.alteno.renrentong.ouicontact.R.layout.fragment_forward_friend);
      sKeys.put("layout/view_contact_header_0", com.alteno.renrentong.ouicontact.R.layout.view_contact_header);
    }
  }
}
