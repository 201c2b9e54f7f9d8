/*
 * Holds a private-chat target's id, name and type, filled from an org.json object and written back
 * out as a Gson JSON string under the same three keys, so the output of getJsonString can be
 * parsed again by parserByJson.
 */
package tb.mtguiengine.mtgui.view.chat.jupiter.message;

import com.google.gson.JsonObject;

import org.json.JSONObject;

public class ChatAttachment {
    /** 私聊ID */
    public long priviteId;
    /** 私聊名称 */
    public String priviteName;
    /** 私聊类型 */
    public String type;

    public long   getPriviteId()               {return priviteId;}
    public void   setPriviteId(long priviteId) {this.priviteId = priviteId;}

    public String getPriviteName()                       {return priviteName;}
    public void   setPriviteName(String priviteName)     {this.priviteName = priviteName;}

    public String getType()                              {return type;}
    public void   setType(String type)                   {this.type = type;}

    /**
     * Overwrites all three fields in place and returns this for chaining; optLong gives 0 and
     * optString gives an empty string for a missing key, so absent data never leaves null here.
     */
    public ChatAttachment parserByJson(JSONObject jsonObject) {
        priviteId = jsonObject.optLong("priviteId");
        priviteName = jsonObject.optString("priviteName");
        type = jsonObject.optString("type");
        return this;
    }

    /**
     * A null priviteName or type is written by Gson as a JSON null, while priviteId is always
     * written as a number.
     */
    public String getJsonString() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("priviteId",       priviteId);
        jsonObject.addProperty("priviteName",     priviteName);
        jsonObject.addProperty("type",            type);
        return             jsonObject.toString();
    }
}
