/*
 * Encodes and decodes breakout-room (grouping) control messages exchanged as JSON text over the
 * current Jupiter IM group. Incoming payloads go through dispatchMessage, which switches on the
 * content keyword and reports to one registered IGroupIMMessageListener. Group-info payloads are
 * parsed by dispatchGroupInfo, which also stores the result in Jupiter. Outgoing requests are
 * built as JSON objects and all funnel through _sendMessage. The instance is an eagerly created
 * singleton, so the listener set here is shared by every caller and replaced by each new
 * registration.
 */
package tb.mtguiengine.mtgui.view.chat;

import android.content.Context;
import android.text.TextUtils;

import com.talriro.jupiter.callback.OnSendMsgCallbackListener;
import com.talriro.jupiter.client.WDMessage;
import com.talriro.jupiter.core.MsgType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.utils.TRCLOG;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.Jupiter;
import tb.mtguiengine.mtgui.view.chat.model.MtgGroupInfo;
import tb.mtguiengine.mtgui.view.chat.model.User;

public class MtgGroupingMessageManage {
    private static MtgGroupingMessageManage mInstance = new MtgGroupingMessageManage();

    public static MtgGroupingMessageManage getInstance() {
        return mInstance;
    }

    private MtgGroupingMessageManage() {
    }

    /**
     * Stays null until registered; every callback site checks for null, so messages still parse
     * and group info is still stored in Jupiter with no listener.
     */
    private IGroupIMMessageListener mGroupIMMessageListener = null;

    public void setGroupIMMessageListener(IGroupIMMessageListener listener) {
        mGroupIMMessageListener = listener;
    }

    /**
     * 派发IM消息
     */
    public void dispatchMessage(Context context, String content) {
        // In meeting IM mode every grouping message is dropped before parsing.
        if (MtgEngineMgr.getInstance().getMtgToken().isMeetingImMode()) {
            return;
        }
        try {
            JSONObject data = new JSONObject(content);
            // A payload without a content key, or one that fails to parse as JSON, is ignored
            // without any callback.
            if (data.has("content")) {
                String cont = data.getString("content");
                // updateUserInfo messages are not logged, though they fall through the switch
                // below and are otherwise ignored.
                if (!"updateUserInfo".equals(cont))
                    TRCLOG.info("MtgGroupingMessageManage----content:" + content);


                if (cont.equals("setUserRoom")) {
                    int roomsOpening = data.optInt("bRoomsOpening");
                    int autoRoom = data.optInt("bAutoRoom");
                    data.optInt("bFirst");
                    if (roomsOpening == 0) {
                        return;
                    }
                    JSONArray userArr = data.getJSONArray("users");

                    for (int i = 0; i < userArr.length(); i++) {
                        JSONObject jObject = (JSONObject) userArr.opt(i);
                        User tmpUser = new User();
                        tmpUser.imId = jObject.optLong("IMId");
                        // getInt requires roomId, unlike the opt reads around it; a missing or
                        // non-numeric value throws, and the catch below ends processing for this
                        // and all later users.
                        tmpUser.roomId = jObject.getInt("roomId");
                        tmpUser.roomName = jObject.optString("roomName");

                        // Entries for other users are skipped, so the listener hears only about
                        // the room assigned to this client.
                        if (Jupiter.get().getUserId() == tmpUser.imId) {
                            if (mGroupIMMessageListener != null) {
                                mGroupIMMessageListener.onIMGBreakoutRoomInfo(tmpUser.imId, tmpUser.roomId, tmpUser.roomName, roomsOpening == 1, 1 == autoRoom);
                            }
                        }
                    }
                } else if (cont.equals("broadcastMessage")) {
                    String msg = data.optString("msg");
                    if (mGroupIMMessageListener != null)
                        mGroupIMMessageListener.onIMGBroadcastMessage(msg);
                } else if (cont.equals("hostRefuseHelp")) {
                    // optLong yields 0 when to is absent, so such a rejection is matched only if
                    // the own user id is 0.
                    long toImId = data.optLong("to");
                    if (toImId == Jupiter.get().getUserId()) {
                        if (mGroupIMMessageListener != null)
                            mGroupIMMessageListener.onIMGHostRejectInvite();
                    }
                } else if (cont.equals("closeAllMeeting")) {
                    if (mGroupIMMessageListener != null)
                        mGroupIMMessageListener.onIMGCloseAllMeeting();
                } else if (cont.equals("updateGroupInfo")) {
                    // The info field holds a serialized group-info JSON string, parsed by
                    // dispatchGroupInfo without a refresh request.
                    if (!data.has("info"))
                        return;
                    String introduction = data.optString("info");
                    if (!TextUtils.isEmpty(introduction))
                        dispatchGroupInfo(introduction, false);
                }
            }
        } catch (JSONException e) {
            //doNothing
        }
    }

