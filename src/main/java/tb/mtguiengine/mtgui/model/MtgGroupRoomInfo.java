/*
 * Holds a group room's numeric id and display name as public fields, which clear() resets to 0 and
 * an empty string.
 */
package tb.mtguiengine.mtgui.model;

public class MtgGroupRoomInfo {
    public int roomId;
    public String roomName = "";

    public MtgGroupRoomInfo() {
    }

    public MtgGroupRoomInfo(int roomId, String roomName) {
        this.roomId = roomId;
        this.roomName = roomName;
    }

    /**
     * 清除数据
     */
    public void clear() {
        this.roomId = 0;
        this.roomName = "";
    }

    @Override
    public String toString() {
        return "RoomInfo{" +
                "roomId=" + roomId +
                ", roomName='" + roomName + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // roomId enters the hash twice; for example roomId 1 with a null roomName gives hash 31
        // and then returns 31 * 31 + 1 = 962.
        int hash = 31 * roomId + (roomName != null ? roomName.hashCode() : 0);
        return 31 * hash + roomId;
    }
}
