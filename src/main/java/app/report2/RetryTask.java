/*
 * Runnable that calls retryLoad on a RetryLoader with a retry count fixed at construction, so the
 * call can be deferred.
 */
package app.report2;

public final class RetryTask implements Runnable {
    public final RetryLoader owner;
    public final int retryCount;

    public RetryTask(RetryLoader owner, int retryCount) {
        this.owner = owner;
        this.retryCount = retryCount;
    }

    @Override // java.lang.Runnable
    public final void run() {
        owner.retryLoad(retryCount);
    }
}