    /**
     * 保存解析分组
     */
    public MtgGroupInfo dispatchGroupInfo(String introduction, boolean bNotifyRefresh) {
        // Every field uses an opt read, so missing keys become 0 rather than errors; only text
        // that is not a JSON object fails.
        TRCLOG.info("MtgGroupingMessageManage----introduction:" + introduction + "-----" + bNotifyRefresh + "--isGroup:" + MtgEngineMgr.getInstance().isGroupingMeeting());
        try {
            JSONObject jObject = new JSONObject(introduction);
            MtgGroupInfo meetingGroupInfo = new MtgGroupInfo();
            int bRoomsOpening = jObject.optInt("bRoomsOpening");
            int bAutoRoom = jObject.optInt("bAutoRoom");
            int bToMain = jObject.optInt("bToMain");
            int bNotifyBeforeClose = jObject.optInt("bNotifyBeforeClose");
            int meetingDuration = jObject.optInt("meetingDuration");
            int countDown = jObject.optInt("countDown");
            long openTimestamp = jObject.optLong("openTimestamp");
            long closeTimestamp = jObject.optLong("closeTimestamp");
            long imHost = jObject.optLong("imHost");
            long from = jObject.optLong("from");
            int roomLastNum = jObject.optInt("roomLastNum");

            meetingGroupInfo.bRoomsOpening = bRoomsOpening;
            meetingGroupInfo.bAutoRoom = bAutoRoom;
            meetingGroupInfo.bToMain = bToMain;
            meetingGroupInfo.bNotifyBeforeClose = bNotifyBeforeClose;
            meetingGroupInfo.meetingDuration = meetingDuration;
            meetingGroupInfo.countDown = countDown;
            meetingGroupInfo.openTimestamp = openTimestamp;
            meetingGroupInfo.closeTimestamp = closeTimestamp;
            meetingGroupInfo.imHost = imHost;
            meetingGroupInfo.from = from;
            meetingGroupInfo.roomLastNum = roomLastNum;

            // The parsed info is stored in Jupiter before the listener runs, so the callback can
            // read it back from there.
            Jupiter.get().setGroupInfo(meetingGroupInfo);

            if (mGroupIMMessageListener != null)
                mGroupIMMessageListener.onIMGGroupInfo(meetingGroupInfo, bNotifyRefresh);

            return meetingGroupInfo;
        } catch (JSONException e) {
            //doNothing
        }
        // Returned only when parsing fails, in which case nothing is stored and the listener is
        // not called.
        return null;
    }

    /**
     * 申请帮助
     */
    public void reqHelp() {
        // reqHelp, closeAllMeeting and closeWaitingRoom all build the same shape: type
        // ordinaryMessage, a content keyword, the sender's IM id in from, and to set to 0.
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("type", "ordinaryMessage");
            jObject.put("content", "reqHelp");
            jObject.put("from", Jupiter.get().getUserId());
            jObject.put("to", 0);
            _sendMessage(jObject.toString());
        } catch (JSONException e) {
            //doNothing
        }
    }

    /**
     * 更新所有组的信息
     */
    public void updateGroupInfo(String info) {
        // The string is sent unchanged, so the caller must supply the complete JSON payload.
        _sendMessage(info);
    }

    /**
     * 通知所有房间关闭会议
     */
    public void closeAllMeeting() {
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("type", "ordinaryMessage");
            jObject.put("content", "closeAllMeeting");
            jObject.put("from", Jupiter.get().getUserId());
            jObject.put("to", 0);
            _sendMessage(jObject.toString());
        } catch (JSONException e) {
            //doNothing
        }
    }

    /**
     * 通知等候室关闭
     */
    public void closeWaitingRoom() {
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("type", "ordinaryMessage");
            jObject.put("content", "waitingRoomClose");
            jObject.put("from", Jupiter.get().getUserId());
            jObject.put("to", 0);
            _sendMessage(jObject.toString());
        } catch (JSONException e) {
            //doNothing
        }
    }

    /**
     * Sends are fire-and-forget: the result never reaches the caller, and a failure is only
     * logged.
     */
    private void _sendMessage(final String msg) {
        TRCLOG.info("MtgGroupingMessageManage----msg:" + msg + "--isGroup:" + MtgEngineMgr.getInstance().isGroupingMeeting());

        // Always posts as a text message to the group id Jupiter currently holds.
        Jupiter.get().sendGroupMessage(Jupiter.get().getGroupId(), MsgType.TYPE_TXT, msg, null, 0,
                false, "", new OnSendMsgCallbackListener() {
                    @Override
                    public void onMessageCreated(WDMessage wdMessage) {

                    }

                    @Override
                    public void onSendSuccess(WDMessage wdMessage) {

                    }

                    @Override
                    public void onSendStatusUpdate(int status, int progress) {

                    }

                    @Override
                    public void onSendFailed(WDMessage wdMessage, int errorCode, String errorMessage) {
                        //send failed
                        TRCLOG.info("MtgGroupingMessageManage----msg:" + "onSendFailed==code=" + errorCode + "message=" + errorMessage + "wdMessage=" + wdMessage.toString());

                    }
                });
    }

    /**
     * 分组IM消息回调
     */
    public interface IGroupIMMessageListener {
        void onIMGBreakoutRoomInfo(long imId, int roomId, String roomName, boolean open, boolean autoRoom);

        void onIMGBroadcastMessage(String msg);

        void onIMGHostRejectInvite();

        void onIMGCloseAllMeeting();

        void onIMGGroupInfo(MtgGroupInfo meetingGroupInfo, boolean bNotifyRefresh);
    }
}
