/*
 * Plain public fields hold imId, roomName and roomId with no logic.
 */
package tb.mtguiengine.mtgui.view.chat.model;

public class User {
    public long imId;
    public String roomName;
    public int roomId;
}
