/*
 * Holds the question that an answer message quotes, and turns its four fields into one JSON object
 * text.
 */
package tb.mtguiengine.mtgui.view.chat.jupiter.message;

import com.google.gson.JsonObject;

/**
 * 回答消息的附件：被回答的问题
 */
public class AskAttachment {
    /** 提问人昵称 */
    public String sendUser;
    /** 问题消息id */
    public String id;
    /** 问题内容 */
    public String content;
    /** 附件类型 */
    public String type;

    /**
     * Gson writes an unset field as a JSON null under its key, so all four keys always appear.
     */
    public String getJsonString() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sendUser", sendUser);
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("type", type);
        return jsonObject.toString();
    }
}
