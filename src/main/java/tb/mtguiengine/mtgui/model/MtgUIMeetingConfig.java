/*
 * Parses a meeting configuration JSON string into four lookup maps and offers typed getters over
 * them. decodeMeetingConfig fills the top-level map, then parses its meetingToken value into the
 * token map. It then parses the token's permissions value into the permission map and the token's
 * Base64 meetingKey into a fourth map. The last two steps read the token map, so that order is
 * required. Getters return a fixed default when their key is absent, and the CDN list is parsed on
 * first request and cached until clear.
 */
package tb.mtguiengine.mtgui.model;

import android.content.Context;
import android.util.Base64;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import tb.mtguiengine.mtgui.utils.LocalTRCLOG;
import tb.mtguiengine.mtgui.utils.MtgTextUtils;
import tb.mtguiengine.mtgui.utils.SharedPreferencesUtils;

/** @hide 配置参数*/
public class MtgUIMeetingConfig {
    /**
     * Prefixes do not match the map a key is read from: liveBroadcast, waitingRoom, mcChat,
     * desktopSharing and the other permission flags are read from the permission map, while
     * cdnConfig, clarity and recordResolution are read from the token map.
     */
    public static final String kMeetingConfigKeyGroupMeetingId = "groupMeetingId";
    public static final String kMeetingConfigKeyDisplayName = "displayName";
    public static final String kMeetingConfigKeyHeadportraitUrl = "headportraitUrl";
    public static final String kMeetingConfigKeyUserName = "userName";
    public static final String kMeetingConfigKeyHostPwd = "hostPwd"; //主持人密码
    public static final String kMeetingConfigKeyMeetingId = "meetingId";
    public static final String kMeetingConfigKeyMeetingPwd = "meetingPwd";
    public static final String kMeetingConfigKeyHostDisplayName = "hostDisplayName";
    public static final String kMeetingConfigKeyDuration = "duration";
    public static final String kMeetingConfigKeyWaitingStatus = "waitingRoomStatus";//等候室（0否；1是）
    public static final String kMeetingConfigKeyMeetingPrivacy = "meetingPrivacy";//会议隐私权限（0否；1是；)

    public static final String kMeetingConfigKeyMeetingStartRule = "meetingStartRule";
    public static final String kMeetingTokenKeyMeetingTopic = "meetingTopic";
    public static final String kMeetingTokenKeyPermissions = "permissions";
    public static final String kMeetingConfigKeyMeetingToken = "meetingToken";
    public static final String kMeetingTokenKeyIndustryVersion = "industryVersion";
    public static final String kMeetingTokenKeyUserType = "userType";
    public static final String kMeetingTokenKeyMeetingKey = "meetingKey";
    public static final String kMeetingTokenKeyChatType = "chatType";
    public static final String kMeetingKeyUserId = "userId";
    public static final String kMeetingConfigKeyEdition = "edition";

    /**
     * The JSON key here is meetingStatusMgr, used by isMeetingEducation; the meetingType key is
     * kMeetingTokenKeyMeetType below, used by getMeetingType.
     */
    public static final String kMeetingTokenKeyMeetingType = "meetingStatusMgr";// 会议状态管理（0普通；1教育；）
    public static final String kMtgConfigHasServerRecord = "serverRecord"; //服务端录制
    public static final String kMtgConfigKeyRecordClarity = "recordResolution"; //录制清晰度
    public static final String kMtgConfigKeyVideoResution = "clarity"; //视频清晰度
    public static final String kMeetingTokenKeyMeetType = "meetingType";//会议模式（0普通会议；1直播会议；2语音会议；）
    public static final String kMeetingTokenKeyWaitingRoom = "waitingRoom";//等候室功能（0否；1是）
    public static final String kMeetingConfigKeyStartTime = "meetingStartTime";
    public static final String kMeetingConfigKeyChatAskId = "chatAskId";
    public static final String kMeetingConfigKeyGroupChatId = "groupChatId";
    public static final String kMeetingConfigKeyMcChatId = "mcChatId";

