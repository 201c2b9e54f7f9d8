/*
 * Saves and reads small persistent settings in five SharedPreferences files: meeting_info,
 * login_info, site_info, im_info and virtual_background_info. Each setter writes one key and calls
 * commit. Each getter supplies its own fallback when the key is absent. Passing mode 0 and passing
 * Context.MODE_PRIVATE are the same value, so both forms open the same file. Most settings live in
 * meeting_info, while login_info holds the access token, login name and user id so that clearing
 * it removes all three. setShowNetwork also copies its value into MtgUIMeetingInfo, and getVerCode
 * reads package info rather than preferences.
 */
package tb.mtguiengine.mtgui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import tb.mtguiengine.mtgui.model.MtgUIMeetingInfo;

public class SharedPreferencesUtils {
    /**
     * Writes under the literal "im_site_name", the same text as IM_SITE_NAME. getSiteName reads
     * that literal too, so the two methods must use identical key text.
     */
    public static final void saveSiteName(Context context, String siteName) {
        context.getSharedPreferences(kMeetingInfo, 0).edit().putString("im_site_name", siteName).commit();
    }

    public static final String getSiteName(Context context) {
        return context.getSharedPreferences(kMeetingInfo, 0).getString("im_site_name", "");
    }

    /**
     * commit writes to disk on the calling thread, and its boolean result is dropped here, as in
     * every setter of this class.
     */
    public static final void saveLoginToken(Context context, String accessToken) {
        context.getSharedPreferences(keyLoginInfo, 0).edit().putString(LOGIN_ACCESS_TOKEN, accessToken).commit();
    }

    /**
     * Clears every key in login_info, so the token, login name and user id all go at once;
     * clearLoginToken and clearUserId each remove one key only.
     */
    public static final void clearLoginInfo(Context context) {
        context.getSharedPreferences(keyLoginInfo, 0).edit().clear().commit();
    }


    public static final void saveLoginName(Context context, String loginName) {
        context.getSharedPreferences(keyLoginInfo, 0).edit().putString(LOGIN_NAME, loginName).commit();
    }

    /**
     * Stored beside the token and login name in login_info, so clearLoginInfo also erases it.
     */
    public static final void saveUserId(Context context, String userId) {
        context.getSharedPreferences(keyLoginInfo, 0).edit().putString(USER_ID, userId).commit();
    }

    public static final String getUserId(Context context) {
        return context.getSharedPreferences(keyLoginInfo, 0).getString(USER_ID, "");
    }

    /**
     * Uses the login name itself as the key inside im_info. Each login name therefore maps to one
     * id, and saving again for the same name overwrites the earlier id.
     */
    public static final void saveimUserId(Context context, String loginName, String userId) {
        context.getSharedPreferences(keyImInfo, 0).edit().putString(loginName, userId).commit();
    }

    /**
     * Returns an empty string for a login name that was never saved, the same result as a saved
     * empty id.
     */
    public static final String getimUserId(Context context, String loginName) {
        return context.getSharedPreferences(keyImInfo, 0).getString(loginName, "");
    }

    /**
     * The update time is kept as a caller-built string; nothing here parses or compares it.
     */
    public static final void saveUpdateTime(Context context, String updateTime) {
        context.getSharedPreferences(kMeetingInfo, 0).edit().putString(UPDATE_TIME, updateTime).commit();
    }

    public static final String getUpdateTime(Context context) {
        return context.getSharedPreferences(kMeetingInfo, 0).getString(UPDATE_TIME, "");
    }


    /**
     * Context.MODE_PRIVATE equals 0, so this reads the same login_info file that the setters open
     * with 0.
     */
    public static final String getLoginName(Context context) {
        return context.getSharedPreferences(keyLoginInfo, Context.MODE_PRIVATE).getString(LOGIN_NAME, "");
    }

