package com.alteno.renrentong.ouimeeting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talriro.jupiter._native.JupiterServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.AppBackend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Another user's meeting chat client: an IM token from the meeting site, then login on the chat server. */
public final class ChatPeer {
    public final List<String[]> pushes = new CopyOnWriteArrayList<>();
    private final JupiterServer.Connection conn = JupiterServer.start().connect((kind, json) -> pushes.add(new String[]{kind, json}));
    /** The site's answer: imUserId, chatId (the chat), groupId (the meeting's main group), askId. */
    public final JsonObject chat;

    public ChatPeer(String userName) throws Exception {
        Request request = new Request.Builder().url(AppBackend.BASE_URL + "mtg/im/getIMToken").post(RequestBody.create(
                MediaType.parse("application/json"), "{\"meetingId\":\"" + AppBackend.MEETING_NO + "\",\"userName\":\"" + userName + "\"}")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            chat = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
        call("login", "{\"uid\":\"" + chat.get("imUserId") + "\",\"token\":\"" + chat.get("imToken").getAsString() + "\",\"multiLogin\":true}");
        call("entryApply", "{\"gid\":" + chat.get("chatId") + "}");
    }

    public String call(String cmd, String args) {
        return conn.request(cmd, args);
    }

    /** The pushed message of this kind with this content, or null. */
    public JsonObject got(String kind, String content) {
        for (String[] p : pushes) {
            JsonObject m = JsonParser.parseString(p[1]).getAsJsonObject();
            if (p[0].equals(kind) && m.has("content") && m.get("content").getAsString().equals(content)) return m;
        }
        return null;
    }

    public void say(String content, String attachment) {
        call("sendMsg", "{\"gid\":" + chat.get("chatId") + ",\"type\":1,\"content\":\"" + content + "\",\"attachment\":" + attachment + "}");
    }
}
