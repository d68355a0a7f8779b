/*
 * Records one behavior event: run inserts the name, timestamp and parameter map into the
 * behavior_event table of EventDatabase, and passes an EventReportTask built from the same name
 * and map along with them.
 */
package app.report2;

import java.util.Map;

public final class BehaviorEventTask implements Runnable {
    public final String eventName;
    public final long timestamp;
    public final Map params;

    public BehaviorEventTask(String eventName, long timestamp, Map params) {
        this.eventName = eventName;
        this.timestamp = timestamp;
        this.params = params;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final String eventName2 = eventName;
        final long timestamp = this.timestamp;
        final Map attributes = params;
        final EventDatabase instance = EventDatabase.getInstance(SdkCore.application);
        instance.insertEvent("behavior_event", eventName2, timestamp, attributes, new EventReportTask(eventName2, attributes));
    }
}