    public static final String getLoginToken(Context context) {
        return context.getSharedPreferences(keyLoginInfo, Context.MODE_PRIVATE).getString(LOGIN_ACCESS_TOKEN, "");
    }


    /**
     * CORP_ID is the only key this class stores in site_info.
     */
    public static final void saveCorpId(Context context, String corpId) {
        context.getSharedPreferences(keySiteInfo, 0).edit().putString(CORP_ID, corpId).commit();
    }

    public static final String getCorpId(Context context) {
        return context.getSharedPreferences(keySiteInfo, 0).getString(CORP_ID, "");
    }

    /**
     * virtual_background_info holds three entries: an image URL, a selected number and a selected
     * URL. No method here clears them.
     */
    public static final void setVirtualBgUrl(Context context, String url) {
        context.getSharedPreferences(keyVirtualBgInfo, 0).edit().putString(IMAGE_URL, url).commit();
    }

    public static final String getVirtualBgUrl(Context context) {
        return context.getSharedPreferences(keyVirtualBgInfo, 0).getString(IMAGE_URL, "");
    }

    public static final void setSelect(Context context, int num) {
        context.getSharedPreferences(keyVirtualBgInfo, 0).edit().putInt(SELECT_NUM, num).commit();
    }

    /**
     * Returns 0 when nothing was saved, so a stored 0 and a missing value cannot be told apart.
     */
    public static final int getSelect(Context context) {
        return context.getSharedPreferences(keyVirtualBgInfo, 0).getInt(SELECT_NUM, 0);
    }

    public static final void setVirtualBgSelectUrl(Context context, String url) {
        context.getSharedPreferences(keyVirtualBgInfo, 0).edit().putString(SELECT_URL, url).commit();
    }

    public static final String getVirtualBgSelectUrl(Context context) {
        return context.getSharedPreferences(keyVirtualBgInfo, 0).getString(SELECT_URL, "");
    }


    /**
     * Removes only the token key; the login name and user id stay in login_info.
     */
    public static final void clearLoginToken(Context context) {
        context.getSharedPreferences(keyLoginInfo, 0).edit().remove(LOGIN_ACCESS_TOKEN).commit();
    }


    public static final void clearUserId(Context context) {
        context.getSharedPreferences(keyLoginInfo, 0).edit().remove(USER_ID).commit();
    }


    /**
     * File name shared by the site names, history, first-run flags, video profiles, prompt flags
     * and floating positions.
     */
    private static final String kMeetingInfo = "meeting_info";
    /**
     * The meeting history is one caller-built string, stored and returned without parsing.
     */
    private static final String HISTORY_MEETING_NAME_SET = "history_meeting_name_set";
    private static final String IM_SITE_NAME_SET = "im_site_name_set";
    private static final String IM_SITE_NAME = "im_site_name";


    /**
     * After this removal, getHistoryMeetingSet returns its empty-string fallback.
     */
    public static final void clearHistoryMeetingSet(Context context) {
        context.getSharedPreferences(kMeetingInfo, 0).edit().remove(HISTORY_MEETING_NAME_SET).commit();
    }

    public static final void saveHistoryMeetingSet(Context context, String historyMeetingListJsonStr) {
        context.getSharedPreferences(kMeetingInfo, 0).edit().putString(HISTORY_MEETING_NAME_SET, historyMeetingListJsonStr).commit();
    }

    public static final String getHistoryMeetingSet(Context context) {
        return context.getSharedPreferences(kMeetingInfo, 0).getString(HISTORY_MEETING_NAME_SET, "");
    }

    /**
     * The whole site-name set is saved as one string under IM_SITE_NAME_SET, so each call replaces
     * the previous set rather than adding to it.
     */
    public static final void saveSiteNameSet(Context context, String siteNameSet) {
        context.getSharedPreferences(kMeetingInfo, 0).edit().putString(IM_SITE_NAME_SET, siteNameSet).commit();
    }

