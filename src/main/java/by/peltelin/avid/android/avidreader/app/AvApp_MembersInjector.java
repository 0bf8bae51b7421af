/*
 * Fills the injected fields of an existing AvApp from Dagger providers. The constructor only
 * stores one provider per field. injectMembers later calls each provider once, in a fixed order,
 * and hands the result to the matching static method, which writes the value straight into the
 * AvApp field. Because the writes are direct field assignments, those AvApp fields must stay
 * non-private and visible from this package. Whether a call returns a shared or a new instance
 * depends on each binding's scope in the component, not on this class.
 */
package by.peltelin.avid.android.avidreader.app;

import androidx.hilt.work.HiltWorkerFactory;

import by.peltelin.avid.android.avidreader.db.AppDatabase;
import by.peltelin.avid.android.avidreader.terminal.CAStorage;
import by.peltelin.avid.android.avidreader.terminal.CertsProvider;
import by.peltelin.avid.android.avidreader.terminal.TerminalResource;
import by.peltelin.avid.android.avidreader.usecases.crls.InitCrlUpdateWorkManagerUseCase;
import by.peltelin.avid.android.avidreader.usecases.log.SaveCurrentLogFile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvApp_MembersInjector implements MembersInjector<AvApp> {
  /**
   * Each field holds a Provider rather than a value, so nothing is created until injectMembers
   * runs.
   */
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<SaveCurrentLogFile> saveCurrentLogFileProvider;

  /**
   * HceManager has no import, so it resolves to a type in this same package.
   */
  private final Provider<HceManager> hceManagerProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<TerminalResource> terminalResourceProvider;

  private final Provider<CertsProvider> certsProvider;

  private final Provider<InitCrlUpdateWorkManagerUseCase> initCrlUpdateWorkManagerUseCaseProvider;

  private final Provider<CAStorage> caStorageProvider;

  /**
   * Stores the providers without calling get, so creating this injector has no side effects on the
   * dependency graph.
   */
  public AvApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<SaveCurrentLogFile> saveCurrentLogFileProvider,
      Provider<HceManager> hceManagerProvider, Provider<AppDatabase> appDatabaseProvider,
      Provider<TerminalResource> terminalResourceProvider, Provider<CertsProvider> certsProvider,
      Provider<InitCrlUpdateWorkManagerUseCase> initCrlUpdateWorkManagerUseCaseProvider,
      Provider<CAStorage> caStorageProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.saveCurrentLogFileProvider = saveCurrentLogFileProvider;
    this.hceManagerProvider = hceManagerProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.terminalResourceProvider = terminalResourceProvider;
    this.certsProvider = certsProvider;
    this.initCrlUpdateWorkManagerUseCaseProvider = initCrlUpdateWorkManagerUseCaseProvider;
    this.caStorageProvider = caStorageProvider;
  }

  /**
   * Static factory that only forwards to the constructor; arguments must follow the same order as
   * the field declarations.
   */
  public static MembersInjector<AvApp> create(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<SaveCurrentLogFile> saveCurrentLogFileProvider,
      Provider<HceManager> hceManagerProvider, Provider<AppDatabase> appDatabaseProvider,
      Provider<TerminalResource> terminalResourceProvider, Provider<CertsProvider> certsProvider,
      Provider<InitCrlUpdateWorkManagerUseCase> initCrlUpdateWorkManagerUseCaseProvider,
      Provider<CAStorage> caStorageProvider) {
    return new AvApp_MembersInjector(workerFactoryProvider, saveCurrentLogFileProvider, hceManagerProvider, appDatabaseProvider, terminalResourceProvider, certsProvider, initCrlUpdateWorkManagerUseCaseProvider, caStorageProvider);
  }

  /**
   * Call this once the AvApp instance exists; each get runs here, so any failure while building a
   * dependency surfaces from this method and leaves the fields after it unset.
   */
  @Override
  public void injectMembers(AvApp instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectSaveCurrentLogFile(instance, saveCurrentLogFileProvider.get());
    injectHceManager(instance, hceManagerProvider.get());
    injectAppDatabase(instance, appDatabaseProvider.get());
    injectTerminalResource(instance, terminalResourceProvider.get());
    injectCertsProvider(instance, certsProvider.get());
    injectInitCrlUpdateWorkManagerUseCase(instance, initCrlUpdateWorkManagerUseCaseProvider.get());
    injectCaStorage(instance, caStorageProvider.get());
  }

  /**
   * Like every inject method below, this assigns the field directly with no null check,
   * overwriting any earlier value.
   */
  public static void injectWorkerFactory(AvApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectSaveCurrentLogFile(AvApp instance,
      SaveCurrentLogFile saveCurrentLogFile) {
    instance.saveCurrentLogFile = saveCurrentLogFile;
  }

  public static void injectHceManager(AvApp instance, HceManager hceManager) {
    instance.hceManager = hceManager;
  }

  public static void injectAppDatabase(AvApp instance, AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }

  public static void injectTerminalResource(AvApp instance, TerminalResource terminalResource) {
    instance.terminalResource = terminalResource;
  }

  public static void injectCertsProvider(AvApp instance, CertsProvider certsProvider) {
    instance.certsProvider = certsProvider;
  }

  public static void injectInitCrlUpdateWorkManagerUseCase(AvApp instance,
      InitCrlUpdateWorkManagerUseCase initCrlUpdateWorkManagerUseCase) {
    instance.initCrlUpdateWorkManagerUseCase = initCrlUpdateWorkManagerUseCase;
  }

  public static void injectCaStorage(AvApp instance, CAStorage caStorage) {
    instance.caStorage = caStorage;
  }
}
