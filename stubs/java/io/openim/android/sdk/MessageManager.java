// Stand-in for the OpenIM Android SDK: message creation, sending and search (OpenIMClient.messageManager).
package io.openim.android.sdk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnMsgSendCallback;
import io.openim.android.sdk.models.CustomElem;
import io.openim.android.sdk.models.FileElem;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.OfflinePushInfo;
import io.openim.android.sdk.models.PictureElem;
import io.openim.android.sdk.models.PictureInfo;
import io.openim.android.sdk.models.SearchResult;
import io.openim.android.sdk.models.SoundElem;
import io.openim.android.sdk.models.TextElem;
import io.openim.android.sdk.models.VideoElem;

public class MessageManager {
    private volatile OnAdvanceMsgListener advancedMsgListener;
    private final List<OnAdvanceMsgListener> extraListeners = new CopyOnWriteArrayList<>();

    MessageManager() {
    }

    /** Sets the main listener, replacing the previous one set here; added ones stay. */
    public void setAdvancedMsgListener(OnAdvanceMsgListener listener) {
        advancedMsgListener = listener;
    }

    public void addAdvancedMsgListener(OnAdvanceMsgListener listener) {
        if (listener != null && !extraListeners.contains(listener)) extraListeners.add(listener);
    }

    public void removeAdvancedMsgListener(OnAdvanceMsgListener listener) {
        extraListeners.remove(listener);
        if (advancedMsgListener == listener) advancedMsgListener = null;
    }

    /** The set listener, then the added ones. */
    List<OnAdvanceMsgListener> listeners() {
        List<OnAdvanceMsgListener> all = new ArrayList<>();
        OnAdvanceMsgListener main = advancedMsgListener;
        if (main != null) all.add(main);
        for (OnAdvanceMsgListener l : extraListeners) {
            if (l != main) all.add(l);
        }
        return all;
    }

    void clearListeners() {
        advancedMsgListener = null;
        extraListeners.clear();
    }

    private static Message create(int contentType) {
        Message message = OpenIMServer.newMessage(contentType);
        message.setSendID(OpenIMClient.getInstance().getLoginUserID());
        return message;
    }

    /** A text message (contentType 101). */
    public Message createTextMessage(String text) {
        Message message = create(OpenIMServer.CONTENT_TEXT);
        TextElem elem = new TextElem();
        elem.setContent(text);
        message.setTextElem(elem);
        return message;
    }

    /** A custom message (contentType 110) carrying data, e.g. {"customType":200,"data":{…}}. */
    public Message createCustomMessage(String data, String extension, String description) {
        Message message = create(OpenIMServer.CONTENT_CUSTOM);
        CustomElem elem = new CustomElem();
        elem.setData(data);
        elem.setExtension(extension);
        elem.setDescription(description);
        message.setCustomElem(elem);
        return message;
    }

    /** A picture message (102) from a local image; sending uploads it and fills in the URLs. */
    public Message createImageMessageFromFullPath(String imagePath) {
        Message message = create(OpenIMServer.CONTENT_PICTURE);
        PictureElem elem = new PictureElem();
        elem.setSourcePath(imagePath);
        PictureInfo info = new PictureInfo();
        info.setUuID(OpenIMServer.newID());
        info.setType(extension(imagePath));
        info.setSize(new File(String.valueOf(imagePath)).length());
        elem.setSourcePicture(info);
        elem.setBigPicture(OpenIMServer.copy(info));
        elem.setSnapshotPicture(OpenIMServer.copy(info));
        message.setPictureElem(elem);
        return message;
    }

    /** A voice message (103); duration in seconds. */
    public Message createSoundMessageFromFullPath(String soundPath, long duration) {
        Message message = create(OpenIMServer.CONTENT_SOUND);
        SoundElem elem = new SoundElem();
        elem.setUuID(OpenIMServer.newID());
        elem.setSoundPath(soundPath);
        elem.setDataSize(new File(String.valueOf(soundPath)).length());
        elem.setDuration(duration);
        message.setSoundElem(elem);
        return message;
    }