    public static final String getSiteNameSet(Context context) {
        return context.getSharedPreferences(kMeetingInfo, 0).getString(IM_SITE_NAME_SET, "");
    }

    /**
     * Names of the other preference files; the constants that follow are key names used inside the
     * files.
     */
    private static final String keyLoginInfo = "login_info";
    private static final String keySiteInfo = "site_info";
    private static final String keyImInfo = "im_info";
    private static final String keyVirtualBgInfo = "virtual_background_info";
    private static final String IMAGE_URL = "image_url";
    private static final String SELECT_NUM = "select_num";
    private static final String SELECT_URL = "select_url";
    private static final String CORP_ID = "corp_id";
    private static final String LOGIN_NAME = "login_name";
    private static final String USER_ID = "user_id";
    private static final String LOGIN_ACCESS_TOKEN = "login_access_token";
    private static final String UPDATE_TIME = "update_time";
    /**
     * Key read and written by setIsFirstLaunch and getIsFirstLaunch.
     */
    private static final String IS_FIRST_LOGIN = "is_first_login";
    /**
     * Key read and written by setIsFirstInGuideLaunch and getIsFirstInGuideLaunch.
     */
    private static final String IS_FIRST_IN_MEETING = "is_first_in_meeting";
    private static final String IS_MEETING_IM = "is_meeting_im";

    public static final void setIsFirstLaunch(Context context, boolean isFirst) {
        context.getSharedPreferences(kMeetingInfo, 0).edit().putBoolean(IS_FIRST_LOGIN, isFirst).commit();
    }

    public static final boolean getIsFirstLaunch(Context context) {
        // Defaults to true, so it reads true until a setter stores false.
        return context.getSharedPreferences(kMeetingInfo, 0).getBoolean(IS_FIRST_LOGIN, true);
    }

    public static final void setIsMeetingIm(Context context, boolean isMeetingIm) {
        context.getSharedPreferences(kMeetingInfo, 0).edit().putBoolean(IS_MEETING_IM, isMeetingIm).commit();
    }

    public static final boolean getIsMeetingIm(Context context) {
        // Defaults to false until setIsMeetingIm(ctx, true) has been committed.
        return context.getSharedPreferences(kMeetingInfo, 0).getBoolean(IS_MEETING_IM, false);
    }

    public static final void setIsFirstInGuideLaunch(Context context, boolean isFirstInGuide) {
        context.getSharedPreferences(kMeetingInfo, 0).edit().putBoolean(IS_FIRST_IN_MEETING, isFirstInGuide).commit();
    }

    public static final boolean getIsFirstInGuideLaunch(Context context) {
        // Defaults to true, like getIsFirstLaunch, but is kept under a separate key, so the two
        // flags change independently.
        return context.getSharedPreferences(kMeetingInfo, 0).getBoolean(IS_FIRST_IN_MEETING, true);
    }

    private static final String keyServerVideoProfile = "keyServerVideoProfile";

    /**
     * Stored under its own key, separate from the two other profile keys, so each profile setting
     * is kept independently.
     */
    public static final void setServerVideoProfile(Context context, int profile) {
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(keyServerVideoProfile, profile);
        editor.commit();
    }

    /**
     * Returns the caller's fallback when nothing has been stored; for example
     * getServerVideoProfile(ctx, 2) gives 2 before any save and the saved value afterwards.
     */
    public static final int getServerVideoProfile(Context context, int defaultProfile) {
        return context.getSharedPreferences(kMeetingInfo, 0).getInt(keyServerVideoProfile, defaultProfile);
    }

    private static final String keyVideoProfileForAndroid = "keyVideoProfileForAndroid";
    private static final String keyVideoProfile = "keyVideoProfile";

    public static final void setVideoProfileForAndroid(Context context, int profile) {
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(keyVideoProfileForAndroid, profile);
        editor.commit();
    }

