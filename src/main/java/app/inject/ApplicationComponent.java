package app.inject;

public final class ApplicationComponent extends FragmentComponentBase {
    /**
     * Self reference, handed to ModuleBundle as its application component.
     */
    public final ApplicationComponent scopedPayDataSource = this;
    public final PayDataSource appModule;
    public d9.a_2<t8.a_2> scopedPayDataSource2;

    public ApplicationComponent(PayDataSource payDataSource) {
        appModule = payDataSource;
        d9.a_2 provider = new SwitchingSingletonProvider<>();
        Object marker = b9.a_2.c;
        // Wrap the provider so the instance is created only once
        this.scopedPayDataSource2 = !(provider instanceof b9.a_2) ? new b9.a_2<>(provider) : provider;
    }

    /**
     * Each get() creates a new y8.e_2. A single shared instance depends only on the b9.a_2 wrapper
     * set in the constructor.
     */
    public static final class SwitchingSingletonProvider<T> implements d9.a_2<T> {
        @Override
        public final T get() {
            return (T) new y8.e_2();
        }
    }

    /**
     * Goes through the wrapped provider, so repeated calls return the same object.
     */
    @Override
    public final t8.a_2 a() {
        return this.scopedPayDataSource2.get();
    }

    @Override
    public final ModuleBundle b() {
        return new ModuleBundle(appModule, scopedPayDataSource);
    }
}
