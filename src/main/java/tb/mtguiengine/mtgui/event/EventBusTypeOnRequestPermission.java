/*
 * Event carrying a permission request code, plus a source ID when the two-argument constructor is
 * used; the one-argument constructor leaves sourceID null.
 */
package tb.mtguiengine.mtgui.event;

public class EventBusTypeOnRequestPermission {
    public int requestCode;
    public String sourceID;

    public EventBusTypeOnRequestPermission(int code) {
        requestCode = code;
    }

    public EventBusTypeOnRequestPermission(int code, String id) {
        requestCode = code;
        sourceID = id;
    }
}
