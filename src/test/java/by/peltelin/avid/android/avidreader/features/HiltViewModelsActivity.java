package by.peltelin.avid.android.avidreader.features;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.inject.Provider;

/**
 * The activity a feature fragment runs in until the app's Hilt component is in the build: it answers the
 * screens' hiltViewModel() the way the generated component does, from a map of ViewModel class names to
 * factories that take the destination's SavedStateHandle (built with the ViewModels' *_Factory).
 */
public class HiltViewModelsActivity extends FragmentActivity implements GeneratedComponentManager<Object> {
    public static final Map<String, Function<SavedStateHandle, ViewModel>> viewModels = new HashMap<>();

    @Override
    public Object generatedComponent() {
        return new ActivityComponent();
    }

    private static final class ActivityComponent implements GeneratedComponent, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
        @Override
        public Set<String> getViewModelKeys() {
            return viewModels.keySet();
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelComponentBuilder() {
                private SavedStateHandle handle;

                @Override
                public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
                    handle = savedStateHandle;
                    return this;
                }

                @Override
                public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
                    return this;
                }

                @Override
                public ViewModelComponent build() {
                    return new ViewModelsComponent(handle);
                }
            };
        }
    }

    private static final class ViewModelsComponent implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        private final SavedStateHandle handle;

        ViewModelsComponent(SavedStateHandle handle) {
            this.handle = handle;
        }

        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            Map<String, Provider<ViewModel>> map = new HashMap<>();
            viewModels.forEach((name, factory) -> map.put(name, () -> factory.apply(handle)));
            return map;
        }

        @Override
        public Map<String, Object> getHiltViewModelAssistedMap() {
            return Collections.emptyMap();
        }
    }
}
