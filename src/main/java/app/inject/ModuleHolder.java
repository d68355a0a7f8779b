package app.inject;

/**
 * Pairs the data source with the application component and passes them along with the view-model
 * key set.
 */
public final class ModuleHolder implements ComponentTypes.ViewModelComponentBuilder {
    public final PayDataSource appModule;
    public final ApplicationComponent activityModule;

    public ModuleHolder(PayDataSource appModule, ApplicationComponent activityModule) {
        this.appModule = appModule;
        this.activityModule = activityModule;
    }
}
