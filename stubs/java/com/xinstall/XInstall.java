// Stand-in for the XInstall analytics SDK: reportEvent records each event in memory instead of sending it.
package com.xinstall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XInstall {

    /** One reported event: its id and the value reported with it. */
    public record Event(String eventId, int value) {
    }

    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private XInstall() {
    }

    public static void reportEvent(String eventId, int value) {
        EVENTS.add(new Event(eventId, value));
    }

    /** The events reported so far in this process, oldest first. */
    public static List<Event> getReportedEvents() {
        synchronized (EVENTS) {
            return Collections.unmodifiableList(new ArrayList<>(EVENTS));
        }
    }

    /** Forgets the events reported so far. */
    public static void clearReportedEvents() {
        EVENTS.clear();
    }
}
