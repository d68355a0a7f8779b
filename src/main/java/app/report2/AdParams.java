/*
 * Turns one ad-attribution JSON object into twelve nullable string fields. parse creates a new
 * instance and copies each field from its own JSON key, and keys and field names differ: "ma"
 * fills maId and "aid" fills adId.
 */
package app.report2;

import org.json.JSONObject;

public final class AdParams {
    public String maId;
    public String channel;
    public String cpId;
    public String adId;
    public String cId;
    public String promotionName;
    public String projectName;
    public String adCpName;
    public String adAName;
    public String content;
    public String jKey;
    public String jAppKey;

    public static AdParams parse(JSONObject jsonObject) {
        AdParams params = new AdParams();
        // isNull is checked first because optString gives an empty string for a missing key and
        // the text "null" for a JSON null; with the check, both cases become a Java null.
        params.maId = jsonObject.isNull("ma") ? null : jsonObject.optString("ma");
        params.channel = jsonObject.isNull("channel") ? null : jsonObject.optString("channel");
        params.cpId = jsonObject.isNull("cpid") ? null : jsonObject.optString("cpid");
        params.adId = jsonObject.isNull("aid") ? null : jsonObject.optString("aid");
        params.cId = jsonObject.isNull("cid") ? null : jsonObject.optString("cid");
        params.promotionName = jsonObject.isNull("promotion_name") ? null : jsonObject.optString("promotion_name");
        params.projectName = jsonObject.isNull("project_name") ? null : jsonObject.optString("project_name");
        params.adCpName = jsonObject.isNull("ad_cpname") ? null : jsonObject.optString("ad_cpname");
        params.adAName = jsonObject.isNull("ad_aname") ? null : jsonObject.optString("ad_aname");
        params.content = jsonObject.isNull("content") ? null : jsonObject.optString("content");
        params.jKey = jsonObject.isNull("jkey") ? null : jsonObject.optString("jkey");
        params.jAppKey = jsonObject.isNull("jappkey") ? null : jsonObject.optString("jappkey");
        return params;
    }
}
