/*
 * Carries the data source and application component into view-model factories;
 * ActivityComponent.viewModelFactories creates one per call.
 */
package app.inject;

public final class ModuleHolder implements ComponentTypes.ViewModelComponentBuilder {
    public final PayDataSource appModule;
    public final ApplicationComponent applicationComponent;

    public ModuleHolder(PayDataSource appModule, ApplicationComponent applicationComponent) {
        this.appModule = appModule;
        this.applicationComponent = applicationComponent;
    }
}