    /** A video message (104); duration in seconds. */
    public Message createVideoMessageFromFullPath(String videoPath, String videoType, long duration, String snapshotPath) {
        Message message = create(OpenIMServer.CONTENT_VIDEO);
        VideoElem elem = new VideoElem();
        elem.setVideoUUID(OpenIMServer.newID());
        elem.setVideoPath(videoPath);
        elem.setVideoType(videoType);
        elem.setVideoSize(new File(String.valueOf(videoPath)).length());
        elem.setDuration(duration);
        elem.setSnapshotPath(snapshotPath);
        if (snapshotPath != null) elem.setSnapshotSize(new File(snapshotPath).length());
        message.setVideoElem(elem);
        return message;
    }

    /** A file message (105); fileName defaults to the path's last part. */
    public Message createFileMessageFromFullPath(String filePath, String fileName) {
        Message message = create(OpenIMServer.CONTENT_FILE);
        FileElem elem = new FileElem();
        elem.setUuID(OpenIMServer.newID());
        elem.setFilePath(filePath);
        elem.setFileName(fileName != null ? fileName : new File(String.valueOf(filePath)).getName());
        elem.setFileSize(new File(String.valueOf(filePath)).length());
        message.setFileElem(elem);
        return message;
    }

    private static String extension(String path) {
        String name = path == null ? "" : path;
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Sends to the user recvID, or to the group groupID when that is set. The stored copy (with
     * serverMsgID, sendTime, seq and status 2) goes to onSuccess; media messages get
     * onProgress(100) first. The message passed in is not changed, so it can be sent again.
     */
    public void sendMessage(OnMsgSendCallback callback, Message message, String recvID, String groupID,
                            OfflinePushInfo offlinePushInfo) {
        OpenIMServer server = OpenIMServer.get();
        server.call(() -> {
            String me = server.me();
            Message toSend = OpenIMServer.copy(message);
            if (toSend != null && offlinePushInfo != null) toSend.setOfflinePush(offlinePushInfo);
            return OpenIMServer.copy(server.deliver(me, recvID, groupID, toSend, false, true));
        }, sent -> {
            if (callback == null) return;
            int type = sent.getContentType();
            if (type >= OpenIMServer.CONTENT_PICTURE && type <= OpenIMServer.CONTENT_FILE) callback.onProgress(100);
            callback.onSuccess(sent);
        }, callback == null ? null : callback::onError);
    }

    /**
     * Up to count of the conversation's messages sent before startMsg (the newest ones when
     * startMsg is null), oldest first, leaving out those this user deleted. The conversation is
     * conversationID when set, else the group groupID, else the single chat with userID.
     */
    public void getHistoryMessageList(OnBase<List<Message>> callback, String userID, String groupID,
                                      String conversationID, Message startMsg, int count) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            String me = server.me();
            String id = conversationID;
            if (id == null || id.isEmpty()) {
                if (groupID != null && !groupID.isEmpty()) {
                    id = OpenIMServer.groupConversationID(groupID);
                } else if (userID != null && !userID.isEmpty()) {
                    id = OpenIMServer.singleConversationID(me, userID);
                } else {
                    throw new OpenIMServer.Failure(OpenIMServer.ERR_ARGS, "no conversation given");
                }
            }
            return server.history(me, id, startMsg == null ? null : startMsg.getClientMsgID(), count);
        });
    }

    /** Clears the conversation's unread count and reports the change. */
    public void markMessageAsReadByConID(OnBase<String> callback, String conversationID) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            server.markRead(server.me(), conversationID);
            return "";
        });
    }

    /**
     * Searches the logged-in user's messages: see OpenIMServer.search. searchTimePosition and
     * searchTimePeriod are in seconds; pageIndex counts from 1.
     */
    public void searchLocalMessages(OnBase<SearchResult> callback, String conversationID, List<String> keywordList,
                                    int keywordListMatchType, List<String> senderUserIDList,
                                    List<Integer> messageTypeList, int searchTimePosition, int searchTimePeriod,
                                    int pageIndex, int count) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> server.search(server.me(), conversationID, keywordList, keywordListMatchType,
                senderUserIDList, messageTypeList, searchTimePosition, searchTimePeriod, pageIndex, count));
    }
}
