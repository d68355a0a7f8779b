/*
 * Application base that builds its dependency component lazily through a component manager
 * supplied with a new PayDataSource. It injects itself once in onCreate, before the framework's
 * own onCreate runs.
 */
package app.inject;

import android.app.Application;

import androidx.annotation.CallSuper;

public abstract class BaseApplication extends Application implements ComponentTypes.ComponentManager {
    public boolean injected = false;
    public final ComponentTypes.ApplicationComponentManager componentManager;

    public BaseApplication() {
        componentManager = new ComponentTypes.ApplicationComponentManager(new ComponentTypes.ComponentSupplier() {
            @Override
            public Object get() {
                return new PayDataSource();
            }
        });
    }

    @Override
    @CallSuper
    public void onCreate() {
        // The flag stops a second onCreate call from injecting twice.
        if (!injected) {
            injected = true;
            WatermarkItem component = (WatermarkItem) this.generatedComponent();
            component.inject();
        }
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }
}
