// Stand-in for the uni-app SDK's event reporter (io.dcloud.EventReporter): records each event in memory instead of sending it.
package io.dcloud;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventReporter {

    /** One reported event. */
    public record Event(String appId, String name, String extra) {
    }

    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private EventReporter() {
    }

    public static void report(Context context, String appId, String name, String extra) {
        EVENTS.add(new Event(appId, name, extra));
    }

    /** The events reported so far in this process, oldest first. */
    public static List<Event> getReported() {
        synchronized (EVENTS) {
            return Collections.unmodifiableList(new ArrayList<>(EVENTS));
        }
    }
}
