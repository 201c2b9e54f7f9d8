/*
 * Holds one room message in both directions. parrse fills the fields from a received JSON object.
 * WDRoomMessageBuilder creates an outgoing message, and toString serializes only the fields a
 * sender sets. Priority is kept as the int value of WDRoomMessagePriority.
 */
package com.talriro.jupiter.response.live;

import android.text.TextUtils;

import com.talriro.jupiter.client.GroupMemberSyncVO;
import com.talriro.jupiter.client.SenderUserInfoVO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WDRoomMessage implements Serializable{

    private static final long serialVersionUID = 8662684974845688027L;

    public long id;
    public long gid;
    public int type;
    public String content;
    public String attachment;
    public int priority;
    // 发送者的群成员信息与用户信息
    public GroupMemberSyncVO senderMemberProfile;
    public SenderUserInfoVO senderUserProfile;
    public int affiliation;
    public long ts;

    //>>>解析
    public WDRoomMessage parrse(JSONObject obj) {
        // Missing keys fall back to the opt defaults: 0 for numbers and "" for text. The method
        // mutates and returns this, so it chains after new WDRoomMessage().
        try {
            this.id = obj.optLong("id");
            this.gid = obj.optLong("gid");
            this.type = obj.optInt("type");
            this.content = obj.optString("content");
            this.attachment = obj.optString("attachment");
            this.priority = obj.optInt("priority");
            this.affiliation = obj.optInt("affiliation");
            this.ts = obj.optLong("ts");

            // 群成员信息的发送者信息
            if (!obj.isNull("senderMemberProfile")) {
                // isNull is true both for an absent key and for JSON null, so the profile stays
                // null in either case.
                this.senderMemberProfile = new GroupMemberSyncVO().parse(obj.getJSONObject("senderMemberProfile"));
            }
            if (!obj.isNull("senderUserProfile")) {
                this.senderUserProfile = new SenderUserInfoVO().parse(obj.getJSONObject("senderUserProfile"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Errors are only printed, so a failure still returns this, with only the fields set
        // before it.
        return this;
    }

    public static final class WDRoomMessageBuilder {

        /**
         * Returns null when content is null or empty. priority must not be null, since its value
         * is read directly.
         */
        public static WDRoomMessage build(long gid, int type, String content, String attachment, WDRoomMessagePriority priority) {
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            WDRoomMessage roomMessage = new WDRoomMessage();
            roomMessage.gid = gid;
            roomMessage.type = type;
            roomMessage.content = content;
            roomMessage.attachment = attachment;
            roomMessage.priority = priority.getValue();
            return roomMessage;
        }

    }

    public static enum WDRoomMessagePriority {
        Low(0), Normal(1), High(2);
        private final int value;

        private WDRoomMessagePriority(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    public String toString() {
        // Leaves out id, ts, affiliation and both profiles, so running parrse on this output does
        // not restore them.
        JSONObject obj = new JSONObject();
        try {
            obj.put("gid", this.gid);
            obj.put("type", this.type);
            obj.put("content", this.content);
            obj.put("attachment", this.attachment);
            obj.put("priority", this.priority);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj.toString();
    }


}
