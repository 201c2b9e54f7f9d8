/*
 * Links this module's fifteen data-binding layouts to their binding classes. getDataBinder turns a
 * layout resource id into a local number from 1 to 15 through INTERNAL_LAYOUT_ID_LOOKUP, then
 * builds the matching binding only if the root view's tag is exactly "layout/<layout name>_0".
 * getLayoutId maps such a tag back to a resource id through InnerLayoutIdLookup, and
 * convertBrIdToString maps binding-variable ids to names through InnerBrLookup.
 * collectDependencies returns two other mappers, the androidx base-adapters mapper and the ouicore
 * mapper. The id table, the switch cases and the tag table must list the same layouts, or one
 * direction of the lookup fails for the missing entry.
 */
package com.alteno.renrentong.ouigroup;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouigroup.databinding.ActivityCreateGroupBindingImpl;
import com.alteno.renrentong.ouigroup.databinding.ActivityCreateGroupV3BindingImpl;
import com.alteno.renrentong.ouigroup.databinding.ActivityGroupBulletinBindingImpl;
import com.alteno.renrentong.ouigroup.databinding.ActivityGroupDetailBindingImpl;
import com.alteno.renrentong.ouigroup.databinding.ActivityGroupManageBindingImpl;
import com.alteno.renrentong.ouigroup.databinding.ActivityGroupManagerBindingImpl;
import com.alteno.renrentong.ouigroup.databinding.ActivityGroupMaterialBindingImpl;
import com.alteno.renrentong.ouigroup.databinding.ActivityGroupMemberBindingImpl;
import com.alteno.renrentong.ouigroup.databinding.ActivityGroupQrCodeBindingImpl;
import com.alteno.renrentong.ouigroup.databinding.ActivityInitiateGroupBindingImpl;
import com.alteno.renrentong.ouigroup.databinding.ActivityMemberPermissionBindingImpl;
import com.alteno.renrentong.ouigroup.databinding.ActivityNoticeDetailBindingImpl;
import com.alteno.renrentong.ouigroup.databinding.ActivitySelectedMemberBindingImpl;
import com.alteno.renrentong.ouigroup.databinding.ActivitySetMuteBindingImpl;
import com.alteno.renrentong.ouigroup.databinding.ActivitySuperGroupMemberBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * stand for "not a layout handled here" in both getDataBinder methods.
   */
  private static final int LAYOUT_ACTIVITYCREATEGROUP = 1;

  private static final int LAYOUT_ACTIVITYCREATEGROUPV3 = 2;

  private static final int LAYOUT_ACTIVITYGROUPBULLETIN = 3;

  private static final int LAYOUT_ACTIVITYGROUPDETAIL = 4;

  private static final int LAYOUT_ACTIVITYGROUPMANAGE = 5;

  private static final int LAYOUT_ACTIVITYGROUPMANAGER = 6;

  private static final int LAYOUT_ACTIVITYGROUPMATERIAL = 7;

  private static final int LAYOUT_ACTIVITYGROUPMEMBER = 8;

  private static final int LAYOUT_ACTIVITYGROUPQRCODE = 9;

  private static final int LAYOUT_ACTIVITYINITIATEGROUP = 10;

  private static final int LAYOUT_ACTIVITYMEMBERPERMISSION = 11;

  private static final int LAYOUT_ACTIVITYNOTICEDETAIL = 12;

  private static final int LAYOUT_ACTIVITYSELECTEDMEMBER = 13;

  private static final int LAYOUT_ACTIVITYSETMUTE = 14;

  private static final int LAYOUT_ACTIVITYSUPERGROUPMEMBER = 15;

  /**
   * Maps a layout resource id to its local number; the capacity of 15 matches the fifteen put
   * calls below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // The keys are layout ids from ouicore's R class. Each key needs a case in the switch in
    // getDataBinder and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alteno.renrentong.ouicore.R.layout.activity_create_group, LAYOUT_ACTIVITYCREATEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alteno.renrentong.ouicore.R.layout.activity_create_group_v3, LAYOUT_ACTIVITYCREATEGROUPV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alteno.renrentong.ouicore.R.layout.activity_group_bulletin, LAYOUT_ACTIVITYGROUPBULLETIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alteno.renrentong.ouicore.R.layout.activity_group_detail, LAYOUT_ACTIVITYGROUPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alteno.renrentong.ouicore.R.layout.activity_group_manage, LAYOUT_ACTIVITYGROUPMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alteno.renrentong.ouicore.R.layout.activity_group_manager, LAYOUT_ACTIVITYGROUPMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alteno.renrentong.ouicore.R.layout.activity_group_material, LAYOUT_ACTIVITYGROUPMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alteno.renrentong.ouicore.R.layout.activity_group_member, LAYOUT_ACTIVITYGROUPMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alteno.renrentong.ouicore.R.layout.activity_group_qr_code, LAYOUT_ACTIVITYGROUPQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alteno.renrentong.ouicore.R.layout.activity_initiate_group, LAYOUT_ACTIVITYINITIATEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alteno.renrentong.ouicore.R.layout.activity_member_permission, LAYOUT_ACTIVITYMEMBERPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alteno.renrentong.ouicore.R.layout.activity_notice_detail, LAYOUT_ACTIVITYNOTICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alteno.renrentong.ouicore.R.layout.activity_selected_member, LAYOUT_ACTIVITYSELECTEDMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alteno.renrentong.ouicore.R.layout.activity_set_mute, LAYOUT_ACTIVITYSETMUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alteno.renrentong.ouicore.R.layout.activity_super_group_member, LAYOUT_ACTIVITYSUPERGROUPMEMBER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the table gives 0, which skips the whole block and returns null instead
    // of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A registered layout whose view has no tag throws here. An unregistered layout never gets
      // this far and returns null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact "_0" tag. Any other tag, for example
      // "layout/activity_set_mute_1" under LAYOUT_ACTIVITYSETMUTE, throws IllegalArgumentException
      // with the layout name and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCREATEGROUP: {
          if ("layout/activity_create_group_0".equals(tag)) {
            return new ActivityCreateGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEGROUPV3: {
          if ("layout/activity_create_group_v3_0".equals(tag)) {
            return new ActivityCreateGroupV3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_group_v3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPBULLETIN: {
          if ("layout/activity_group_bulletin_0".equals(tag)) {
            return new ActivityGroupBulletinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_bulletin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPDETAIL: {
          if ("layout/activity_group_detail_0".equals(tag)) {
            return new ActivityGroupDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPMANAGE: {
          if ("layout/activity_group_manage_0".equals(tag)) {
            return new ActivityGroupManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPMANAGER: {
          if ("layout/activity_group_manager_0".equals(tag)) {
            return new ActivityGroupManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPMATERIAL: {
          if ("layout/activity_group_material_0".equals(tag)) {
            return new ActivityGroupMaterialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_material is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPMEMBER: {
          if ("layout/activity_group_member_0".equals(tag)) {
            return new ActivityGroupMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPQRCODE: {
          if ("layout/activity_group_qr_code_0".equals(tag)) {
            return new ActivityGroupQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINITIATEGROUP: {
          if ("layout/activity_initiate_group_0".equals(tag)) {
            return new ActivityInitiateGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_initiate_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEMBERPERMISSION: {
          if ("layout/activity_member_permission_0".equals(tag)) {
            return new ActivityMemberPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_member_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTICEDETAIL: {
          if ("layout/activity_notice_detail_0".equals(tag)) {
            return new ActivityNoticeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notice_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTEDMEMBER: {
          if ("layout/activity_selected_member_0".equals(tag)) {
            return new ActivitySelectedMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_selected_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETMUTE: {
          if ("layout/activity_set_mute_0".equals(tag)) {
            return new ActivitySetMuteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_mute is invalid. Received: " + tag);
        }
        // Last of the fifteen cases. Because every local number from 1 to 15 has a case, a
        // registered id always returns a binding or throws inside the switch.
        case  LAYOUT_ACTIVITYSUPERGROUPMEMBER: {
          if ("layout/activity_super_group_member_0".equals(tag)) {
            return new ActivitySuperGroupMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_super_group_member is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not registered here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked, and a null tag throws. No binding is ever built from a
    // view array here, so a tagged array of a registered layout still returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as a tag the table doesn't contain.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag. The conditional below turns that into 0 instead
    // of auto-unboxing it, which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 and 3 are present. Any other id, for example 1, returns null from the
    // SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call; the capacity of 2 fits the two mappers added below, in the
    // order shown.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.alteno.renrentong.ouicore.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding-variable id to name. As a nested static holder, the array is filled the first time
   * convertBrIdToString touches the class.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(3, "GroupVM");
    }
  }

  /**
   * Tag string to layout resource id, the reverse of the pairing checked in getDataBinder. The map
   * is built the first time getLayoutId reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // Each key has the form "layout/<layout name>_0", the same string the matching switch case
      // compares against. Editing one side alone breaks either getLayoutId or getDataBinder for
      // that layout.
      sKeys.put("layout/activity_create_group_0", com.alteno.renrentong.ouicore.R.layout.activity_create_group);
      sKeys.put("layout/activity_create_group_v3_0", com.alteno.renrentong.ouicore.R.layout.activity_create_group_v3);
      sKeys.put("layout/activity_group_bulletin_0", com.alteno.renrentong.ouicore.R.layout.activity_group_bulletin);
      sKeys.put("layout/activity_group_detail_0", com.alteno.renrentong.ouicore.R.layout.activity_group_detail);
      sKeys.put("layout/activity_group_manage_0", com.alteno.renrentong.ouicore.R.layout.activity_group_manage);
      sKeys.put("layout/activity_group_manager_0", com.alteno.renrentong.ouicore.R.layout.activity_group_manager);
      sKeys.put("layout/activity_group_material_0", com.alteno.renrentong.ouicore.R.layout.activity_group_material);
      sKeys.put("layout/activity_group_member_0", com.alteno.renrentong.ouicore.R.layout.activity_group_member);
      sKeys.put("layout/activity_group_qr_code_0", com.alteno.renrentong.ouicore.R.layout.activity_group_qr_code);
      sKeys.put("layout/activity_initiate_group_0", com.alteno.renrentong.ouicore.R.layout.activity_initiate_group);
      sKeys.put("layout/activity_member_permission_0", com.alteno.renrentong.ouicore.R.layout.activity_member_permission);
      sKeys.put("layout/activity_notice_detail_0", com.alteno.renrentong.ouicore.R.layout.activity_notice_detail);
      sKeys.put("layout/activity_selected_member_0", com.alteno.renrentong.ouicore.R.layout.activity_selected_member);
      sKeys.put("layout/activity_set_mute_0", com.alteno.renrentong.ouicore.R.layout.activity_set_mute);
      sKeys.put("layout/activity_super_group_member_0", com.alteno.renrentong.ouicore.R.layout.activity_super_group_member);
    }
  }
}
