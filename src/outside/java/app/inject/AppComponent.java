/*
 * Acts as the application-wide component that holds one provider per switching id. It also builds
 * objects that need the application context, the shared preferences or a dispatcher. The
 * constructor keeps the context module and fills twenty provider fields from SingletonProviders,
 * passing itself so each provider can resolve its object through this component. The create
 * methods take their inputs from those providers or the context module. ViewModelComponent reads
 * the same provider fields and calls createEncryptedPrefs to build view-model dependencies.
 */
package app.inject;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import app.coroutines2.Dispatchers;
import app.crl3.DelayScheduler;
import app.crl3.PinRepository;
import app.logs.LogFileManager;
import app.security.prefs.AndroidKeystoreKeyProvider;
import app.security.prefs.EncryptedPrefs;

import components.InjectorComponent;
import entrypoints.FragmentEntryPoint;
import flowutils.FlowContextUtils;
import kotlinsupport.Intrinsics;
import managers.RetainedComponentEntryPoint;
import managers.ServiceComponentEntryPoint;
import modules.ContextModule;
import providers.InstanceProvider;
import scheduling.BackgroundDispatcher;
import singletons.SingletonProviders;

public final class AppComponent implements AvAppInjector, FragmentEntryPoint, RetainedComponentEntryPoint, ServiceComponentEntryPoint, InjectorComponent {
  public final AppComponent self = this;

  /**
   * Its context field is the source for every object here built from a Context: Resources, the log
   * file manager and the delay scheduler.
   */
  public final ContextModule appModule;

  public final InstanceProvider progressTrackerProvider;

  public final InstanceProvider appDatabaseProvider;

  public final InstanceProvider terminalRegistryProvider;

  public final InstanceProvider switchingProvider4;

  public final InstanceProvider crlSettingsStorageProvider;

  public final InstanceProvider appPrefsProvider;

  public final InstanceProvider caStorageProvider;

  public final InstanceProvider switchingProvider7;

  public final InstanceProvider switchingProvider8;

  public final InstanceProvider switchingProvider9;

  public final InstanceProvider secondaryPrefsProvider;

  public final InstanceProvider switchingProvider11;

  public final InstanceProvider certificateDaoProvider;

  public final InstanceProvider cardDaoProvider;

  public final InstanceProvider historyDaoProvider;

  public final InstanceProvider switchingProvider15;

  public final InstanceProvider switchingProvider16;

  public final InstanceProvider switchingProvider17;

  public final InstanceProvider switchingProvider18;

  public final InstanceProvider switchingProvider19;

  public AppComponent(ContextModule appModuleParam) {
    this.appModule = appModuleParam;
    // Each provider is looked up by its switching id.
    this.progressTrackerProvider = SingletonProviders.provider(this, 0);
    this.appDatabaseProvider = SingletonProviders.provider(this, 1);
    this.terminalRegistryProvider = SingletonProviders.provider(this, 2);
    // Id 4 is requested before id 3. The field named for 4 holds id 4 and
    // crlSettingsStorageProvider holds id 3, so a field's place in this list does not follow its
    // id.
    this.switchingProvider4 = SingletonProviders.provider(this, 4);
    this.crlSettingsStorageProvider = SingletonProviders.provider(this, 3);
    // Id 5 yields the object that createEncryptedPrefs and createPinRepository cast to
    // SharedPreferences.
    this.appPrefsProvider = SingletonProviders.provider(this, 5);
    this.caStorageProvider = SingletonProviders.provider(this, 6);
    this.switchingProvider7 = SingletonProviders.provider(this, 7);
    this.switchingProvider8 = SingletonProviders.provider(this, 8);
    this.switchingProvider9 = SingletonProviders.provider(this, 9);
    // Id 10 yields a second SharedPreferences. ViewModelComponent uses it for card storage, card
    // selection and card preferences.
    this.secondaryPrefsProvider = SingletonProviders.provider(this, 10);
    this.switchingProvider11 = SingletonProviders.provider(this, 11);
    this.certificateDaoProvider = SingletonProviders.provider(this, 12);
    this.cardDaoProvider = SingletonProviders.provider(this, 13);
    this.historyDaoProvider = SingletonProviders.provider(this, 14);
    this.switchingProvider15 = SingletonProviders.provider(this, 15);
    this.switchingProvider16 = SingletonProviders.provider(this, 16);
    this.switchingProvider17 = SingletonProviders.provider(this, 17);
    this.switchingProvider18 = SingletonProviders.provider(this, 18);
    this.switchingProvider19 = SingletonProviders.provider(this, 19);
  }

  /**
   * Each call builds a new EncryptedPrefs with a new AndroidKeystoreKeyProvider around the
   * preferences from provider 5, so callers never share one wrapper instance.
   */
  public static EncryptedPrefs createEncryptedPrefs(AppComponent component) {
    SharedPreferences preferences = (SharedPreferences) component.appPrefsProvider.get();
    Intrinsics.checkNotNullParameter(preferences, "appPrefs");
    return new EncryptedPrefs(new AndroidKeystoreKeyProvider(), preferences);
  }

  /**
   * Reads Resources from the context module on each call rather than keeping a copy in the
   * component.
   */
  public static Resources createResources(AppComponent component) {
    Context context = component.appModule.context;
    FlowContextUtils.requireProvided(context);
    Resources resources = context.getResources();
    Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
    return resources;
  }

  /**
   * The repository gets the dispatcher from Dispatchers and the same preferences from provider 5
   * that createEncryptedPrefs wraps.
   */
  public final PinRepository createPinRepository() {
    BackgroundDispatcher dispatcher = Dispatchers.b;
    FlowContextUtils.requireProvided(dispatcher);
    SharedPreferences preferences = (SharedPreferences) appPrefsProvider.get();
    return new PinRepository(dispatcher, preferences);
  }

  /**
   * Makes a new LogFileManager on each call, bound to the module's context.
   */
  public final LogFileManager createLogFileManager() {
    Context context = appModule.context;
    FlowContextUtils.requireProvided(context);
    return new LogFileManager(context);
  }

  /**
   * Needs both the dispatcher and the context, each passed through requireProvided before use, the
   * dispatcher first.
   */
  public final DelayScheduler createDelayScheduler() {
    BackgroundDispatcher dispatcher = Dispatchers.b;
    FlowContextUtils.requireProvided(dispatcher);
    Context context = appModule.context;
    FlowContextUtils.requireProvided(context);
    return new DelayScheduler(dispatcher, context);
  }
}
