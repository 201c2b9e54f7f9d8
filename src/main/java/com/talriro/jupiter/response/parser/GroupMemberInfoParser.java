/*
 * Gson deserializer that builds a GroupMemberInfo field by field instead of by reflection. Each
 * scalar is copied only when its key is present, and the fields from nickName on also skip JSON
 * null; absent keys leave Java defaults. customFields is re-parsed through a fresh Gson into the
 * class given to the constructor, and that class must yield a JsonObject for the cast to succeed.
 */
package com.talriro.jupiter.response.parser;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.talriro.jupiter.response.GroupMemberInfo;

import java.lang.reflect.Type;

public class GroupMemberInfoParser implements JsonDeserializer<GroupMemberInfo> {
    private Class mClass;

    public GroupMemberInfoParser(Class clazz) {
        mClass = clazz;
    }
    @Override
    public GroupMemberInfo deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object, such
        // as a list entry that is a number.
        JsonObject jsonObject = json.getAsJsonObject();
        GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
        // An object value is copied by serializing and re-parsing it. JSON null or an empty string
        // gives an empty JsonObject. An absent key leaves customFields null.
        if (jsonObject.has("customFields")) {
            String customFieldStr = jsonObject.get("customFields").toString();
            if (jsonObject.get("customFields").isJsonObject() && !jsonObject.get("customFields").isJsonNull()) {
                groupMemberInfo.customFields = (JsonObject) fromJsonObject(customFieldStr, mClass);
            } else if (jsonObject.get("customFields").isJsonNull() || jsonObject.get("customFields").getAsString().isEmpty()) {
                groupMemberInfo.customFields = new JsonObject();
            }
        }
        if (jsonObject.has("uid")) {
            // has() is also true when the value is JSON null, and getAsLong then throws. The same
            // applies to gid, affiliation and receState.
            groupMemberInfo.uid = jsonObject.get("uid").getAsLong();
        }
        if (jsonObject.has("gid")) {
            groupMemberInfo.gid = jsonObject.get("gid").getAsLong();
        }
        if (jsonObject.has("affiliation")) {
            groupMemberInfo.affiliation = jsonObject.get("affiliation").getAsInt();
        }
        if (jsonObject.has("receState")) {
            groupMemberInfo.receState = jsonObject.get("receState").getAsInt();
        }
        if (jsonObject.has("nickName") && !jsonObject.get("nickName").isJsonNull()) {
            groupMemberInfo.nickName = jsonObject.get("nickName").getAsString();
        }
        if (jsonObject.has("joinTs") && !jsonObject.get("joinTs").isJsonNull()) {
            groupMemberInfo.joinTs = jsonObject.get("joinTs").getAsLong();
        }
        if (jsonObject.has("silenceUntil") && !jsonObject.get("silenceUntil").isJsonNull()) {
            groupMemberInfo.silenceUntil = jsonObject.get("silenceUntil").getAsLong();
        }
        if (jsonObject.has("imgUrl") && !jsonObject.get("imgUrl").isJsonNull()) {
            groupMemberInfo.imgUrl = jsonObject.get("imgUrl").getAsString();
        }
        if (jsonObject.has("isDeleted") && !jsonObject.get("isDeleted").isJsonNull()) {
            groupMemberInfo.isDeleted = jsonObject.get("isDeleted").getAsInt();
        }
        if (jsonObject.has("userNickName") && !jsonObject.get("userNickName").isJsonNull()) {
            groupMemberInfo.userNickName = jsonObject.get("userNickName").getAsString();
        }

        // Fields not handled above keep Java defaults: 0 for numbers, and null for strings and
        // customFields.
        return groupMemberInfo;
    }

    /**
     * A new Gson is created per call, so adapters registered elsewhere do not apply to
     * customFields.
     */
    private <T> T fromJsonObject(String json, Class<T> classOfT){
        return new Gson().fromJson(json,classOfT);
    }
}