    public static final String kMeetingTokenKeyLiveBroadcast = "liveBroadcast";//直播（0未开启；1开启；）
    public static final String kMeetingTokenKeyLiveChatAsk = "liveChatAsk";//听众提问（0未开启；1开启；）
    public static final String kMeetingTokenKeyLiveChatNotice = "chatSystem";//聊天通知（0否；1是；）
    public static final String kMeetingTokenKeyDesktopSharing = "desktopSharing";//桌面共享（0否；1是；）
    public static final String kMeetingTokenKeyMcWB = "mcWb";//白板（0否；1是；）
    public static final String kMeetingTokenKeyMeetingShare = "meetingShare";//会议分享（0否；1是；）
    public static final String kMeetingTokenKeyAudioNumber = "audioNumber";//音频随机数
    public static final String kMeetingConfigKeyLiveUrl = "liveUrl";//直播学员链接地址
    public static final String kMeetingConfigKeyLivePwd = "livePwd";//直播密码
    public static final String kMeetingTokenKeyMcChat = "mcChat";//聊天模块（0否；1是；）
    public static final String kMeetingConfigCdnConfig = "cdnConfig";//CDN嘉宾推流地址
    public static final String kMeetingTokenKeyVirtualBackground = "virtualBackground";//视频虚拟背景



    private String mMeetingConfig;//返回的json串
    /**
     * Cache for getMeetingCdnConfig; null means not yet parsed or reset by clear.
     */
    private ArrayList<MtgCdnConfig> mCdnConfig;

    /**
     * Top-level keys of the config string, without entries whose JSON value is null.
     */
    private ArrayMap<String, Object> mMtgConfigMap = new ArrayMap<>(); //会议配置
    /**
     * Filled from the config's meetingToken value; holds permissions, meetingKey, clarity and
     * cdnConfig among others.
     */
    private ArrayMap<String, Object> mMtgTokenMap = new ArrayMap<>(); //会议配置
    /**
     * Filled from the token's permissions value; holds the 0/1 feature flags.
     */
    private ArrayMap<String, Object> mMtgPermissionsMap = new ArrayMap<>(); //会议配置
    /**
     * Filled from the token's meetingKey after Base64 decoding; getUserId reads it.
     */
    private ArrayMap<String, Object> mMtgMeetingKeyMap = new ArrayMap<>(); //会议配置


