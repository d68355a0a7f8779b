package app.inject;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ApplicationComponent extends FragmentComponentBase {
    /**
     * Self reference, handed to ModuleBundle as its application component.
     */
    public final ApplicationComponent self = this;
    public final PayDataSource appModule;
    public Provider<ComponentTypes.RetainedLifecycle> retainedLifecycleProvider;

    public ApplicationComponent(PayDataSource payDataSource) {
        appModule = payDataSource;
        Provider<ComponentTypes.RetainedLifecycle> provider = new SwitchingSingletonProvider<>();
        // Wrap the provider so the instance is created only once
        this.retainedLifecycleProvider = DoubleCheck.provider(provider);
    }

    /**
     * Each get() creates a new RetainedLifecycleImpl. A single shared instance depends only on the DoubleCheck wrapper
     * set in the constructor.
     */
    public static final class SwitchingSingletonProvider<T> implements Provider<T> {
        @Override
        public final T get() {
            return (T) new ComponentTypes.RetainedLifecycleImpl();
        }
    }

    /**
     * Goes through the wrapped provider, so repeated calls return the same object.
     */
    @Override
    public final ComponentTypes.RetainedLifecycle retainedLifecycle() {
        return this.retainedLifecycleProvider.get();
    }

    @Override
    public final ModuleBundle activityComponentBuilder() {
        return new ModuleBundle(appModule, self);
    }
}
