/*
 * Runnable that calls retryLoad on its ThrottleClickListener with a retry count fixed at
 * construction, so the call can be deferred.
 */
package app.report2;

public final class ReportRetryTask implements Runnable {
    public final ThrottleClickListener owner;
    public final int retryCount;

    public ReportRetryTask(ThrottleClickListener owner, int retryCount) {
        this.owner = owner;
        this.retryCount = retryCount;
    }

    @Override // java.lang.Runnable
    public final void run() {
        owner.retryLoad(retryCount);
    }
}
