package app.inject;

/**
 * Returned by ApplicationComponent.activityComponentBuilder(). It holds the data source and the component that created
 * the bundle.
 */
public final class ModuleBundle {
    public final PayDataSource appModule;
    public final ApplicationComponent applicationComponent;

    public ModuleBundle(PayDataSource payDataSource, ApplicationComponent applicationComponent) {
        this.appModule = payDataSource;
        this.applicationComponent = applicationComponent;
    }
}