    /**
     * Returns 0 on success and 3 when the top-level string is not a JSON object. On 3 none of the
     * nested decodes or the profile save run. Maps are not emptied first, so a second call writes
     * over same-named keys and keeps the rest.
     */
    public int decodeMeetingConfig(Context context, String meetingConfig){
        mMeetingConfig = meetingConfig;
        try {
            JSONObject jsonObj = new JSONObject(meetingConfig);
            Iterator<String> iter = jsonObj.keys();
            while(iter.hasNext()){
                String key = iter.next();
                // JSON nulls are skipped, so a null field reads as absent and its getter returns
                // the default instead of the text "null".
                if (!jsonObj.isNull(key)) {
                    mMtgConfigMap.put(key, jsonObj.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 3;
        }
        // Must run before the two calls below, because getPermissions and getMeetingKey read the
        // token map this call fills.
        decodeMeetingToken(getMeetingToken());
        decodePermissions(getPermissions());
        decodeMeetingKey(getMeetingKey());

        //保存服务端视频清晰度
        p_saveVideoProfile(context);
        return 0;
    }

    /**
     * Null means the token had no meetingKey; only a JSONException from the decoded text is
     * caught.
     */
    private void decodeMeetingKey(String meetingKey){
        if(meetingKey == null) return;
        try {
            // The decoded bytes are turned into a String with the platform default charset before
            // JSON parsing.
            String json = new String(Base64.decode(meetingKey.getBytes(), Base64.DEFAULT));
            JSONObject jsonObj = new JSONObject(json);
            Iterator<String> iter = jsonObj.keys();
            while(iter.hasNext()){
                String key = iter.next();
                mMtgMeetingKeyMap.put(key, jsonObj.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike the top-level decode, JSON null values are kept here as JSONObject.NULL.
     */
    private void decodeMeetingToken(String token){
        if(token == null) return;
        try {
            JSONObject jsonObj = new JSONObject(token);
            Iterator<String> iter = jsonObj.keys();
            while(iter.hasNext()){
                String key = iter.next();
                mMtgTokenMap.put(key, jsonObj.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void decodePermissions(String permissions){
        if(permissions == null) return;
        try {
            JSONObject jsonObj = new JSONObject(permissions);
            Iterator<String> iter = jsonObj.keys();
            while(iter.hasNext()){
                String key = iter.next();
                mMtgPermissionsMap.put(key, jsonObj.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean containsKey(Object key){
        return mMtgConfigMap.containsKey(key);
    }

    public String getMeetingConfig(){
        return mMeetingConfig;
    }

    public String getMeetingToken(){
        if(!mMtgConfigMap.containsKey(kMeetingConfigKeyMeetingToken))return null;
        // When the value is a nested JSON object, toString gives its JSON text, which
        // decodeMeetingToken parses again.
        return mMtgConfigMap.get(kMeetingConfigKeyMeetingToken).toString();
    }

    public int getMeetingId(){
        if(!mMtgConfigMap.containsKey(kMeetingConfigKeyMeetingId))return 0;
        // Concatenating with "" lets both 123456789 and "123456789" parse. A non-numeric value, or
        // one outside int range, throws NumberFormatException.
        return Integer.parseInt(""+mMtgConfigMap.get(kMeetingConfigKeyMeetingId));
    }

    public int getGroupMeetingId(){
        if(!mMtgConfigMap.containsKey(kMeetingConfigKeyGroupMeetingId))return 0;
        return Integer.parseInt(""+mMtgConfigMap.get(kMeetingConfigKeyGroupMeetingId));
    }

    /**
     * A missing id passes "0" to the separator helper.
     */
    public String getMeetingIdWithSpace(){
        return MtgTextUtils.getSeparatorString(String.valueOf(getMeetingId()), " ", 3);
    }

    public String getDisplayName(){
        if(!mMtgConfigMap.containsKey(kMeetingConfigKeyDisplayName))return null;
        return mMtgConfigMap.get(kMeetingConfigKeyDisplayName).toString();
    }

    public String getUserHeadUrl(){
        if(!mMtgConfigMap.containsKey(kMeetingConfigKeyHeadportraitUrl))return null;
        return mMtgConfigMap.get(kMeetingConfigKeyHeadportraitUrl).toString();
    }

    public String getUserName(){
        if(!mMtgConfigMap.containsKey(kMeetingConfigKeyUserName))return null;
        return mMtgConfigMap.get(kMeetingConfigKeyUserName).toString();
    }

    public String getHostPwd(){
        if(!mMtgConfigMap.containsKey(kMeetingConfigKeyHostPwd))return null;
        return mMtgConfigMap.get(kMeetingConfigKeyHostPwd).toString();
    }

    public String getHostDisplayName(){
        if(!mMtgConfigMap.containsKey(kMeetingConfigKeyHostDisplayName))return null;
        return mMtgConfigMap.get(kMeetingConfigKeyHostDisplayName).toString();
    }

    public int getMeetingPrivacy(){
        if(!mMtgConfigMap.containsKey(kMeetingConfigKeyMeetingPrivacy))return 0;
        // The value must be a JSON integer; a quoted number such as "1" throws ClassCastException.
        // The same holds for every getter below that casts to Integer.
        return (Integer)mMtgConfigMap.get(kMeetingConfigKeyMeetingPrivacy);
    }

    public int getWaitingRoomStatus(){
        if(!mMtgConfigMap.containsKey(kMeetingConfigKeyWaitingStatus))return 0;
        return (Integer)mMtgConfigMap.get(kMeetingConfigKeyWaitingStatus);
    }

    public int getIndustryVersion(){
        // Read from the token map, not the top-level config.
        if(!mMtgTokenMap.containsKey(kMeetingTokenKeyIndustryVersion))return 0;
        return (Integer)mMtgTokenMap.get(kMeetingTokenKeyIndustryVersion);
    }

    public boolean isMeetingEducation(){
        if(!mMtgTokenMap.containsKey(kMeetingTokenKeyMeetingType))return false;
        //0. 普通，默认 ； 1，教育；
        int type = (Integer)mMtgTokenMap.get(kMeetingTokenKeyMeetingType);
        return type == 1;
    }

    //是否开启虚拟背景功能
    public boolean isOpenVirtualBackground(){
        // Goes through toString, so 1 and "1" both give true; an unparseable value leaves 0 and
        // gives false.
        if(!mMtgPermissionsMap.containsKey(kMeetingTokenKeyVirtualBackground)) return false;
        int value = 0;
        try {
            value = Integer.valueOf(mMtgPermissionsMap.get(kMeetingTokenKeyVirtualBackground).toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value == 1;
    }

    public String getMeetingPwd(){
        if(!mMtgConfigMap.containsKey(kMeetingConfigKeyMeetingPwd))return null;
        return mMtgConfigMap.get(kMeetingConfigKeyMeetingPwd).toString();
    }

    public int getDuration(){
        if(!mMtgConfigMap.containsKey(kMeetingConfigKeyDuration)) return 0;
        // The instanceof check returns 0 for a quoted value such as "60" instead of throwing.
        if(!(mMtgConfigMap.get(kMeetingConfigKeyDuration) instanceof Integer)) return 0;
        return (Integer)mMtgConfigMap.get(kMeetingConfigKeyDuration);
    }

    /**
     * Defaults to true when the key is missing or unparseable; only a parsed value other than 1,
     * such as 0, hides sharing.
     */
    public boolean isShowMeetingShare(){
        if(!mMtgPermissionsMap.containsKey(kMeetingTokenKeyMeetingShare))return true;
        try {
            return 1 == Integer.valueOf(mMtgPermissionsMap.get(kMeetingTokenKeyMeetingShare).toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return true;
    }

    public int getAudioNumber(){
        if(!mMtgPermissionsMap.containsKey(kMeetingTokenKeyAudioNumber))return 0;
        int value = 0;
        try {
            value = Integer.valueOf(mMtgPermissionsMap.get(kMeetingTokenKeyAudioNumber).toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    public boolean isLiveBroadCast(){
        if(!mMtgPermissionsMap.containsKey(kMeetingTokenKeyLiveBroadcast))return false;
        int broadCast = (Integer)mMtgPermissionsMap.get(kMeetingTokenKeyLiveBroadcast);
        return broadCast == 1;
    }

    /**
     * With no chatSystem flag the notice view counts as shown, so the module shows even when chat
     * and ask are off.
     */
    public boolean isShowIMModule() {
        return isShowNoticeView() || isShowChatView() || isShowAskView();
    }

    public boolean isShowAskView(){
        // Short-circuits, so the liveBroadcast cast is only evaluated once liveChatAsk is 1.
        return isShowLiveChatAsk() && isLiveBroadCast();
    }

    public boolean isShowLiveChatAsk(){
        if(!mMtgPermissionsMap.containsKey(kMeetingTokenKeyLiveChatAsk))return false;
        int chatAsk = 0;
        try {
            chatAsk = Integer.valueOf(mMtgPermissionsMap.get(kMeetingTokenKeyLiveChatAsk).toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return chatAsk == 1;
    }

    public boolean isShowNoticeView(){
        // Missing key gives true, but a present unparseable value gives false, since chatNotice
        // stays 0.
        if(!mMtgPermissionsMap.containsKey(kMeetingTokenKeyLiveChatNotice)) return true;
        int chatNotice = 0;
        try {
            chatNotice = Integer.valueOf(mMtgPermissionsMap.get(kMeetingTokenKeyLiveChatNotice).toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return chatNotice == 1;
    }

    public boolean isShowChatView(){
        if(!mMtgPermissionsMap.containsKey(kMeetingTokenKeyMcChat))return false;
        int chat = 0;
        try {
            chat = Integer.valueOf(mMtgPermissionsMap.get(kMeetingTokenKeyMcChat).toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return chat == 1;
    }

    public boolean isShowDesktopSharing(){
        if(!mMtgPermissionsMap.containsKey(kMeetingTokenKeyDesktopSharing))return false;
        int desktop = 0;
        try {
            desktop = Integer.valueOf(mMtgPermissionsMap.get(kMeetingTokenKeyDesktopSharing).toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return desktop == 1;
    }

    public boolean isShowWB(){
        if(!mMtgPermissionsMap.containsKey(kMeetingTokenKeyMcWB))return false;
        int wb = 0;
        try {
            wb = Integer.valueOf(mMtgPermissionsMap.get(kMeetingTokenKeyMcWB).toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return wb == 1;
    }

    /**
     * Expects a "width*height" string; "1920*1080" splits into 1920 and 1080. The asterisk is
     * escaped because split takes a regex. A missing key or a non-numeric part gives 1280x720.
     */
    public Size getServerRecordClarity(){
        if(!mMtgTokenMap.containsKey(kMtgConfigKeyRecordClarity)){
            return new Size(1280,720);
        }
        // The cast requires a string value; a number in this field throws ClassCastException.
        String[] sizes = ((String)mMtgTokenMap.get(kMtgConfigKeyRecordClarity)).split("\\*");
        Size size = new Size();
        try {
            size.width = Integer.valueOf(sizes[0]);
            size.height = Integer.valueOf(sizes[1]);
        } catch (NumberFormatException e) {
            // Both sides are reset even when width parsed, so the result is never half server
            // value and half default.
            size.width = 1280;
            size.height = 720;
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Same "width*height" parsing as getServerRecordClarity, but from the clarity key;
     * p_saveVideoProfile depends on its result.
     */
    public Size getVideoResutionClarity(){
        if(!mMtgTokenMap.containsKey(kMtgConfigKeyVideoResution)){
            return new Size(1280,720);
        }
        String[] sizes = ((String)mMtgTokenMap.get(kMtgConfigKeyVideoResution)).split("\\*");
        Size size = new Size();
        try {
            size.width = Integer.valueOf(sizes[0]);
            size.height = Integer.valueOf(sizes[1]);
        } catch (NumberFormatException e) {
            size.width = 1280;
            size.height = 720;
            e.printStackTrace();
        }
        return size;
    }

    public String getPermissions(){
        // Read from the token map; its text is parsed again by decodePermissions.
        if(!mMtgTokenMap.containsKey(kMeetingTokenKeyPermissions)) return null;
        return mMtgTokenMap.get(kMeetingTokenKeyPermissions).toString();
    }

    public String getMeetingTopic(){
        if(!mMtgTokenMap.containsKey(kMeetingTokenKeyMeetingTopic))return null;
        return mMtgTokenMap.get(kMeetingTokenKeyMeetingTopic).toString();
    }

    public int getMeetingStartRule(){
        // Returns -1 when absent so that case differs from rule 0.
        if(!mMtgConfigMap.containsKey(kMeetingConfigKeyMeetingStartRule)) return -1;
        return (Integer)mMtgConfigMap.get(kMeetingConfigKeyMeetingStartRule); //0，主持人进入后开始；1，请假后，自动开启
    }

    /**获取CDN 推流地址*/
    public ArrayList<MtgCdnConfig> getMeetingCdnConfig() {
        // Once a list has been built it is returned as is, without rereading the token map.
        if (mCdnConfig != null) return mCdnConfig;
        if (mMtgTokenMap.containsKey(kMeetingConfigCdnConfig)) {
            String objList = null;
            try {
                // The token value is turned back into JSON text so Gson can parse it as an array
                // of objects, each then mapped to MtgCdnConfig.
                objList = mMtgTokenMap.get(kMeetingConfigCdnConfig).toString();
                Type objListType = new TypeToken<ArrayList<JsonObject>>() {
                }.getType();
                ArrayList<JsonObject> jsonList = new Gson().fromJson(objList, objListType);
                mCdnConfig = new ArrayList<>();
                for (JsonObject json : jsonList) {
                    MtgCdnConfig cdnConfig = new Gson().fromJson(json, MtgCdnConfig.class);
                    mCdnConfig.add(cdnConfig);
                }
            } catch (Exception e) {
                // Any exception is logged with the raw text. If it happens before the list is
                // created the method returns null and tries again next call; if it happens inside
                // the loop, the entries converted so far stay cached.
                LocalTRCLOG.error("getMeetingCdnConfig error:" + e.toString() + " objList = " + (objList == null ? "" : objList));
            }
        }
        // Null when the token has no cdnConfig key.
        return mCdnConfig;
    }

    public boolean getIsWaitingRoom(){
        // Read from the permission map, whereas getWaitingRoomStatus reads waitingRoomStatus from
        // the top-level config.
        if(!mMtgPermissionsMap.containsKey(kMeetingTokenKeyWaitingRoom))return false;
        int waitingRoom = 0;
        try {
            waitingRoom = Integer.valueOf(mMtgPermissionsMap.get(kMeetingTokenKeyWaitingRoom).toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return waitingRoom == 1;
    }


    public int getMeetingType(){
        if(!mMtgTokenMap.containsKey(kMeetingTokenKeyMeetType)) return 0;
        return (Integer)mMtgTokenMap.get(kMeetingTokenKeyMeetType); //1，直播会议；0，普通会议；2，语音会议
    }

    public boolean isMeetingImMode(){
        // Missing key gives true; otherwise true only for chat type 0.
        if(!mMtgTokenMap.containsKey(kMeetingTokenKeyChatType)) return true;
        int chatType = (Integer)mMtgTokenMap.get(kMeetingTokenKeyChatType); //0，融云；1，环信
        return chatType == 0;
    }

    public int getUserType() {
        if(!mMtgTokenMap.containsKey(kMeetingTokenKeyUserType)) return 0;
        return (Integer)mMtgTokenMap.get(kMeetingTokenKeyUserType); //1，管理员；2，普通用户；3，直播会议中直播嘉宾；4，旁听直播会议
    }

    public String getUserId() {
        // Comes from the Base64-decoded meetingKey, so it is null when the token had no meetingKey
        // or it failed to parse.
        if(!mMtgMeetingKeyMap.containsKey(kMeetingKeyUserId)) return null;
        return mMtgMeetingKeyMap.get(kMeetingKeyUserId).toString();
    }

    public String getMeetingKey() {
        if(!mMtgTokenMap.containsKey(kMeetingTokenKeyMeetingKey)) return null;
        return mMtgTokenMap.get(kMeetingTokenKeyMeetingKey).toString();
    }

    public String getLiveUrl() {
        if(!mMtgConfigMap.containsKey(kMeetingConfigKeyLiveUrl)) return null;
        return mMtgConfigMap.get(kMeetingConfigKeyLiveUrl).toString();
    }

    public String getLivePwd() {
        if(!mMtgConfigMap.containsKey(kMeetingConfigKeyLivePwd)) return null;
        return mMtgConfigMap.get(kMeetingConfigKeyLivePwd).toString();
    }

    public String getMcChatId() {
        if(!mMtgConfigMap.containsKey(kMeetingConfigKeyMcChatId)) return null;
        return mMtgConfigMap.get(kMeetingConfigKeyMcChatId).toString();
    }

    public String getGroupChatId() {
        if(!mMtgConfigMap.containsKey(kMeetingConfigKeyGroupChatId)) return null;
        return mMtgConfigMap.get(kMeetingConfigKeyGroupChatId).toString();
    }

    public String getChatAskId() {
        if(!mMtgConfigMap.containsKey(kMeetingConfigKeyChatAskId)) return null;
        return mMtgConfigMap.get(kMeetingConfigKeyChatAskId).toString();
    }

    public int getEdition() {
        if(!mMtgConfigMap.containsKey(kMeetingConfigKeyEdition)) return 0;
        return (Integer)mMtgConfigMap.get(kMeetingConfigKeyEdition);
    }

    /**
     * Reparses the token text on each call and returns its meetingStartTime. The empty string
     * means no token, no such key or a parse failure. getString turns a numeric time into its
     * text.
     */
    public String getMeetingTime(){
        String meetingTime = "";
        if (getMeetingToken() == null) {
            return meetingTime;
        }

        String token = getMeetingToken();
        try {
            JSONObject jsonObj = new JSONObject(token);
            Iterator<String> iter = jsonObj.keys();
            while(iter.hasNext()){
                String key = iter.next();
                if (key.equals(kMeetingConfigKeyStartTime)) {
                    meetingTime =  jsonObj.getString(key);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meetingTime;
    }

    /**
     * Maps the clarity size to a profile number and hands it to SharedPreferencesUtils. For
     * example 1920x1080 gives 4, 1280x720 gives 3, 640x480 or 640x360 gives 2, and 320x240 or
     * 320x180 gives 1.
     */
    private int p_saveVideoProfile(Context context){
        int profile;
        Size videoSize = getVideoResutionClarity();
        if(videoSize.width == 1920 && videoSize.height == 1080){
            profile = 4;
        }else if(videoSize.width == 1280 && videoSize.height == 720){
            profile = 3;
        }else if((videoSize.width == 640 && videoSize.height == 360) || (videoSize.width == 640 && videoSize.height == 480)){
            profile = 2;
        }else if((videoSize.width == 320 && videoSize.height == 240) || (videoSize.width == 320 && videoSize.height == 180)){
            profile = 1;
        }else{//其他分辨率按720p处理
            profile = 3;
        }
        SharedPreferencesUtils.setServerVideoProfile(context, profile);
        return profile;
    }

    /**
     * Resets the top-level map, the CDN cache and the raw string. The token, permission and
     * meeting-key maps keep their entries until a later decode writes over them.
     */
    public void clear(){
        mMtgConfigMap.clear();
        // Clearing the cache makes the next getMeetingCdnConfig call parse the token map again.
        mCdnConfig = null;
        mMeetingConfig = null;
    }

}
