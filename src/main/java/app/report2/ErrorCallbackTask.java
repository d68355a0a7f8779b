/*
 * Runnable that hands a stored HTTP status to the request's callback; HttpRequest posts it to
 * SdkCore's handler, with 0 standing for a thrown exception.
 */
package app.report2;

public final class ErrorCallbackTask implements Runnable {

    public final HttpRequest request;

    public final int responseCode;

    public ErrorCallbackTask(HttpRequest request, int responseCode) {
        this.request = request;
        this.responseCode = responseCode;
    }

    @Override
    public void run() {
        request.callback.onError(responseCode);
    }
}
