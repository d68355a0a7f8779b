package app.inject;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The types the hand-copied component graph is built from, as a plain object graph: PayDataSource
 * is the application's component, ApplicationComponent the one an activity keeps, ActivityComponent
 * the activity's own, and ViewModelMapping the view models' one.
 */
public final class ComponentTypes {
    private ComponentTypes() {
    }

    /** Marks a component of the graph. */
    public interface GeneratedComponent {
    }

    /** Owns a component and hands it out; the application is one. */
    public interface ComponentManager {
        Object generatedComponent();
    }

    /** Builds the application's component. */
    public interface ComponentSupplier {
        Object get();
    }

    /**
     * Builds the application's component on the first generatedComponent() and hands the same one out after that.
     */
    public static final class ApplicationComponentManager implements ComponentManager {
        private volatile Object component;
        private final Object componentLock = new Object();
        private final ComponentSupplier componentCreator;

        public ApplicationComponentManager(ComponentSupplier componentCreator) {
            this.componentCreator = componentCreator;
        }

        @Override
        public Object generatedComponent() {
            if (component == null) {
                synchronized (componentLock) {
                    if (component == null) {
                        component = componentCreator.get();
                    }
                }
            }
            return component;
        }
    }

    /** The component an activity keeps across configuration changes. */
    public interface RetainedComponent {
    }

    public interface RetainedComponentBuilderEntryPoint {
        AppModuleHolder createDelegate();
    }

    public interface FragmentGetContextFixEntryPoint {
        Set<Boolean> vipFlags();
    }

    public interface ActivityComponentBuilderEntryPoint {
        ModuleBundle activityComponentBuilder();
    }

    public interface RetainedLifecycleEntryPoint {
        RetainedLifecycle retainedLifecycle();
    }

    /** The life of a retained component. */
    public interface RetainedLifecycle {
    }

    public static final class RetainedLifecycleImpl implements RetainedLifecycle {
    }

    public interface ActivityEntryPoint {
        ViewModelFactories viewModelFactories();
    }

    public interface FragmentEntryPoint {
        ViewModelFactories viewModelFactories();
    }

    public interface ViewModelComponentBuilderEntryPoint {
        ViewModelComponentHolder viewModelComponentBuilder();
    }

    public interface ViewModelMapEntryPoint {
        Map<String, Provider<ViewModel>> viewModelMap();
    }

    /** Builds the view models' component (ViewModelMapping). */
    public interface ViewModelComponentBuilder {
    }

    /**
     * Makes the view models the graph knows by class name (the key set) from the view models'
     * component; every other view model goes to the delegate factory.
     */
    public static final class ViewModelFactories {
        public final Set<String> keySet;
        public final ModuleHolder moduleHolder;

        public ViewModelFactories(Set<String> keySet, ModuleHolder moduleHolder) {
            this.keySet = keySet;
            this.moduleHolder = moduleHolder;
        }

        public ViewModelProvider.Factory fromActivity(ComponentActivity activity, ViewModelProvider.Factory delegate) {
            return new Factory(delegate);
        }

        public ViewModelProvider.Factory fromFragment(Fragment fragment, ViewModelProvider.Factory delegate) {
            return new Factory(delegate);
        }

        /**
         * The factory an activity's view models come from: the application's component, through
         * the component the activity keeps, to the activity's own.
         */
        public static ViewModelProvider.Factory getActivityFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
            return activityComponent(activity).viewModelFactories().fromActivity(activity, delegate);
        }

        public static ViewModelProvider.Factory getFragmentFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
            return activityComponent(fragment.requireActivity()).viewModelFactories().fromFragment(fragment, delegate);
        }

        private static ActivityComponent activityComponent(ComponentActivity activity) {
            PayDataSource component = (PayDataSource) ((ComponentManager) activity.getApplication()).generatedComponent();
            ModuleBundle activityBuilder = new ApplicationComponent(component.createDelegate().appModule).activityComponentBuilder();
            return new ActivityComponent(activityBuilder.appModule, activityBuilder.applicationComponent);
        }

        private final class Factory implements ViewModelProvider.Factory {
            private final ViewModelProvider.Factory delegate;

            Factory(ViewModelProvider.Factory delegate) {
                this.delegate = delegate;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
                if (!keySet.contains(modelClass.getName())) {
                    return delegate.create(modelClass, extras);
                }
                Provider<ViewModel> provider = new ViewModelMapping(moduleHolder.appModule,
                        moduleHolder.applicationComponent).viewModelMap().get(modelClass.getName());
                return (T) provider.get();
            }
        }
    }
}
