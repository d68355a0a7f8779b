/*
 * Builds the map from view-model class names to providers that create those view models on demand.
 * The constructor makes six providers, each tagged with a fixed id. viewModelMap files them under
 * their names, and a provider's get() switches on its id to choose which class to construct; four
 * of the cases also fetch the team API from the shared data source.
 */
package app.inject;

import androidx.lifecycle.ViewModel;

import dagger.internal.MapBuilder;

import com.quarolia.truetimecamera.home.HomeViewModel;
import com.quarolia.truetimecamera.settings.SettingFragmentVM;
import com.quarolia.truetimecamera.team.PhotoViewModel;
import com.quarolia.truetimecamera.team.UploadViewModel;
import com.quarolia.truetimecamera.team.invite.InviteViewModel;
import com.quarolia.truetimecamera.team.mine.TeamManagerViewModel;

import java.util.Map;

import javax.inject.Provider;

/**
 * Maps fully qualified view-model class names to providers. The keys must match the set built in
 * ActivityComponent.viewModelFactories().
 */
public final class ViewModelMapping extends ViewModelComponentBase {
    public SwitchingViewModelProvider homeViewModelProvider;
    public SwitchingViewModelProvider inviteViewModelProvider;
    public SwitchingViewModelProvider photoViewModelProvider;
    public SwitchingViewModelProvider settingViewModelProvider;
    public SwitchingViewModelProvider teamManagerViewModelProvider;
    public SwitchingViewModelProvider uploadViewModelProvider;

    /**
     * Ids 0 to 5 pair each field with one case of the switch in get(); for example the photo
     * provider gets id 2 and so builds a PhotoViewModel. An id outside that range would surface
     * only when get() runs, as an AssertionError.
     */
    public ViewModelMapping(PayDataSource payDataSource, ApplicationComponent applicationComponent) {
        homeViewModelProvider = new SwitchingViewModelProvider<>(payDataSource, 0);
        inviteViewModelProvider = new SwitchingViewModelProvider<>(payDataSource, 1);
        photoViewModelProvider = new SwitchingViewModelProvider<>(payDataSource, 2);
        settingViewModelProvider = new SwitchingViewModelProvider<>(payDataSource, 3);
        teamManagerViewModelProvider = new SwitchingViewModelProvider<>(payDataSource, 4);
        uploadViewModelProvider = new SwitchingViewModelProvider<>(payDataSource, 5);
    }

    /**
     * A single provider type chooses what to build from providerId, so all six fields share this
     * class.
     */
    public static final class SwitchingViewModelProvider<T> implements Provider<T> {
        public final PayDataSource appModule;
        public final int providerId;

        public SwitchingViewModelProvider(PayDataSource payDataSource, int pId) {
            this.appModule = payDataSource;
            this.providerId = pId;
        }

        @Override
        public final T get() {
            // Nothing is cached. Every get() builds a new view model and resolves teamApiProvider again for
            // cases 1, 2, 3 and 5.
            switch (providerId) {
                case 0:
                    return (T) new HomeViewModel();
                case 1:
                    return (T) new InviteViewModel(appModule.teamApiProvider.get());
                case 2:
                    return (T) new PhotoViewModel(appModule.teamApiProvider.get());
                case 3:
                    return (T) new SettingFragmentVM(appModule.teamApiProvider.get());
                case 4:
                    return (T) new TeamManagerViewModel();
                case 5:
                    return (T) new UploadViewModel(appModule.teamApiProvider.get());
                default:
                    // The id becomes the error message, so a wrong constructor id is visible when
                    // this throws.
                    throw new AssertionError(providerId);
            }
        }
    }

    @Override
    public final Map<String, Provider<ViewModel>> viewModelMap() {
        // Capacity 6 fits the six entries. Each call builds a fresh map over the same provider
        // instances, so the providers are reused across calls but the map is not.
        MapBuilder<String, Provider<ViewModel>> registry = MapBuilder.newMapBuilder(6);
        registry.put("com.quarolia.truetimecamera.home.HomeViewModel", homeViewModelProvider);
        registry.put("com.quarolia.truetimecamera.team.invite.InviteViewModel", inviteViewModelProvider);
        registry.put("com.quarolia.truetimecamera.team.PhotoViewModel", photoViewModelProvider);
        registry.put("com.quarolia.truetimecamera.settings.SettingFragmentVM", settingViewModelProvider);
        registry.put("com.quarolia.truetimecamera.team.mine.TeamManagerViewModel", teamManagerViewModelProvider);
        registry.put("com.quarolia.truetimecamera.team.UploadViewModel", uploadViewModelProvider);
        return registry.build();
    }
}
