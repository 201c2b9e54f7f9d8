/*
 * Plain message object for the native/web bridge; encodeJson serializes its five string fields to
 * a JSON object.
 */
package tb.mtguiengine.mtgui.njsbridge.core.struct;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * native 与网页之间的一条桥消息：调用（handlerName、msgData，要回应时带 callbackId）或回应（responseId、responseData）
 */
public class TBNJSBridgeMessage {
    public String callbackId;
    public String responseId;
    public String responseData;
    public String msgData;
    public String handlerName;

    // 只编入有值的字段
    public String encodeJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so absent fields are left out rather than written as null.
            json.putOpt("callbackId", callbackId);
            json.putOpt("responseId", responseId);
            json.putOpt("responseData", responseData);
            json.putOpt("msgData", msgData);
            json.putOpt("handlerName", handlerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
