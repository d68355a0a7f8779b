/*
 * Resolves string resources through a static application context, which must be assigned before
 * getString is first called.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.StringRes;

public final class AppResources {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static String getString(@StringRes int id) {
        return appContext.getResources().getString(id);
    }
}
