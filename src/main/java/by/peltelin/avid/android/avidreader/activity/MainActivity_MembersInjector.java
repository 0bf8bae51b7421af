/*
 * Fills ten dependency fields of a MainActivity from Dagger providers. The constructor, normally
 * reached through create, only stores one javax.inject Provider per dependency. injectMembers then
 * calls get on each provider in a fixed order and hands the result to a matching static inject
 * method, which writes the activity field directly. Because those methods assign the fields
 * directly, the fields must be reachable from this package rather than private. Each call to
 * injectMembers asks every provider again, so whether the activity gets shared or fresh objects
 * depends on how each provider is bound.
 */
package by.peltelin.avid.android.avidreader.activity;

import by.peltelin.avid.android.avidreader.id_card.IdCardEngine;
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController;
import by.peltelin.avid.android.avidreader.terminal.CAStorage;
import by.peltelin.avid.android.avidreader.terminal.TerminalResource;
import by.peltelin.avid.android.avidreader.usecases.firstlaunch.GetFirstLaunchFinishedUseCase;
import by.peltelin.avid.android.avidreader.usecases.hint.IncrementCardUsageCounter;
import by.peltelin.avid.android.avidreader.usecases.hint.IncrementShareCardCounter;
import by.peltelin.avid.android.avidreader.usecases.log.SaveCurrentLogFile;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.ClearPin1Cache;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  // Every provider field is final and set once by the constructor; injectMembers reads all ten, so
  // each must be non-null by the time injection runs.
  private final Provider<BiometricPromptHelper> biometricPromptHelperProvider;

  private final Provider<SaveCurrentLogFile> saveCurrentLogFileProvider;

  private final Provider<GetFirstLaunchFinishedUseCase> getFirstLaunchFinishedUseCaseProvider;

  private final Provider<IncrementShareCardCounter> incrementShareCardCounterProvider;

  private final Provider<IncrementCardUsageCounter> incrementCardUsageCounterProvider;

  private final Provider<IdCardEngine> idCardEngineProvider;

  private final Provider<PureCardController> pureCardControllerProvider;

  private final Provider<TerminalResource> terminalResourceProvider;

  private final Provider<CAStorage> caStorageProvider;

  private final Provider<ClearPin1Cache> clearPin1CacheProvider;

  // Stores the providers without calling get, so no dependency is built until injectMembers runs;
  // create passes its arguments straight through in this same order.
  public MainActivity_MembersInjector(
      Provider<BiometricPromptHelper> biometricPromptHelperProvider,
      Provider<SaveCurrentLogFile> saveCurrentLogFileProvider,
      Provider<GetFirstLaunchFinishedUseCase> getFirstLaunchFinishedUseCaseProvider,
      Provider<IncrementShareCardCounter> incrementShareCardCounterProvider,
      Provider<IncrementCardUsageCounter> incrementCardUsageCounterProvider,
      Provider<IdCardEngine> idCardEngineProvider,
      Provider<PureCardController> pureCardControllerProvider,
      Provider<TerminalResource> terminalResourceProvider, Provider<CAStorage> caStorageProvider,
      Provider<ClearPin1Cache> clearPin1CacheProvider) {
    this.biometricPromptHelperProvider = biometricPromptHelperProvider;
    this.saveCurrentLogFileProvider = saveCurrentLogFileProvider;
    this.getFirstLaunchFinishedUseCaseProvider = getFirstLaunchFinishedUseCaseProvider;
    this.incrementShareCardCounterProvider = incrementShareCardCounterProvider;
    this.incrementCardUsageCounterProvider = incrementCardUsageCounterProvider;
    this.idCardEngineProvider = idCardEngineProvider;
    this.pureCardControllerProvider = pureCardControllerProvider;
    this.terminalResourceProvider = terminalResourceProvider;
    this.caStorageProvider = caStorageProvider;
    this.clearPin1CacheProvider = clearPin1CacheProvider;
  }

  // Static factory that forwards all ten providers unchanged to the constructor and returns the
  // result typed as Dagger's MembersInjector interface.
  public static MembersInjector<MainActivity> create(
      Provider<BiometricPromptHelper> biometricPromptHelperProvider,
      Provider<SaveCurrentLogFile> saveCurrentLogFileProvider,
      Provider<GetFirstLaunchFinishedUseCase> getFirstLaunchFinishedUseCaseProvider,
      Provider<IncrementShareCardCounter> incrementShareCardCounterProvider,
      Provider<IncrementCardUsageCounter> incrementCardUsageCounterProvider,
      Provider<IdCardEngine> idCardEngineProvider,
      Provider<PureCardController> pureCardControllerProvider,
      Provider<TerminalResource> terminalResourceProvider, Provider<CAStorage> caStorageProvider,
      Provider<ClearPin1Cache> clearPin1CacheProvider) {
    return new MainActivity_MembersInjector(biometricPromptHelperProvider, saveCurrentLogFileProvider, getFirstLaunchFinishedUseCaseProvider, incrementShareCardCounterProvider, incrementCardUsageCounterProvider, idCardEngineProvider, pureCardControllerProvider, terminalResourceProvider, caStorageProvider, clearPin1CacheProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each line resolves one provider and then assigns it; if a get call throws, injection stops
    // there, leaving earlier fields set and later ones at their previous values. A null instance
    // fails on the first assignment, after the first provider has already been called.
    injectBiometricPromptHelper(instance, biometricPromptHelperProvider.get());
    injectSaveCurrentLogFile(instance, saveCurrentLogFileProvider.get());
    injectGetFirstLaunchFinishedUseCase(instance, getFirstLaunchFinishedUseCaseProvider.get());
    injectIncrementShareCardCounter(instance, incrementShareCardCounterProvider.get());
    injectIncrementCardUsageCounter(instance, incrementCardUsageCounterProvider.get());
    injectIdCardEngine(instance, idCardEngineProvider.get());
    injectPureCardController(instance, pureCardControllerProvider.get());
    injectTerminalResource(instance, terminalResourceProvider.get());
    injectCaStorage(instance, caStorageProvider.get());
    // Assignments are independent of one another, so their order changes nothing in the result;
    // only the order in which providers are asked for values follows it.
    injectClearPin1Cache(instance, clearPin1CacheProvider.get());
  }

  // Each static inject method sets exactly one field and can be called on its own, for example to
  // replace just the biometric helper without touching the other nine fields.
  public static void injectBiometricPromptHelper(MainActivity instance,
      BiometricPromptHelper biometricPromptHelper) {
    instance.biometricPromptHelper = biometricPromptHelper;
  }

  public static void injectSaveCurrentLogFile(MainActivity instance,
      SaveCurrentLogFile saveCurrentLogFile) {
    instance.saveCurrentLogFile = saveCurrentLogFile;
  }

  public static void injectGetFirstLaunchFinishedUseCase(MainActivity instance,
      GetFirstLaunchFinishedUseCase getFirstLaunchFinishedUseCase) {
    instance.getFirstLaunchFinishedUseCase = getFirstLaunchFinishedUseCase;
  }

  public static void injectIncrementShareCardCounter(MainActivity instance,
      IncrementShareCardCounter incrementShareCardCounter) {
    instance.incrementShareCardCounter = incrementShareCardCounter;
  }

  public static void injectIncrementCardUsageCounter(MainActivity instance,
      IncrementCardUsageCounter incrementCardUsageCounter) {
    instance.incrementCardUsageCounter = incrementCardUsageCounter;
  }

  // Overwrites any value already in the field; calling it twice leaves only the second engine.
  public static void injectIdCardEngine(MainActivity instance, IdCardEngine idCardEngine) {
    instance.idCardEngine = idCardEngine;
  }

  public static void injectPureCardController(MainActivity instance,
      PureCardController pureCardController) {
    instance.pureCardController = pureCardController;
  }

  public static void injectTerminalResource(MainActivity instance,
      TerminalResource terminalResource) {
    instance.terminalResource = terminalResource;
  }

  // Plain field assignment with no checks, so passing null clears the activity's storage
  // reference.
  public static void injectCaStorage(MainActivity instance, CAStorage caStorage) {
    instance.caStorage = caStorage;
  }

  // Last of the ten setters; injectMembers calls it after every other dependency has been
  // assigned.
  public static void injectClearPin1Cache(MainActivity instance, ClearPin1Cache clearPin1Cache) {
    instance.clearPin1Cache = clearPin1Cache;
  }
}
