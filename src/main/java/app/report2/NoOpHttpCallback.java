/*
 * HttpCallback that ignores both outcomes, for requests sent without acting on the reply.
 */
package app.report2;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public final class NoOpHttpCallback implements HttpRequest.HttpCallback {
    @Override public void onSuccess(@NonNull JSONObject response) { }
    @Override public void onError(int responseCode) { }
}
