/*
 * Stores the activity component alone; the data source and application component given to the
 * constructor are not kept.
 */
package app.inject;

/**
 * Holds the ActivityComponent passed from ActivityComponent.viewModelComponentBuilder().
 */
public final class ViewModelComponentHolder {
    public final ActivityComponent viewModelComponent;

    public ViewModelComponentHolder(PayDataSource payDataSource, ApplicationComponent applicationComponent, ActivityComponent activityComponent) {
        this.viewModelComponent = activityComponent;
    }
}
