/*
 * Runnable that sends its HttpRequest as a GET on whichever thread runs it; callbacks are still
 * posted to SdkCore's handler.
 */
package app.report2;

/**
 * Http请求任务
 */
public final class HttpRequestTask implements Runnable {

    public final HttpRequest request;

    public HttpRequestTask(HttpRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.send("GET");
    }
}
