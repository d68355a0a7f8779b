/*
 * Maps OkHttp's logging level enum to switch case numbers: BODY gets 1 and every other level stays
 * 0.
 */
package phonelogin.ui;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class LogLevelSwitchMap {
    public static final int[] $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level;

    static {
        int[] is = new int[HttpLoggingInterceptor.Level.values().length];
        // A missing BODY constant is swallowed, which leaves its slot at 0 instead of failing
        // class loading.
        try {
            is[HttpLoggingInterceptor.Level.BODY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level = is;
    }
}
