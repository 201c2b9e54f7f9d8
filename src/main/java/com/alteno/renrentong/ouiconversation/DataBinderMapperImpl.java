/*
 * Resolves this module's layouts to their binding classes for the data-binding runtime. A layout
 * resource id is first turned into a local id through INTERNAL_LAYOUT_ID_LOOKUP. The root view's
 * tag is then checked against the expected "layout/<name>_0" string before the matching
 * BindingImpl is built. getLayoutId runs the opposite direction, from tag to resource id.
 * convertBrIdToString turns variable ids back into names. collectDependencies returns the mappers
 * from other modules, so the runtime can handle layouts this one does not know. An unknown layout
 * gives null rather than an error, which lets the lookup fall through to those other mappers.
 */
package com.alteno.renrentong.ouiconversation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouiconversation.databinding.ActivityChatBindingImpl;
import com.alteno.renrentong.ouiconversation.databinding.ActivityChatHistoryDetailsBindingImpl;
import com.alteno.renrentong.ouiconversation.databinding.ActivityChatHistorySearchBindingImpl;
import com.alteno.renrentong.ouiconversation.databinding.ActivityChatSettingBindingImpl;
import com.alteno.renrentong.ouiconversation.databinding.ActivityCustomEmojiManageBindingImpl;
import com.alteno.renrentong.ouiconversation.databinding.ActivityMediaHistoryBindingImpl;
import com.alteno.renrentong.ouiconversation.databinding.ActivityMsgReadStatusBindingImpl;
import com.alteno.renrentong.ouiconversation.databinding.ActivityNotificationBindingImpl;
import com.alteno.renrentong.ouiconversation.databinding.ActivityPreviewBindingImpl;
import com.alteno.renrentong.ouiconversation.databinding.ActivityRtcBindingImpl;
import com.alteno.renrentong.ouiconversation.databinding.ActivitySearchBindingImpl;
import com.alteno.renrentong.ouiconversation.databinding.ActivitySetChatBgBindingImpl;
import com.alteno.renrentong.ouiconversation.databinding.ActivityShootBindingImpl;
import com.alteno.renrentong.ouiconversation.databinding.FragmentContactListBindingImpl;
import com.alteno.renrentong.ouiconversation.databinding.LayoutBurnAfterReadingBindingImpl;
import com.alteno.renrentong.ouiconversation.databinding.LayoutInputCoteBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not this module's layout".
   */
  private static final int LAYOUT_ACTIVITYCHAT = 1;

  private static final int LAYOUT_ACTIVITYCHATHISTORYDETAILS = 2;

  private static final int LAYOUT_ACTIVITYCHATHISTORYSEARCH = 3;

  private static final int LAYOUT_ACTIVITYCHATSETTING = 4;

  private static final int LAYOUT_ACTIVITYCUSTOMEMOJIMANAGE = 5;

  private static final int LAYOUT_ACTIVITYMEDIAHISTORY = 6;

  private static final int LAYOUT_ACTIVITYMSGREADSTATUS = 7;

  private static final int LAYOUT_ACTIVITYNOTIFICATION = 8;

  private static final int LAYOUT_ACTIVITYPREVIEW = 9;

  private static final int LAYOUT_ACTIVITYRTC = 10;

  private static final int LAYOUT_ACTIVITYSEARCH = 11;

  private static final int LAYOUT_ACTIVITYSETCHATBG = 12;

  private static final int LAYOUT_ACTIVITYSHOOT = 13;

  private static final int LAYOUT_FRAGMENTCONTACTLIST = 14;

  private static final int LAYOUT_LAYOUTBURNAFTERREADING = 15;

  private static final int LAYOUT_LAYOUTINPUTCOTE = 16;

  /**
   * Maps R.layout ids to the local constants; it is sized for the 16 entries the static block
   * adds.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Each layout needs one entry here, one case in getDataBinder and one tag in
    // InnerLayoutIdLookup; if any of the three is missing, that layout cannot be bound.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_history_details, LAYOUT_ACTIVITYCHATHISTORYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_history_search, LAYOUT_ACTIVITYCHATHISTORYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_setting, LAYOUT_ACTIVITYCHATSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_emoji_manage, LAYOUT_ACTIVITYCUSTOMEMOJIMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_media_history, LAYOUT_ACTIVITYMEDIAHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_msg_read_status, LAYOUT_ACTIVITYMSGREADSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview, LAYOUT_ACTIVITYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rtc, LAYOUT_ACTIVITYRTC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_chat_bg, LAYOUT_ACTIVITYSETCHATBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shoot, LAYOUT_ACTIVITYSHOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_list, LAYOUT_FRAGMENTCONTACTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_burn_after_reading, LAYOUT_LAYOUTBURNAFTERREADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_input_cote, LAYOUT_LAYOUTINPUTCOTE);
  }

  /**
   * Binds a single-root layout. The result is null for layouts not in the table, and an exception
   * is thrown for a known layout whose root tag is missing or wrong.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout from another module looks up to 0 and skips straight to the null return, with no
    // tag check.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with no tag on its root view cannot be matched to a binding class, so
        // this is an error rather than a null result.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHAT: {
          // The "_0" suffix in the tag must match exactly; a view with tag
          // "layout/activity_chat_1", for example, reaches the exception below.
          if("layout/activity_chat_0".equals(tag)) {
            return new ActivityChatBindingImpl(component, view);
          }
          // A tag that does not match means the view came from a different layout or layout
          // variant than layoutId claims.
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATHISTORYDETAILS: {
          if("layout/activity_chat_history_details_0".equals(tag)) {
            return new ActivityChatHistoryDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_history_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATHISTORYSEARCH: {
          if("layout/activity_chat_history_search_0".equals(tag)) {
            return new ActivityChatHistorySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_history_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATSETTING: {
          if("layout/activity_chat_setting_0".equals(tag)) {
            return new ActivityChatSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMEMOJIMANAGE: {
          if("layout/activity_custom_emoji_manage_0".equals(tag)) {
            return new ActivityCustomEmojiManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_emoji_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDIAHISTORY: {
          if("layout/activity_media_history_0".equals(tag)) {
            return new ActivityMediaHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_media_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMSGREADSTATUS: {
          if("layout/activity_msg_read_status_0".equals(tag)) {
            return new ActivityMsgReadStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg_read_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATION: {
          if("layout/activity_notification_0".equals(tag)) {
            return new ActivityNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEW: {
          if("layout/activity_preview_0".equals(tag)) {
            return new ActivityPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRTC: {
          if("layout/activity_rtc_0".equals(tag)) {
            return new ActivityRtcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rtc is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETCHATBG: {
          if("layout/activity_set_chat_bg_0".equals(tag)) {
            return new ActivitySetChatBgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_chat_bg is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOOT: {
          if("layout/activity_shoot_0".equals(tag)) {
            return new ActivityShootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shoot is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTLIST: {
          if("layout/fragment_contact_list_0".equals(tag)) {
            return new FragmentContactListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBURNAFTERREADING: {
          if("layout/layout_burn_after_reading_0".equals(tag)) {
            return new LayoutBurnAfterReadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_burn_after_reading is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINPUTCOTE: {
          if("layout/layout_input_cote_0".equals(tag)) {
            return new LayoutInputCoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_input_cote is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because every case either
    // returns a binding or throws.
    return null;
  }

  /**
   * Multi-root path: it returns null in every case, but it still throws when the layout is known
   * and the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty views array returns null before any lookup, which avoids indexing views[0].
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
   * Maps a root-view tag back to its layout resource id, returning 0 for a null tag or one that is
   * not in the table.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the value only after the null check, since an unknown tag gives a null Integer from
    // the HashMap.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids not in InnerBrLookup. For example, 2 (ContactVM in BR)
    // gives null here, while 1 gives "ChatVM".
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Adds the data-binding library's own mapper, then the ouicore and ouimeeting module mappers,
    // so their layouts and variable ids can be resolved too.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.alteno.renrentong.ouicore.DataBinderMapperImpl());
    result.add(new com.alteno.renrentong.ouimeeting.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the HashMap is only built the first time getLayoutId uses it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings that getDataBinder checks, and values are the matching
     * R.layout ids.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/activity_chat_0", com.alteno.renrentong.ouiconversation.R.layout.activity_chat);
      sKeys.put("layout/activity_chat_history_details_0", com.alteno.renrentong.ouiconversation.R.layout.activity_chat_history_details);
      sKeys.put("layout/activity_chat_history_search_0", com.alteno.renrentong.ouiconversation.R.layout.activity_chat_history_search);
      sKeys.put("layout/activity_chat_setting_0", com.alteno.renrentong.ouiconversation.R.layout.activity_chat_setting);
      sKeys.put("layout/activity_custom_emoji_manage_0", com.alteno.renrentong.ouiconversation.R.layout.activity_custom_emoji_manage);
      sKeys.put("layout/activity_media_history_0", com.alteno.renrentong.ouiconversation.R.layout.activity_media_history);
      sKeys.put("layout/activity_msg_read_status_0", com.alteno.renrentong.ouiconversation.R.layout.activity_msg_read_status);
      sKeys.put("layout/activity_notification_0", com.alteno.renrentong.ouiconversation.R.layout.activity_notification);
      sKeys.put("layout/activity_preview_0", com.alteno.renrentong.ouiconversation.R.layout.activity_preview);
      sKeys.put("layout/activity_rtc_0", com.alteno.renrentong.ouiconversation.R.layout.activity_rtc);
      sKeys.put("layout/activity_search_0", com.alteno.renrentong.ouiconversation.R.layout.activity_search);
      sKeys.put("layout/activity_set_chat_bg_0", com.alteno.renrentong.ouiconversation.R.layout.activity_set_chat_bg);
      sKeys.put("layout/activity_shoot_0", com.alteno.renrentong.ouiconversation.R.layout.activity_shoot);
      sKeys.put("layout/fragment_contact_list_0", com.alteno.renrentong.ouiconversation.R.layout.fragment_contact_list);
      sKeys.put("layout/layout_burn_after_reading_0", com.alteno.renrentong.ouiconversation.R.layout.layout_burn_after_reading);
      sKeys.put("layout/layout_input_cote_0", com.alteno.renrentong.ouiconversation.R.layout.layout_input_cote);
    }
  }

  /**
   * Holds only 4 of the 11 ids declared in BR; each key here must match the value of the BR
   * constant of the same name.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(1, "ChatVM");
      sKeys.put(0, "_all");
      sKeys.put(6, "cLv");
      sKeys.put(10, "user");
    }
  }
}
