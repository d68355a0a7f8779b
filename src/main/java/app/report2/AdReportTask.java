/*
 * Uploads a batch of stored report events to the ad-tracking endpoint. run checks the shared
 * ReportDispatcher.retryPending flag and reads events from the report_event table. Each event
 * becomes a map with its key, time, attributes and channel, and every map also gets the ad show
 * and click counters stored as JSON in ReportPrefs. The maps go out as one JSON array, while the
 * row ids travel in a parallel list to ReportCallbackImpl. retryPending is set just before
 * sending.
 */
package app.report2;

import android.app.Application;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.log.util.ReportLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdReportTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        // While the flag is true, a run returns at once, before touching the database, so no new
        // batch is built while a send is flagged as pending.
        if (ReportDispatcher.retryPending) {
            ReportLogger.log("Pre report is requesting, will pending");
            return;
        }
        ArrayList<BehaviorEvent> events = EventDatabase.getInstance(SdkCore.application).queryEvents("report_event", "20");
        if (events.isEmpty()) {
            ReportLogger.log("The report data is empty");
            return;
        }
        Application application = SdkCore.application;
        StringBuilder builder = new StringBuilder();
        AppConfig config = SdkCore.config;
        // A null config or an empty reportUrl falls back to the built-in base; "/adtrack" is
        // appended either way before ReportUrlBuilder finishes the URL.
        String reportUrl = config != null ? config.reportUrl : null;
        String url = ReportUrlBuilder.buildUrl(application,
                builder.append(TextUtils.isEmpty(reportUrl) ? "https://report.example" : reportUrl).append("/adtrack").toString());
        // idList is filled in step with eventList, one row id per map, so the callback gets
        // exactly the rows this batch carries.
        ArrayList<Long> idList = new ArrayList<>();
        ArrayList<HashMap> eventList = new ArrayList<>();
        Iterator<BehaviorEvent> it = events.iterator();
        while (it.hasNext()) {
            BehaviorEvent next = it.next();
            HashMap hashMap = new HashMap();
            hashMap.put("key", next.eventId);
            hashMap.put("ts", next.timestamp);
            if (next.attributes != null) {
                hashMap.put("ext", next.attributes);
            }
            if (!TextUtils.isEmpty(SdkCore.getChannel())) {
                hashMap.put("jchannel", SdkCore.getChannel());
            }
            HashMap hashMap2 = null;
            // The counter maps are read and parsed again for each event, so every map in the batch
            // carries the same snapshot unless the prefs change meanwhile.
            String string = ReportPrefs.getPrefs().getString("key_ad_show_counter_map", null);
            if (!TextUtils.isEmpty(string)) {
                try {
                    JSONObject jSONObject = new JSONObject(string);
                    hashMap2 = new HashMap();
                    Iterator<String> keys = jSONObject.keys();
                    while (keys.hasNext()) {
                        String next2 = keys.next();
                        HashMap hashMap3 = new HashMap();
                        JSONObject optJSONObject = jSONObject.optJSONObject(next2);
                        // A value that is not a JSON object yields an empty inner map, and
                        // non-numeric counts become 0 through optInt.
                        if (optJSONObject != null) {
                            Iterator<String> keys2 = optJSONObject.keys();
                            while (keys2.hasNext()) {
                                String next3 = keys2.next();
                                hashMap3.put(next3, optJSONObject.optInt(next3));
                            }
                        }
                        hashMap2.put(next2, hashMap3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hashMap2 = null;
                }
            }
            if (hashMap2 != null) {
                hashMap.put("ad_s", hashMap2);
                // ad_s_count sums every inner count: {"a":{"x":2,"y":3},"b":{"z":1}} gives 2+3+1 =
                // 6.
                int totalCount = 0;
                Iterator<Map.Entry<String, Map<String, Integer>>> it2 = hashMap2.entrySet().iterator();
                while (it2.hasNext()) {
                    Iterator<Map.Entry<String, Integer>> it3 = it2.next().getValue().entrySet().iterator();
                    while (it3.hasNext()) {
                        totalCount += it3.next().getValue().intValue();
                    }
                }
                hashMap.put("ad_s_count", totalCount);
            }
            // Click counters go through the same parsing and summing and land in ad_c and
            // ad_c_count.
            String string2 = ReportPrefs.getPrefs().getString("key_ad_click_counter_map", null);
            HashMap hashMap4 = null;
            if (!TextUtils.isEmpty(string2)) {
                try {
                    JSONObject jSONObject2 = new JSONObject(string2);
                    hashMap4 = new HashMap();
                    Iterator<String> keys3 = jSONObject2.keys();
                    while (keys3.hasNext()) {
                        String next4 = keys3.next();
                        HashMap hashMap5 = new HashMap();
                        JSONObject optJSONObject2 = jSONObject2.optJSONObject(next4);
                        if (optJSONObject2 != null) {
                            Iterator<String> keys4 = optJSONObject2.keys();
                            while (keys4.hasNext()) {
                                String next5 = keys4.next();
                                hashMap5.put(next5, optJSONObject2.optInt(next5));
                            }
                        }
                        hashMap4.put(next4, hashMap5);
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    hashMap4 = null;
                }
            }
            if (hashMap4 != null) {
                hashMap.put("ad_c", hashMap4);
                int totalCount2 = 0;
                Iterator<Map.Entry<String, Map<String, Integer>>> it4 = hashMap4.entrySet().iterator();
                while (it4.hasNext()) {
                    Iterator<Map.Entry<String, Integer>> it5 = it4.next().getValue().entrySet().iterator();
                    while (it5.hasNext()) {
                        totalCount2 += it5.next().getValue().intValue();
                    }
                }
                hashMap.put("ad_c_count", totalCount2);
            }
            eventList.add(hashMap);
            idList.add(Long.valueOf(next.id));
        }
        HttpRequest request = new HttpRequest(url, new JSONArray(eventList), new ReportCallbackImpl(idList));
        // The flag is raised before sendAsync, so a run that starts while this request is
        // outstanding already sees it.
        ReportDispatcher.retryPending = true;
        request.sendAsync();
    }
}
