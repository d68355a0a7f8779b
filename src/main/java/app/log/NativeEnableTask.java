package app.log;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

/**
 * 通过 NativeCrashHandler 将编号 21 的信息设为 "true" 的任务
 */
public final class NativeEnableTask implements Runnable {
    @Override
    public final void run() {
        // Holds no state, so one instance can be posted repeatedly.
        NativeCrashHandler.g().b(21, "true");
    }
}
