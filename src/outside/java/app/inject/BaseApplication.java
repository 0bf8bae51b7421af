package app.inject;

import android.app.Application;
import android.content.SharedPreferences;

import by.peltelin.avid.android.avidreader.app.AvApp;
import by.peltelin.avid.android.avidreader.db.AppDatabase;

import app.coroutines2.Dispatchers;
import app.crl3.CrlComponents;
import app.crl3.DelayScheduler;
import app.crl3.PinAttemptRepository;
import app.crl3.PinRepository;
import app.terminal.CaStorage;
import app.terminal.CrlSettingsStorage;
import terminal.TerminalRegistry;

import components.ComponentProvider;
import flowutils.FlowContextUtils;
import lambdas.IndexedLambda;
import managers.ApplicationComponentHolder;
import scheduling.BackgroundDispatcher;

public abstract class BaseApplication extends Application implements ComponentProvider {

    public boolean initialized = false;

    /**
     * Both getComponent() and onCreate() obtain the component through this holder.
     */
    public final ApplicationComponentHolder lazyComponent = new ApplicationComponentHolder(new IndexedLambda(11, this));

    @Override
    public final Object getComponent() {
        return lazyComponent.getComponent();
    }

    @Override
    public void onCreate() {
        // Fields of the application are injected only once.
        if (!initialized) {
            initialized = true;

            // Injection requires the holder to yield an AppComponent and this object to be an
            // AvApp. Otherwise the casts throw ClassCastException.
            AvAppInjector injector = (AvAppInjector) lazyComponent.getComponent();

            AvApp app = (AvApp) this;
            AppComponent component = (AppComponent) injector;
            app.saveCurrentLogFile = component.createLogFileManager();
            app.progressTracker = (ProgressTracker) component.progressTrackerProvider.get();
            app.appDatabase = (AppDatabase) component.appDatabaseProvider.get();
            TerminalRegistry terminalRegistry = (TerminalRegistry) component.terminalRegistryProvider.get();
            app.crlSettings = (CrlSettingsStorage) component.crlSettingsStorageProvider.get();
            BackgroundDispatcher dispatcher = Dispatchers.b;
            FlowContextUtils.requireProvided(dispatcher);
            // Pin repository, attempt repository and delay scheduler must all exist before
            // CrlComponents is built from them.
            PinRepository pinRepository = component.createPinRepository();
            FlowContextUtils.requireProvided(dispatcher);
            SharedPreferences preferences = (SharedPreferences) component.appPrefsProvider.get();
            PinAttemptRepository pinAttemptRepository = new PinAttemptRepository(dispatcher, preferences);
            DelayScheduler delayScheduler = component.createDelayScheduler();
            app.crlComponents = new CrlComponents(dispatcher, pinRepository, pinAttemptRepository, delayScheduler);
            app.caStorage = (CaStorage) component.caStorageProvider.get();
        }

        // Injection runs before super.onCreate(), so the fields are set by the time it returns.
        super.onCreate();
    }

}
