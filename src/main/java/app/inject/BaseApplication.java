/*
 * Serves as the application base that owns the app-wide dependency component and injects the AvApp
 * fields at startup. The ApplicationComponentManager builds the component lazily from the supplier
 * the first time it is asked for, then caches it. componentManager and generatedComponent both
 * hand out that one manager. onCreate fetches the component, casts it to the AvApp injector and
 * fills the fields before the platform onCreate runs.
 */
package app.inject;

import android.app.Application;

import by.peltelin.avid.android.avidreader.app.AvApp;
import by.peltelin.avid.android.avidreader.app.AvApp_GeneratedInjector;
import by.peltelin.avid.android.avidreader.app.DaggerAvApp_HiltComponents_SingletonC;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class BaseApplication extends Application implements GeneratedComponentManagerHolder {

    /**
     * Guards onCreate so a repeated call does not inject the same fields twice. It is set before
     * injection starts.
     */
    public boolean initialized = false;

    /**
     * The supplier passes this application as the context of the application-context module. It
     * runs only once, because the manager caches the component it builds.
     */
    public final ApplicationComponentManager lazyComponent = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerAvApp_HiltComponents_SingletonC.builder().applicationContextModule(new ApplicationContextModule(BaseApplication.this)).build();
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return lazyComponent;
    }

    @Override
    public final Object generatedComponent() {
        return lazyComponent.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Fields of the application are injected only once.
        if (!initialized) {
            initialized = true;

            AvApp_GeneratedInjector injector = (AvApp_GeneratedInjector) lazyComponent.generatedComponent();

            // Throws ClassCastException unless the concrete application class is AvApp.
            AvApp app = (AvApp) this;
            injector.injectAvApp(app);
        }

        super.onCreate();
    }

}
