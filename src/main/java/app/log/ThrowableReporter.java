/*
 * Runnable that reports one thread and throwable pair through its module's CrashReporter. Any
 * error raised while reporting is logged instead of thrown.
 */
package app.log;

/**
 * 用于上报 Throwable 的任务实现
 *
 */
public final class ThrowableReporter implements Runnable {
    public final CrashModule crashModule;
    public final boolean clearUserData;
    public final Throwable throwable;
    public final Thread thread;

    {
        // Fixed to false here and not set by the constructor, so run never reaches the user-data
        // clearing branch.
        clearUserData = false;
    }

    /**
     * 默认的构造器
     *
     * @param crashModule 所属的 CrashModule
     * @param thread      设置 Thread
     * @param throwable   设置 Throwable
     */
    public ThrowableReporter(CrashModule crashModule, Thread thread, Throwable throwable) {
        this.crashModule = crashModule;
        this.thread = thread;
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        try {
            LogUtils.log(1, "post a throwable %b", false);
            crashModule.reporter.reportCrash(this.thread, this.throwable, false, true);
            if (this.clearUserData) {
                LogUtils.log(0, "clear user datas");
                AppInfo appInfo = AppInfo.getInstance(crashModule.context);
                // Clearing under appInfo.lock keeps code that holds the same lock from seeing a
                // half-cleared map.
                synchronized (appInfo.lock) {
                    appInfo.userDatas.clear();
                }

            }
        } catch (Throwable throwable) {
            // Every Throwable, Errors included, is caught. The stack trace is printed only when
            // LogUtils reports it did not log the error, and then the original throwable is
            // logged.
            if (!LogUtils.logThrowable(3, throwable)) {
                throwable.printStackTrace();
            }

            LogUtils.log(3, "java catch error: %s", this.throwable.toString());
        }
    }
}
