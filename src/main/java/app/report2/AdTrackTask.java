package app.report2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Runs when an event could not be stored: sends that one event to adtrack at once, without
 * waiting for the outcome.
 */
public final class AdTrackTask implements ReportCallback<Integer> {
    public final String eventName;
    public final Map extras;

    public AdTrackTask(String eventName, Map extras) {
        this.eventName = eventName;
        this.extras = extras;
    }

    @Override
    public void onResult(Integer result) {
        HashMap<String, Object> event = new HashMap<>();
        event.put("key", eventName);
        event.put("ts", System.currentTimeMillis());
        if (extras != null) {
            event.put("ext", extras);
        }
        String url = ReportUrlBuilder.buildUrl(SdkCore.context, SdkCore.getBaseUrl() + "/adtrack");
        new HttpRequest(url, new JSONArray(Collections.singletonList(event)), new NoOpHttpCallback()).sendAsync();
    }
}
