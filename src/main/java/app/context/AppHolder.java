/*
 * Keeps the Application in a static AppHolder instance and offers a static exception-handler slot.
 * AppProvider.getApplication reads that static field, so AppHolder.instance must be assigned
 * first. While the instance or its application is null, the call throws IllegalStateException
 * instead of returning null.
 */
package app.context;

import android.app.Application;

import kotlin.Unit;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function1;

public final class AppHolder {
    public static AppHolder instance;
    public static Function1<? super Exception, Unit> exceptionHandler;
    public final Application application;

    public AppHolder(Application application) {
        this.application = application;
    }

    public static final class AppProvider {
        @JvmStatic
        public static Application getApplication() {
            AppHolder appHolder = AppHolder.instance;
            Application application = appHolder == null ? null : appHolder.application;
            if (application != null) {
                return application;
            }
            throw new IllegalStateException("GLCameraxUtils instance == null!".toString());
        }
    }
}