    /**
     * Like the server profile getter, the fallback comes from the caller rather than being fixed
     * here.
     */
    public static final int getVideoProfileForAndroid(Context context, int defaultProfile) {
        return context.getSharedPreferences(kMeetingInfo, 0).getInt(keyVideoProfileForAndroid, defaultProfile);
    }

    public static final void setVideoProfile(Context context, int profile) {
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(keyVideoProfile, profile);
        editor.commit();
    }

    /**
     * Unlike the two other profile getters, this one has a fixed fallback of -1 when no profile
     * has been saved.
     */
    public static final int getVideoProfile(Context context) {
        return context.getSharedPreferences(kMeetingInfo, 0).getInt(keyVideoProfile, -1);
    }

    private static final String keyShowNetwork = "keyShowNetwork";

    /**
     * Persists the flag first and then updates the in-memory copy in MtgUIMeetingInfo.
     * getShowNetwork reads only the stored value, which defaults to false.
     */
    public static final void setShowNetwork(Context context, boolean showNetwork) {
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(keyShowNetwork, showNetwork);
        editor.commit();
        MtgUIMeetingInfo.setShowNetwork(showNetwork);
    }

    public static final boolean getShowNetwork(Context context) {
        return context.getSharedPreferences(kMeetingInfo, 0).getBoolean(keyShowNetwork, false);
    }

