/*
 * Empty marker class with no fields, so only its type carries meaning.
 */
package tb.mtguiengine.mtgui.event;

public class EventBusBackHomeMeeting {

    public EventBusBackHomeMeeting() {
    }
}
