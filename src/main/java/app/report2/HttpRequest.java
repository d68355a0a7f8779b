/*
 * Sends one JSON request over HttpURLConnection and delivers the outcome to an HttpCallback on
 * SdkCore's handler. The body is either a JSON object or a JSON array, chosen by constructor.
 * sendAsync runs a POST on SdkCore.executor, while send does the blocking work on the caller's
 * thread. A 200 reply is read in full and parsed as a JSON object for onSuccess. Any other status
 * goes to onError with that status, and any exception, including a reply that is not a JSON
 * object, goes to onError with 0.
 */
package app.report2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.log.util.ReportLogger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单个HTTP请求封装
 */
public final class HttpRequest {

    public final String url;
    /**
     * Each constructor sets exactly one of jsonBody and jsonArrayBody; the other stays null.
     */
    public final JSONObject jsonBody;
    public final JSONArray jsonArrayBody;
    /**
     * Always invoked through SdkCore.handler, not on the thread that ran send.
     */
    public final HttpCallback callback;

    public HttpRequest(String url, JSONArray requestBody, HttpCallback callback) {
        this.url = url;
        this.jsonBody = null;
        this.jsonArrayBody = requestBody;
        this.callback = callback;
    }

    public HttpRequest(String url, JSONObject jsonObject, HttpCallback callback) {
        this.url = url;
        this.jsonBody = jsonObject;
        this.jsonArrayBody = null;
        this.callback = callback;
    }

    /** 异步发送请求 */
    public void sendAsync() {
        SdkCore.executor.execute(() -> send("POST"));
    }

    public void send(String method) {
        StringBuilder msg = new StringBuilder(method).append(" ").append(url);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Output is enabled only for POST, so a GET never writes a body.
            connection.setDoOutput("POST".equals(method));
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestMethod(method);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("connection", "keep-alive");
            connection.setRequestProperty("Content-Encoding", "identity");
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "application/json");
            for (Map.Entry<String, String> entry : new HashMap<String, String>().entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }

            // The body written below is still sent, since getOutputStream is called before
            // getResponseCode.
            connection.connect();
            if ("POST".equals(method)) {
                // With neither body set, a POST sends an empty string and adds nothing to the log
                // message.
                String requestBody = "";
                if (jsonBody != null) {
                    requestBody = jsonBody.toString();
                } else if (jsonArrayBody != null) {
                    requestBody = jsonArrayBody.toString();
                }
                if (!TextUtils.isEmpty(requestBody)) {
                    msg.append("\nbody = ").append(requestBody);
                }

                OutputStream outputStream = connection.getOutputStream();
                OutputStreamWriter writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
                writer.write(requestBody);
                writer.flush();
                writer.close();
                outputStream.close();
            }

            int responseCode = connection.getResponseCode();
            // Only status 200 counts as success; for example, 201 or 204 go to onError with that
            // status.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                StringWriter writer = new StringWriter();
                // The reader decodes with the platform default charset, while the request body is
                // written as UTF-8.
                try (InputStreamReader reader = new InputStreamReader(inputStream)) {
                    char[] buffer = new char[4096];
                    int len;
                    while ((len = reader.read(buffer)) != -1) {
                        writer.write(buffer, 0, len);
                    }
                }
                String response = writer.toString();
                if (SdkCore.isDebug()) {
                    msg.append("\nresponse = ").append(response);
                    ReportLogger.log(msg.toString());
                }
                // Parsing runs on the sending thread, so a reply that is not a JSON object throws
                // here and is reported by the catch below as onError(0).
                JSONObject jsonObject = new JSONObject(response);
                SdkCore.handler.post(() -> callback.onSuccess(jsonObject));
            } else {
                if (SdkCore.isDebug()) {
                    msg.append("\nerror = ").append(responseCode);
                    ReportLogger.log(msg.toString());
                }
                SdkCore.handler.post(new ErrorCallbackTask(this, responseCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (SdkCore.isDebug()) {
                msg.append("\nerror = ").append(e.getMessage());
                ReportLogger.log(msg.toString());
            }
            SdkCore.handler.post(new ErrorCallbackTask(this, 0));
        }
    }

    /**
     * Both methods run on SdkCore's handler; onError receives an HTTP status, or 0 when the
     * request threw.
     */
    public interface HttpCallback {
        void onSuccess(@NonNull JSONObject response);
        void onError(int responseCode);
    }
}
