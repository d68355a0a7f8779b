/*
 * Builds the crash-capture components once and wires them together. It resolves the application
 * context, creates the data manager and reporter, and attaches a native handler and a Java
 * CrashHandler. Both handlers are process-wide statics that are reused if they already exist. init
 * creates the module lazily under the class lock, and getInstance returns null until init has run.
 */
package app.log;

import android.content.Context;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

/**
 * 异常捕获的应用主类
 *
 */
public final class CrashModule {
    public static CrashModule instance;
    public static int sdkVersion;
    public final Listener callback;
    public final Context context;
    public final CrashHandler crashHandler;
    public final NativeCrashHandler nativeHandler;
    public final CrashReporter reporter;
    public final CrashDataManager dataManager;

    public CrashModule(Context context, Listener callback) {
        NativeCrashHandler nativeCrash;
        // sdkVersion is static, so every construction rewrites it for all modules.
        sdkVersion = 1004;
        this.context = ContextUtils.getAppContext(context);
        ConfigProvider configProvider = ConfigProvider.getInstance();
        this.callback = callback;
        SystemInfoProvider systemInfoProvider = SystemInfoProvider.getInstance();
        // Runs before any component below is built.
        CrashDatabase.init();
        this.dataManager = new CrashDataManager(this.context, systemInfoProvider, configProvider);
        AppInfo appInfo = AppInfo.getInstance(this.context);
        reporter = new CrashReporter(this.context, appInfo, configProvider, this.dataManager);
        // Locking on the class means concurrent constructions share one native handler;
        // NativeCrashHandler.j is assigned only while it is null.
        synchronized (NativeCrashHandler.class) {
            if (NativeCrashHandler.j == null) {
                NativeCrashHandler.j = new NativeCrashHandler(this.context, appInfo, this.dataManager, this.callback);
            }

            nativeCrash = NativeCrashHandler.j;
        }

        this.nativeHandler = nativeCrash;
        appInfo.nativeHandler = this.nativeHandler;
        // An existing handler is reused, so later modules keep the first module's callback and
        // data manager.
        if (CrashHandler.instance == null) {
            CrashHandler.instance = new CrashHandler(this.context, appInfo, this.callback, this.dataManager);
        }

        this.crashHandler = CrashHandler.instance;
    }

    /**
     * 获取单例
     *
     * @return 单例，未初始化时为 null
     */
    public static synchronized CrashModule getInstance() {
        return instance;
    }

    /**
     * 初始化并返回单例
     *
     * @param context 上下文
     * @return 单例
     */
    public static synchronized CrashModule init(Context context) {
        // Only the first call's context is used; later calls return the same instance and ignore
        // their argument.
        if (instance == null) {
            instance = new CrashModule(context, Listener.getDefault());
        }

        return instance;
    }


}
