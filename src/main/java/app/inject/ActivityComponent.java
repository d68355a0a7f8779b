/*
 * Activity-level component that hands out view-model wiring: it keeps the data source and parent
 * application component it was built with and passes them, with itself, to the holders it creates.
 * viewModelFactories pairs the fixed set of view-model class names with a ModuleHolder carrying
 * the same two dependencies.
 */
package app.inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ActivityComponent extends ActivityComponentBase {
    public final PayDataSource appModule;
    public final ActivityComponent self;
    public final ApplicationComponent applicationComponent;

    @Override
    public void onStartAttach() {
    }

    @Override
    public void onResumeHook() {
    }

    @Override
    public void onPauseHook() {
    }

    @Override
    public void onDestroyHook() {
    }

    @Override
    public void onStopDetach() {
    }

    /**
     * The lifecycle hooks above do nothing, and all state is fixed at construction.
     */
    public ActivityComponent(PayDataSource payDataSource, ApplicationComponent applicationComponent) {
        this.self = this;
        this.appModule = payDataSource;
        this.applicationComponent = applicationComponent;
    }

    @Override
    public ViewModelComponentHolder viewModelComponentBuilder() {
        // Each call returns a new holder, and the holder keeps only the activity component.
        return new ViewModelComponentHolder(this.appModule, this.applicationComponent, this.self);
    }

    @Override
    public ComponentTypes.ViewModelFactories viewModelFactories() {
        // Capacity 6 matches the six keys. These names must match the map keys in
        // ViewModelMapping.viewModelMap(), or lookups miss.
        ArrayList<String> keys = new ArrayList<>(6);
        keys.add("com.quarolia.truetimecamera.home.HomeViewModel");
        keys.add("com.quarolia.truetimecamera.team.invite.InviteViewModel");
        keys.add("com.quarolia.truetimecamera.team.PhotoViewModel");
        keys.add("com.quarolia.truetimecamera.settings.SettingFragmentVM");
        keys.add("com.quarolia.truetimecamera.team.mine.TeamManagerViewModel");
        keys.add("com.quarolia.truetimecamera.team.UploadViewModel");
        // With six keys the last branch runs and gives an unmodifiable HashSet; the empty and
        // single-key branches matter only if the list changes.
        Set<String> keySet = keys.isEmpty() ? Collections.emptySet()
                : keys.size() == 1 ? Collections.singleton(keys.get(0))
                : Collections.unmodifiableSet(new HashSet<>(keys));
        ModuleHolder moduleHolder = new ModuleHolder(appModule, applicationComponent);
        return new ComponentTypes.ViewModelFactories(keySet, moduleHolder);
    }
}
