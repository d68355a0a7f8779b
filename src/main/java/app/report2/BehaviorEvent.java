package app.report2;

import java.util.Map;

/**
 * One stored event row: row id, event key, time and extras (null when it had none).
 */
public final class BehaviorEvent {
    public final long id;
    public final String eventId;
    public final long timestamp;
    public final Map<String, Object> attributes;

    public BehaviorEvent(long id, String eventId, long timestamp, Map<String, Object> attributes) {
        this.id = id;
        this.eventId = eventId;
        this.timestamp = timestamp;
        this.attributes = attributes;
    }
}