    /**
     * Returns the package's versionName, not its version code, through the application context. If
     * the package lookup fails the result stays null; if versionName itself is null,
     * String.valueOf turns it into the text "null".
     */
    public static String getVerCode(Context context) {
        String verCode = null;
        String packageName = context.getApplicationContext().getPackageName();
        try {
            verCode = String.valueOf(context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0).versionName);
        } catch (PackageManager.NameNotFoundException e) { /* ignore */ }
        return verCode;
    }

    /**
     * Holds the version string passed to setCancelPromptUpdateVersion; the getter returns "" when
     * nothing was saved.
     */
    private static final String CANCEL_PROMPT_UPDATE_VERSION = "cancelPromptUpdateVersion";

    public static void setCancelPromptUpdateVersion(Context context, String ctrapVersion) {
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(CANCEL_PROMPT_UPDATE_VERSION, ctrapVersion);
        editor.commit();
    }

    public static final String getCancelPromptUpdateVersion(Context context) {
        return context.getSharedPreferences(kMeetingInfo, Context.MODE_PRIVATE).getString(CANCEL_PROMPT_UPDATE_VERSION, "");
    }

    /**
     * getTalkingUserShowed falls back to true, while the help bubble and screen-share gesture
     * flags fall back to false.
     */
    private static final String TALKING_USER_SHOWED = "takingUserShowed";

    public static void setTalkingUserShowed(Context context, boolean showed) {
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(TALKING_USER_SHOWED, showed);
        editor.commit();
    }

    public static final boolean getTalkingUserShowed(Context context) {
        return context.getSharedPreferences(kMeetingInfo, Context.MODE_PRIVATE).getBoolean(TALKING_USER_SHOWED, true);
    }

    private static final String HELP_BUBBLE_SHOWED = "helpBubbleShowed";

    public static void setHelpBubbleShowed(Context context, boolean helpShowed) {
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(HELP_BUBBLE_SHOWED, helpShowed);
        editor.commit();
    }

    public static final boolean getHelpBubbleShowed(Context context) {
        return context.getSharedPreferences(kMeetingInfo, Context.MODE_PRIVATE).getBoolean(HELP_BUBBLE_SHOWED, false);
    }

    /**
     * setIsNeedShowFloatDlgEnterHome and isFirstShowFloatDlgEnterHome share this key; the reader
     * defaults to true, so it reports true until false is stored.
     */
    private static final String IS_NEED_SHOW_FLOAT_DLG_ENTER_HOME = "is_need_show_float_enter_home";

    public static final void setIsNeedShowFloatDlgEnterHome(Context context, boolean isNeedShow) {
        SharedPreferences sp = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_NEED_SHOW_FLOAT_DLG_ENTER_HOME, isNeedShow);
        editor.commit();
    }

    public static final boolean isFirstShowFloatDlgEnterHome(Context context) {
        SharedPreferences sp = context.getSharedPreferences(kMeetingInfo, 0);
        return sp.getBoolean(IS_NEED_SHOW_FLOAT_DLG_ENTER_HOME, true);
    }

    /**
     * Same pattern as the home flag: the setter and isFirstShowFloatScreenShare share this key,
     * and the reader defaults to true.
     */
    private static final String IS_NEED_SHOW_FLOAT_SCREEN_SHARE = "is_need_show_float_screen_share";

    public static final void setIsNeedShowFloatScreenShare(Context context, boolean isNeedShow) {
        SharedPreferences sp = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_NEED_SHOW_FLOAT_SCREEN_SHARE, isNeedShow);
        editor.commit();
    }

    public static final boolean isFirstShowFloatScreenShare(Context context) {
        SharedPreferences sp = context.getSharedPreferences(kMeetingInfo, 0);
        return sp.getBoolean(IS_NEED_SHOW_FLOAT_SCREEN_SHARE, true);
    }

    /**
     * The reader defaults to true, so it reports a first showing until
     * setIsFirstShowPermissionDlg(ctx, false) is committed.
     */
    private static final String IS_FIRST_SHOW_PERMISSION_DLG = "is_first_show_permission_dlg";
    public static final void setIsFirstShowPermissionDlg(Context context, boolean isFirst) {
        SharedPreferences sp = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_FIRST_SHOW_PERMISSION_DLG, isFirst);
        editor.commit();
    }

    public static final boolean isFirstShowPermissionDlg(Context context) {
        SharedPreferences sp = context.getSharedPreferences(kMeetingInfo, 0);
        return sp.getBoolean(IS_FIRST_SHOW_PERMISSION_DLG, true);
    }

    private static final String SCREEN_SHARE_GESTURE_PROMOTION_SHOWED = "screenShareGesturePromotionShowed";

    public static final void setScreenShareGesturePromotionShowed(Context context, boolean showed) {
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean(SCREEN_SHARE_GESTURE_PROMOTION_SHOWED, showed);
        edit.commit();
    }

    public static final boolean getScreenShareGesturePromotionShowed(Context context) {
        return context.getSharedPreferences(kMeetingInfo, Context.MODE_PRIVATE).getBoolean(SCREEN_SHARE_GESTURE_PROMOTION_SHOWED, false);
    }
    /**
     * Defaults to false, so isPrivacyAndUserAgreementAgree stays false until
     * setPrivacyAndUserAgreementState(ctx, true) has been committed.
     */
    private static final String PRIVACY_AND_USER_AGREEMENT = "privacyAndUserAgreement";
    public static final void setPrivacyAndUserAgreementState(Context context, boolean isAgree) {
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean(PRIVACY_AND_USER_AGREEMENT, isAgree);
        edit.commit();
    }

    public static final boolean isPrivacyAndUserAgreementAgree(Context context) {
        return context.getSharedPreferences(kMeetingInfo, Context.MODE_PRIVATE).getBoolean(PRIVACY_AND_USER_AGREEMENT, false);
    }

    /**
     * The reader defaults to false, the opposite of the first-show flags above.
     */
    private static final String IS_PLAY_JOIN_ROOM_HINT = "is_play_join_room_hint";

    public static final void setIsPlayJoinRoomHint(Context context, boolean isPlay) {
        SharedPreferences sp = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(IS_PLAY_JOIN_ROOM_HINT, isPlay);
        edit.commit();
    }

    public static final boolean isPlayJoinRoomHint(Context context) {
        return context.getSharedPreferences(kMeetingInfo, Context.MODE_PRIVATE).getBoolean(IS_PLAY_JOIN_ROOM_HINT, false);
    }
    /**
     * Floating window position: both axes read -1 when never saved.
     */
    private static final String keyXInScreenFloatWindow  = "keyXInScreenFloatWindow";
    public static final void setFloatWindowX(Context context,int x){
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor edit = settings.edit();
        edit.putInt(keyXInScreenFloatWindow,x);
        edit.commit();
    }

    public static final int getFloatWindowX(Context context){
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        return settings.getInt(keyXInScreenFloatWindow, -1);
    }
    private static final String keyYInScreenFloatWindow  = "keyYInScreenFloatWindow";
    public static final void setFloatWindowY(Context context,int y){
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor edit = settings.edit();
        edit.putInt(keyYInScreenFloatWindow,y);
        edit.commit();
    }

    public static final int getFloatWindowY(Context context){
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        return settings.getInt(keyYInScreenFloatWindow, -1);
    }
    /**
     * The floating audio position uses different fallbacks: x reads 0 and y reads 300 when never
     * saved.
     */
    private static final String keyXInScreenFloatAudio = "keyXInScreenFloatAudio";
    public static final void setFloatAudioX(Context context,int x){
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor edit = settings.edit();
        edit.putInt(keyXInScreenFloatAudio,x);
        edit.commit();
    }

    public static final int getFloatAudioX(Context context){
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        return settings.getInt(keyXInScreenFloatAudio, 0);
    }
    private static final String keyYInScreenFloatAudio = "keyYInScreenFloatAudio";
    public static final void setFloatAudioY(Context context,int y){
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor edit = settings.edit();
        edit.putInt(keyYInScreenFloatAudio,y);
        edit.commit();
    }

    public static final int getFloatAudioY(Context context){
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        return settings.getInt(keyYInScreenFloatAudio, 300);
    }
    /**
     * The key text contains spaces; SharedPreferences keys are plain strings, so it is stored like
     * any other key.
     */
    private static final String NOT_NOTICE_FOCUS_MODE_SELECTED = "not notice focus mode selected";
    public static void setFocusModeNotNoticeSelected(Context context, boolean isSelected) {
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean(NOT_NOTICE_FOCUS_MODE_SELECTED, isSelected);
        edit.commit();
    }

    public static final boolean getFocusModeNotNoticeSelected(Context context) {
        return context.getSharedPreferences(kMeetingInfo, Context.MODE_PRIVATE).getBoolean(NOT_NOTICE_FOCUS_MODE_SELECTED, false);
    }
    /**
     * The camera and audio rationale flags are separate keys, and both default to false.
     */
    private static final String REQUEST_CAMERA_PERMISSION = "REQUEST_CAMERA_PERMISSION";
    public static void setRequestCameraPermissionRationale(Context context, boolean needShow) {
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean(REQUEST_CAMERA_PERMISSION, needShow);
        edit.commit();
    }

    public static final boolean getRequestCameraPermissionRationale(Context context) {
        return context.getSharedPreferences(kMeetingInfo, Context.MODE_PRIVATE).getBoolean(REQUEST_CAMERA_PERMISSION, false);
    }
    private static final String REQUEST_AUDIO_PERMISSION = "REQUEST_AUDIO_PERMISSION";
    /**
     * Writes only REQUEST_AUDIO_PERMISSION; the camera flag is untouched.
     */
    public static void setRequestAudioPermissionRationale(Context context, boolean needShow) {
        SharedPreferences settings = context.getSharedPreferences(kMeetingInfo, 0);
        SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean(REQUEST_AUDIO_PERMISSION, needShow);
        edit.commit();
    }
    public static final boolean getRequestAudioPermissionRationale(Context context) {
        return context.getSharedPreferences(kMeetingInfo, Context.MODE_PRIVATE).getBoolean(REQUEST_AUDIO_PERMISSION, false);
    }
}
