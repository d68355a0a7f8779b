/*
 * Keeps one registry instance per package name, created on first request and reused afterward.
 * getInstance resolves the application context first, then looks up or creates the d5.d_2 entry
 * under a shared lock, so concurrent callers for the same package receive the same object.
 */
package app.cache;

import android.content.Context;

import b5.d_2;

import java.util.HashMap;

@Deprecated
public abstract class InstanceRegistry implements d_2 {

    public static final HashMap instances = new HashMap();

    public static final Object lock = new Object();

    public static InstanceRegistry getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        String packageName = context.getPackageName();
        synchronized (lock) {
            HashMap registry = instances;
            InstanceRegistry instance = (InstanceRegistry) registry.get(packageName);
            if (instance == null) {
                instance = new d5.d_2(context, packageName);
                registry.put(packageName, instance);
            }
            return instance;
        }
    }
}
