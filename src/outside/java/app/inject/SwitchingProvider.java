/*
 * Builds view models on demand: each instance holds an integer id, and get() switches on it to
 * construct one of 39 view model types, ids 0 through 38. Each case assembles the view model's
 * dependencies from four sources: provider fields read with `.get()` on an AppComponent, static
 * AppComponent helpers such as provideResources, factory methods on the ViewModelComponent, and
 * helpers built with `new` inside the case. Many cases read `M_2.b` once, pass it to `v0_2.q`, and
 * then hand that one value to every helper they build. The class keeps no cache, so each get()
 * call builds a new view model and new helpers.
 */
package app.inject;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import app.about.InfoProvider;
import app.addcard.nfc.PureCardController;
import app.auth.AuthConfigDelegate;
import app.auth.AuthPinVerifier;
import app.auth.AuthPreloadStore;
import app.auth.AuthRequestProcessor;
import app.auth.AuthSessionOrchestrator;
import app.auth.AuthTerminalService;
import app.auth.AuthUriResolver;
import app.card.db.CardRepository;
import app.biometric2.BiometricUtil;
import app.card.db.CardDao;
import app.card.flow.CarStoreLoader;
import app.card.flow.CardDataReader;
import app.card.flow.CardFlowManager;
import app.card.flow.CardPrefsCleaner;
import app.card.flow.CardPrefsWriter;
import app.card.flow.CardSaver;
import app.card.flow.DatabaseRepository;
import app.card.flow.KeyResolver;
import app.auth.PinStore;
import app.card.flow.PinStoreReader;
import app.card.flow.PrefsFetcher;
import app.card.flow.SessionProvider;
import app.card.flow.SettingsReader;
import app.card.flow.SettingsStore;
import app.crl.CertDetailsMapper;
import app.crl2.CertificateListLoader;
import app.crl2.CrlRepository;
import app.crl2.CrlSource;
import app.crl.RecordMapper;
import app.crl3.CertsProviderHolder;
import app.crl3.CertsProviderWrapper;
import app.crlupdate.CrlLoader;
import app.crl3.PinAttemptRepository;
import app.crl3.PinSyncScheduler;
import app.crlupdate.SecureStore;
import app.card.flow.SettingsRepository;
import app.errors.ErrorMapper;
import app.idcard.errors.ProtocolErrorTranslator;
import app.locator.AppLocator;
import app.logs.LogFileManager;
import app.logs.LogRepository;
import app.mainactions.BiometricPromptHelper;
import app.nfc.NfcModule;
import app.onetimecode.suspend.CodeApi;
import app.onetimecode.suspend.RequestCodeApi;
import app.onetimecode.api.ResetCodeApi;
import app.onetimecode.suspend.ValidateCodeApi;
import app.prefs.settings.CardSettingsStore;
import app.prefs.store.CardPreferences;
import app.prefs.store.PrefsWriter;
import app.proxy2.ProxyStatusMonitor;
import app.proxy2.StartProxyUseCase;
import app.proxy2.StopProxyUseCase;
import app.sign.BufferManager;
import app.sign.BufferWriter;
import app.sign.CardUriService;
import app.sign.SignPreloadStore;
import app.sign.SignRequestProcessor;
import app.card.SignSessionReader;
import app.sign.SignUriResolver;
import cardpin.CardCommandHandler;
import cardpin.CardOperationDispatcher;
import cardpin.ChangePinCommandHandler;
import cardpin.UnblockCommandHandler;
import cardpin.VerifyCommandHandler;
import download.file.BelTlsFileOpener;
import download.file.SigningFileCleaner;
import download.file.SigningFileLoader;
import download.file.SigningFileSaver;
import pin1cache.CardPinManager;
import pin1cache.Pin1CacheFlags;
import pin1cache.Pin1CacheRepository;
import pin1cache.Pin1CacheSettings;
import pin1cache.Pin1CacheWriter;
import app.auth.session2.SessionStore;

import t6.v0_2;
import app.coroutines2.M_2;
import z8.c_2;

import by.peltelin.avid.android.avidreader.db.AppDatabase;
import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel;
import by.peltelin.avid.android.avidreader.features.adding.error.AddCardErrorViewModel;
import by.peltelin.avid.android.avidreader.features.adding.pin.AddCardPinInputViewModel;
import by.peltelin.avid.android.avidreader.features.adding.savepin.AddCardSavePinViewModel;
import by.peltelin.avid.android.avidreader.features.adding.success.AddCardSuccessViewModel;
import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel;
import by.peltelin.avid.android.avidreader.features.auth.error.AuthErrorViewModel;
import by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel;
import by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel;
import by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel;
import by.peltelin.avid.android.avidreader.features.auth.preloader.AuthPreloaderViewModel;
import by.peltelin.avid.android.avidreader.features.details.info.DetailsInfoViewModel;
import by.peltelin.avid.android.avidreader.features.emulation.emu.CardEmulationViewModel;
import by.peltelin.avid.android.avidreader.features.firstlaunch.crlload.FirstLaunchCrlLoadViewModel;
import by.peltelin.avid.android.avidreader.features.firstlaunch.error.FirstLaunchErrorViewModel;
import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel;
import by.peltelin.avid.android.avidreader.features.manage.error.ManageCardErrorViewModel;
import by.peltelin.avid.android.avidreader.features.manage.list.ManageCardOperationListViewModel;
import by.peltelin.avid.android.avidreader.features.manage.pin.ManageCardPinInputViewModel;
import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel;
import by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainViewModel;
import by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlViewModel;
import by.peltelin.avid.android.avidreader.features.settings.about.SettingsAboutProgramViewModel;
import by.peltelin.avid.android.avidreader.features.settings.certs.SettingsCertificatesViewModel;
import by.peltelin.avid.android.avidreader.features.settings.delete.SettingsCardDeleteViewModel;
import by.peltelin.avid.android.avidreader.features.settings.info.SettingsCertInfoViewModel;
import by.peltelin.avid.android.avidreader.features.settings.logs.SettingsLogsViewModel;
import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel;
import by.peltelin.avid.android.avidreader.features.settings.pin.SettingsStorePinViewModel;
import by.peltelin.avid.android.avidreader.features.settings.updating.SettingsCrlUpdatingConfigViewModel;
import by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricViewModel;
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel;
import by.peltelin.avid.android.avidreader.features.sign.error.SignErrorViewModel;
import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel;
import by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileViewModel;
import by.peltelin.avid.android.avidreader.features.sign.pin1.SignPin1InputViewModel;
import by.peltelin.avid.android.avidreader.features.sign.pin2.SignPin2InputViewModel;
import by.peltelin.avid.android.avidreader.features.sign.pin2bio.SignPin2BiometricViewModel;
import by.peltelin.avid.android.avidreader.features.sign.preloader.SignPreloaderViewModel;

/**
 * Offers a single get() whose result depends only on the final providerId, so each view model type
 * needs its own instance of this class, created with that type's id.
 */
public final class SwitchingProvider implements U7.a_2 {
  /**
   * App-wide source, used through its provider fields and through static AppComponent helpers;
   * several cases instead reach an AppComponent through activityImpl.singletonImpl, and some cases
   * read the same provider from both references.
   */
  public final AppComponent singletonImpl;

  /**
   * Per-screen source: it supplies lifecycleOwner, its own create* methods, and is the argument to
   * the static ViewModelComponent.create* helpers used below.
   */
  public final ViewModelComponent activityImpl;

  /**
   * Chooses the branch in get(); only 0 through 38 have a case, and the value never changes after
   * construction.
   */
  public final int providerId;

  /**
   * Stores the three values without checks, so a null component or an id outside 0..38 surfaces
   * only when get() runs.
   */
  public SwitchingProvider(AppComponent singletonImpl, ViewModelComponent activityImpl,
      int providerId) {
    this.singletonImpl = singletonImpl;
    this.activityImpl = activityImpl;
    this.providerId = providerId;
  }

  @Override
  public final Object get() {
    // Each case returns directly, so there is no fall-through; an unmatched id reaches the default
    // branch at the end.
    switch (providerId) {
      case 0: // by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel 
      {
        // Add-card flow: CardDataReader and CardSaver are built first, then combined in a
        // KeyResolver, and the view model sees only that resolver, never the reader or saver
        // themselves.
        Resources resources = AppComponent.provideResources(singletonImpl);
        PureCardController pureCardController = singletonImpl.pureCardController.get();
        // The same `dispatcher` value goes to CardDataReader, CardPrefsWriter, CardSaver and
        // KeyResolver below.
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        // Dependencies below come from activityImpl's AppComponent, while the controller passed to
        // the view model was read from the singletonImpl field at the top of this case.
        AppComponent appComponent = activityImpl.singletonImpl;
        CardDataReader cardDataReader = new CardDataReader(dispatcher, appComponent.pureCardController.get(), activityImpl.createCardConnector(), activityImpl.createPin1CacheReader());
        AppDatabase database = appComponent.appDatabase.get();
        // CardSaver stores through this DAO and through CardPrefsWriter over the plain shared
        // preferences, so a saved card touches both the database and the prefs.
        CardDao cardDao = database.cardDao();
        CardPrefsWriter cardPrefsWriter = new CardPrefsWriter(dispatcher, appComponent.sharedPreferences.get());
        CardSaver cardSaver = new CardSaver(dispatcher, cardDao, cardPrefsWriter);
        // Reader and saver must exist before this line because KeyResolver takes them as
        // constructor arguments.
        KeyResolver keyResolver = new KeyResolver(dispatcher, cardDataReader, cardSaver);
        return new AddCardCardInteractViewModel(resources, pureCardController, keyResolver, ViewModelComponent.createNfcModule(activityImpl), activityImpl.lifecycleOwner);
      }

      case 1: // by.peltelin.avid.android.avidreader.features.adding.error.AddCardErrorViewModel 
        // Cases 1, 2, 15 and 18 each need only the lifecycle owner from activityImpl.
        return new AddCardErrorViewModel(activityImpl.lifecycleOwner);

      case 2: // by.peltelin.avid.android.avidreader.features.adding.pin.AddCardPinInputViewModel 
        return new AddCardPinInputViewModel(activityImpl.lifecycleOwner);

      case 3: // by.peltelin.avid.android.avidreader.features.adding.savepin.AddCardSavePinViewModel 
      {
        // Same wiring as case 29; case 19 adds Resources. The PrefsFetcher is new on each call and
        // gets the shared `dispatcher`.
        BiometricPromptHelper biometricPromptHelper = singletonImpl.biometricPromptHelper.get();
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        return new AddCardSavePinViewModel(biometricPromptHelper, new PrefsFetcher(dispatcher), activityImpl.lifecycleOwner);
      }

      case 4: // by.peltelin.avid.android.avidreader.features.adding.success.AddCardSuccessViewModel 
      {
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        // CardFlowManager wraps a DatabaseRepository from activityImpl's factory together with
        // `dispatcher`.
        DatabaseRepository databaseRepository = activityImpl.createDatabaseRepository();
        CardFlowManager cardFlowManager = new CardFlowManager(dispatcher, databaseRepository);
        return new AddCardSuccessViewModel(cardFlowManager, activityImpl.lifecycleOwner);
      }

      case 5: // by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel 
      {
        // Auth card flow: all three auth helpers below read the same authSessionRegistry provider,
        // and the request processor also gets the card controller, a new card connector and a PIN1
        // cache reader.
        Resources resources = AppComponent.provideResources(singletonImpl);
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        AppComponent appComponent = activityImpl.singletonImpl;
        AuthRequestProcessor requestProcessor = new AuthRequestProcessor(dispatcher, appComponent.terminalClient.get(), appComponent.pureCardController.get(), appComponent.authSessionRegistry.get(), activityImpl.createCardConnector(), activityImpl.createPin1CacheReader());
        // AuthUriResolver needs only the terminal client and the session registry, not the card
        // pieces.
        AuthUriResolver uriResolver = new AuthUriResolver(dispatcher, appComponent.terminalClient.get(), appComponent.authSessionRegistry.get());
        AuthSessionOrchestrator sessionOrchestrator = new AuthSessionOrchestrator(appComponent.authSessionRegistry.get());
        // Argument order matters here because the constructor takes the values by position;
        // lifecycleOwner is always last in this case and most others.
        return new AuthCardInteractViewModel(resources, requestProcessor, uriResolver, sessionOrchestrator, singletonImpl.pureCardController.get(), ViewModelComponent.createNfcModule(activityImpl), ViewModelComponent.createCardRepository(activityImpl), activityImpl.lifecycleOwner);
      }

      case 6: // by.peltelin.avid.android.avidreader.features.auth.error.AuthErrorViewModel 
        // The card repository is built by the static ViewModelComponent helper on each call.
        return new AuthErrorViewModel(ViewModelComponent.createCardRepository(activityImpl), activityImpl.lifecycleOwner);

      case 7: // by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel 
        // Builds four helpers inline: AuthConfigDelegate and AuthPinVerifier over the auth session
        // registry, SettingsReader over a new settings store plus a database repository, and an
        // AppLocator with no arguments.
        return new AuthInfoViewModel(new AuthConfigDelegate(activityImpl.singletonImpl.authSessionRegistry.get()), ViewModelComponent.createNfcModule(activityImpl), ViewModelComponent.createCardRepository(activityImpl), new SettingsReader(activityImpl.createSettingsStore(), activityImpl.createDatabaseRepository()), new AppLocator(), ViewModelComponent.createAuthService(activityImpl), activityImpl.createSessionStore(), new AuthPinVerifier(activityImpl.singletonImpl.authSessionRegistry.get()), ViewModelComponent.createReaderService(activityImpl), singletonImpl.biometricPromptHelper.get(), AppComponent.provideResources(singletonImpl), activityImpl.lifecycleOwner);

      case 8: // by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel 
        // As in case 9, AuthPinVerifier is created anew over authSessionRegistry rather than
        // shared with other view models.
        return new AuthPin1BiometricViewModel(AppComponent.provideResources(singletonImpl), new AuthPinVerifier(activityImpl.singletonImpl.authSessionRegistry.get()), singletonImpl.biometricPromptHelper.get(), ViewModelComponent.createReaderService(activityImpl), ViewModelComponent.createCardRepository(activityImpl), activityImpl.lifecycleOwner);

      case 9: // by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel 
        // Shares the auth service and session store factories with case 7, each called again here,
        // so nothing is carried over from that view model.
        return new AuthPin1InputViewModel(new AuthPinVerifier(activityImpl.singletonImpl.authSessionRegistry.get()), ViewModelComponent.createReaderService(activityImpl), ViewModelComponent.createNfcModule(activityImpl), ViewModelComponent.createCardRepository(activityImpl), ViewModelComponent.createAuthService(activityImpl), activityImpl.createSessionStore(), activityImpl.lifecycleOwner);

      case 10: // by.peltelin.avid.android.avidreader.features.auth.preloader.AuthPreloaderViewModel 
      {
        // Preloader for auth: AuthTerminalService uses the terminal client and auth registry,
        // while AuthPreloadStore comes from the singletonImpl provider; unlike most cases, no
        // lifecycleOwner is passed.
        Resources resources = AppComponent.provideResources(singletonImpl);
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        AppComponent appComponent = activityImpl.singletonImpl;
        AuthTerminalService terminalService = new AuthTerminalService(dispatcher, appComponent.terminalClient.get(), appComponent.authSessionRegistry.get());
        AuthPreloadStore authPreloadStore = singletonImpl.authPreloadStore.get();
        CardRepository cardRepository = ViewModelComponent.createCardRepository(activityImpl);
        return new AuthPreloaderViewModel(resources, terminalService, authPreloadStore, cardRepository);
      }

      case 11: // by.peltelin.avid.android.avidreader.features.emulation.emu.CardEmulationViewModel 
        // Receives both Resources from provideResources and the separate resourcesProvider field,
        // plus a database repository.
        return new CardEmulationViewModel(AppComponent.provideResources(singletonImpl), singletonImpl.resourcesProvider.get(), activityImpl.createDatabaseRepository());

      case 12: // by.peltelin.avid.android.avidreader.features.details.info.DetailsInfoViewModel 
        // The card name parser comes from the singletonImpl provider; the database repository is
        // created fresh.
        return new DetailsInfoViewModel(AppComponent.provideResources(singletonImpl), activityImpl.createDatabaseRepository(), singletonImpl.cardNameParser.get());

      case 13: // by.peltelin.avid.android.avidreader.features.firstlaunch.crlload.FirstLaunchCrlLoadViewModel 
      {
        // Two CrlLoader instances are built, each with its own RecordMapper from a separate
        // createRecordMapper call but the same `dispatcher`; the view model receives them in that
        // order.
        RecordMapper recordMapper = activityImpl.createRecordMapper();
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        CrlLoader crlLoader = new CrlLoader(recordMapper, dispatcher);
        CrlLoader secondCrlLoader = new CrlLoader(activityImpl.createRecordMapper(), dispatcher);
        AppComponent appComponent = activityImpl.singletonImpl;
        // CertsProviderWrapper reads the certificate store provider; CardSettingsStore below uses
        // the plain shared preferences with `dispatcher`.
        CertsProviderWrapper certsProviderWrapper = new CertsProviderWrapper(appComponent.certificateStore.get());
        CardSettingsStore cardSettingsStore = new CardSettingsStore(dispatcher, appComponent.sharedPreferences.get());
        return new FirstLaunchCrlLoadViewModel(crlLoader, secondCrlLoader, certsProviderWrapper, cardSettingsStore);
      }

      case 14: // by.peltelin.avid.android.avidreader.features.firstlaunch.error.FirstLaunchErrorViewModel 
        // CertsProviderHolder wraps the same certificate store provider that case 13 uses.
        return new FirstLaunchErrorViewModel(new CertsProviderHolder(activityImpl.singletonImpl.certificateStore.get()));

      case 15: // by.peltelin.avid.android.avidreader.features.manage.error.ManageCardErrorViewModel 
        // Needs only the lifecycle owner, like cases 1, 2 and 18.
        return new ManageCardErrorViewModel(activityImpl.lifecycleOwner);

      case 16: // by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel 
      {
        // Manage-card flow: four command handlers share `dispatcher` and the controller provider,
        // but each gets its own card connector and its own ProtocolErrorTranslator from separate
        // calls.
        Resources resources = AppComponent.provideResources(singletonImpl);
        PureCardController pureCardController = singletonImpl.pureCardController.get();
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        AppComponent appComponent = activityImpl.singletonImpl;
        CardCommandHandler cardCommandHandler = new CardCommandHandler(dispatcher, appComponent.pureCardController.get(), activityImpl.createCardConnector(), new ProtocolErrorTranslator());
        // Only the change-PIN and unblock handlers also take a PIN1 cache reader; the command and
        // verify handlers do not.
        ChangePinCommandHandler changePinCommandHandler = new ChangePinCommandHandler(dispatcher, appComponent.pureCardController.get(), activityImpl.createCardConnector(), activityImpl.createPin1CacheReader(), new ProtocolErrorTranslator());
        UnblockCommandHandler unblockCommandHandler = new UnblockCommandHandler(dispatcher, appComponent.pureCardController.get(), activityImpl.createCardConnector(), activityImpl.createPin1CacheReader(), new ProtocolErrorTranslator());
        VerifyCommandHandler verifyCommandHandler = new VerifyCommandHandler(dispatcher, appComponent.pureCardController.get(), activityImpl.createCardConnector(), new ProtocolErrorTranslator());
        // CardOperationDispatcher takes the handlers by position in the order command, change PIN,
        // unblock, verify, so reordering arguments would route operations to the wrong handler.
        CardOperationDispatcher operationDispatcher = new CardOperationDispatcher(cardCommandHandler, changePinCommandHandler, unblockCommandHandler, verifyCommandHandler);
        NfcModule nfcModule = ViewModelComponent.createNfcModule(activityImpl);
        // Pin1CacheRepository reads both the encrypted prefs and the plain shared prefs.
        // CardPinManager receives the plain prefs again alongside it.
        Pin1CacheRepository pin1CacheRepository = new Pin1CacheRepository(AppComponent.provideEncryptedPrefs(appComponent), appComponent.sharedPreferences.get());
        CardPinManager cardPinManager = new CardPinManager(appComponent.sharedPreferences.get(), pin1CacheRepository);
        v0_2.q(dispatcher);
        BiometricUtil biometricUtil = new BiometricUtil(0);
        v0_2.q(dispatcher);
        ErrorMapper errorMapper = new ErrorMapper();
        // SettingsReader, PinStoreReader and the view model each receive a DatabaseRepository from
        // a separate createDatabaseRepository call, three calls in this case.
        SettingsReader settingsReader = new SettingsReader(activityImpl.createSettingsStore(), activityImpl.createDatabaseRepository());
        PinStoreReader pinStoreReader = new PinStoreReader(activityImpl.createPinStore(), activityImpl.createDatabaseRepository());
        return new ManageCardInteractViewModel(resources, pureCardController, operationDispatcher, nfcModule, cardPinManager, biometricUtil, errorMapper, settingsReader, pinStoreReader, activityImpl.createDatabaseRepository(), activityImpl.lifecycleOwner);
      }

      case 17: // by.peltelin.avid.android.avidreader.features.manage.list.ManageCardOperationListViewModel 
        // Takes no dependencies at all.
        return new ManageCardOperationListViewModel();

      case 18: // by.peltelin.avid.android.avidreader.features.manage.pin.ManageCardPinInputViewModel 
        return new ManageCardPinInputViewModel(activityImpl.lifecycleOwner);

      case 19: // by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel 
      {
        // Same as case 3 plus Resources from provideResources.
        BiometricPromptHelper biometricPromptHelper = singletonImpl.biometricPromptHelper.get();
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        PrefsFetcher prefsFetcher = new PrefsFetcher(dispatcher);
        return new ManageCardSavePinViewModel(biometricPromptHelper, prefsFetcher, AppComponent.provideResources(singletonImpl), activityImpl.lifecycleOwner);
      }

      case 20: // by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainViewModel 
      {
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        AppComponent appComponent = activityImpl.singletonImpl;
        // RequestCodeApi and ResetCodeApi call the code service directly, while validation goes
        // through a CodeApi wrapper; the service provider is read three times.
        RequestCodeApi requestCodeApi = new RequestCodeApi(dispatcher, appComponent.codeService.get());
        CodeApi codeApi = new CodeApi(dispatcher, appComponent.codeService.get());
        ValidateCodeApi validateCodeApi = new ValidateCodeApi(dispatcher, codeApi);
        ResetCodeApi resetCodeApi = new ResetCodeApi(dispatcher, appComponent.codeService.get());
        // This view model takes lifecycleOwner first rather than last.
        return new OneTimeCodeMainViewModel(activityImpl.lifecycleOwner, requestCodeApi, validateCodeApi, resetCodeApi);
      }

      case 21: // by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlViewModel 
      {
        // Proxy control: start, stop and the status monitor share `dispatcher`, and each reads
        // appModule.context separately before use.
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        AppComponent appComponent = activityImpl.singletonImpl;
        Context startContext = appComponent.appModule.context;
        v0_2.q(startContext);
        StartProxyUseCase startProxyUseCase = new StartProxyUseCase(dispatcher, startContext);
        Context stopContext = appComponent.appModule.context;
        v0_2.q(stopContext);
        StopProxyUseCase stopProxyUseCase = new StopProxyUseCase(dispatcher, stopContext);
        Context nfcContext = appComponent.appModule.context;
        v0_2.q(nfcContext);
        // NfcModule is constructed directly from the app context here, while other cases obtain it
        // from ViewModelComponent.createNfcModule.
        NfcModule nfcModule = new NfcModule(nfcContext);
        Context monitorContext = appComponent.appModule.context;
        v0_2.q(monitorContext);
        ProxyStatusMonitor proxyStatusMonitor = new ProxyStatusMonitor(dispatcher, monitorContext);
        return new ProxyControlViewModel(activityImpl.lifecycleOwner, startProxyUseCase, stopProxyUseCase, nfcModule, proxyStatusMonitor);
      }

      case 22: // by.peltelin.avid.android.avidreader.features.settings.about.SettingsAboutProgramViewModel 
      {
        // Three InfoProvider instances are built, each around its own AppInfoSource over the app
        // context; the first reads the context via activityImpl.singletonImpl, the other two via
        // the local appComponent.
        Context firstContext = activityImpl.singletonImpl.appModule.context;
        v0_2.q(firstContext);
        InfoProvider firstInfoProvider = new InfoProvider(new AppInfoSource(firstContext));
        AppComponent appComponent = activityImpl.singletonImpl;
        Context secondContext = appComponent.appModule.context;
        v0_2.q(secondContext);
        InfoProvider secondInfoProvider = new InfoProvider(new AppInfoSource(secondContext));
        Context thirdContext = appComponent.appModule.context;
        v0_2.q(thirdContext);
        InfoProvider thirdInfoProvider = new InfoProvider(new AppInfoSource(thirdContext));
        return new SettingsAboutProgramViewModel(firstInfoProvider, secondInfoProvider, thirdInfoProvider);
      }

      case 23: // by.peltelin.avid.android.avidreader.features.settings.delete.SettingsCardDeleteViewModel 
      {
        // Builds CarStoreLoader from CardDao and CardPrefsCleaner, the same pairing case 0 uses
        // for CardSaver with CardPrefsWriter.
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        AppComponent appComponent = activityImpl.singletonImpl;
        AppDatabase database = appComponent.appDatabase.get();
        CardDao cardDao = database.cardDao();
        CardPrefsCleaner cardPrefsCleaner = new CardPrefsCleaner(dispatcher, appComponent.sharedPreferences.get());
        return new SettingsCardDeleteViewModel(new CarStoreLoader(dispatcher, cardDao, cardPrefsCleaner));
      }

      case 24: // by.peltelin.avid.android.avidreader.features.settings.info.SettingsCertInfoViewModel 
      {
        // Two CrlSource instances over the same certificate store are built: one goes straight to
        // the view model, the other is wrapped by CrlRepository.
        CertificateListLoader certificateListLoader = new CertificateListLoader(activityImpl.singletonImpl.certificateStore.get());
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        AppComponent appComponent = activityImpl.singletonImpl;
        CrlSource crlSource = new CrlSource(dispatcher, appComponent.certificateStore.get());
        RecordMapper recordMapper = activityImpl.createRecordMapper();
        // CertDetailsMapper reads the certificate store provider directly rather than through a
        // CrlSource.
        CertDetailsMapper certDetailsMapper = new CertDetailsMapper(appComponent.certificateStore.get());
        v0_2.q(dispatcher);
        CrlSource repositorySource = new CrlSource(dispatcher, appComponent.certificateStore.get());
        CrlRepository crlRepository = new CrlRepository(dispatcher, repositorySource);
        return new SettingsCertInfoViewModel(certificateListLoader, crlSource, recordMapper, certDetailsMapper, crlRepository, activityImpl.lifecycleOwner);
      }

      case 25: // by.peltelin.avid.android.avidreader.features.settings.certs.SettingsCertificatesViewModel 
      {
        // Like case 24 but with a single CrlSource, used only inside the CrlRepository.
        CertificateListLoader certificateListLoader = new CertificateListLoader(activityImpl.singletonImpl.certificateStore.get());
        RecordMapper recordMapper = activityImpl.createRecordMapper();
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        CrlSource crlSource = new CrlSource(dispatcher, activityImpl.singletonImpl.certificateStore.get());
        CrlRepository crlRepository = new CrlRepository(dispatcher, crlSource);
        return new SettingsCertificatesViewModel(certificateListLoader, recordMapper, crlRepository);
      }

      case 26: // by.peltelin.avid.android.avidreader.features.settings.updating.SettingsCrlUpdatingConfigViewModel 
      {
        // SettingsRepository and SecureStore are taken from singletonImpl for the view model, and
        // PinSyncScheduler gets its own pair from separate create calls on activityImpl's
        // AppComponent.
        SettingsRepository settingsRepository = singletonImpl.createSettingsRepository();
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        // PinAttemptRepository reads the plain shared preferences from the singletonImpl field
        // with `dispatcher`.
        PinAttemptRepository pinAttemptRepository = new PinAttemptRepository(dispatcher, singletonImpl.sharedPreferences.get());
        SecureStore secureStore = singletonImpl.createSecureStore();
        v0_2.q(dispatcher);
        AppComponent appComponent = activityImpl.singletonImpl;
        Context context = appComponent.appModule.context;
        v0_2.q(context);
        PinSyncScheduler pinSyncScheduler = new PinSyncScheduler(dispatcher, context, appComponent.createSettingsRepository(), appComponent.createSecureStore());
        return new SettingsCrlUpdatingConfigViewModel(settingsRepository, pinAttemptRepository, secureStore, pinSyncScheduler, activityImpl.lifecycleOwner);
      }

      case 27: // by.peltelin.avid.android.avidreader.features.settings.logs.SettingsLogsViewModel 
      {
        // Builds SecureStore directly from `dispatcher` and the app context, unlike case 26, which
        // uses createSecureStore; LogRepository then takes the store first and `dispatcher`
        // second.
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        AppComponent appComponent = activityImpl.singletonImpl;
        Context context = appComponent.appModule.context;
        v0_2.q(context);
        SecureStore secureStore = new SecureStore(dispatcher, context);
        LogRepository logRepository = new LogRepository(secureStore, dispatcher);
        // The log file manager comes from singletonImpl.createLogger, and the view model also gets
        // the raw app context from singletonImpl.
        LogFileManager logFileManager = singletonImpl.createLogger();
        v0_2.q(appComponent.appModule.context);
        BiometricUtil biometricUtil = new BiometricUtil(0);
        Context appContext = singletonImpl.appModule.context;
        v0_2.q(appContext);
        return new SettingsLogsViewModel(logRepository, logFileManager, biometricUtil, appContext);
      }

      case 28: // by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel 
      {
        // Settings screen: repositories and stores from activityImpl's factories, then several
        // helpers over the plain shared preferences sharing `dispatcher`.
        DatabaseRepository databaseRepository = activityImpl.createDatabaseRepository();
        SettingsStore settingsStore = activityImpl.createSettingsStore();
        PinStore pinStore = activityImpl.createPinStore();
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        BiometricUtil biometricUtil = new BiometricUtil(0);
        v0_2.q(dispatcher);
        ErrorMapper errorMapper = new ErrorMapper();
        v0_2.q(dispatcher);
        AppComponent appComponent = activityImpl.singletonImpl;
        // PrefsWriter and CardPreferences each read the plain preferences provider with
        // `dispatcher`; settingsPreferences below is a further read of the same provider.
        PrefsWriter prefsWriter = new PrefsWriter(dispatcher, appComponent.sharedPreferences.get());
        CardPreferences cardPreferences = new CardPreferences(dispatcher, appComponent.sharedPreferences.get());
        SessionStore sessionStore = activityImpl.createSessionStore();
        SharedPreferences settingsPreferences = appComponent.sharedPreferences.get();
        Pin1CacheRepository pin1CacheRepository = new Pin1CacheRepository(AppComponent.provideEncryptedPrefs(appComponent), appComponent.sharedPreferences.get());
        // Pin1CacheSettings combines the plain prefs with Pin1CacheRepository, which reads both the
        // encrypted and the plain prefs. Pin1CacheWriter and Pin1CacheFlags below use only the plain
        // prefs.
        Pin1CacheSettings pin1CacheSettings = new Pin1CacheSettings(settingsPreferences, pin1CacheRepository);
        Pin1CacheWriter pin1CacheWriter = new Pin1CacheWriter(appComponent.sharedPreferences.get());
        Pin1CacheFlags pin1CacheFlags = new Pin1CacheFlags(appComponent.sharedPreferences.get());
        return new SettingsMainViewModel(databaseRepository, settingsStore, pinStore, biometricUtil, errorMapper, prefsWriter, cardPreferences, sessionStore, pin1CacheSettings, pin1CacheWriter, pin1CacheFlags, activityImpl.lifecycleOwner);
      }

      case 29: // by.peltelin.avid.android.avidreader.features.settings.pin.SettingsStorePinViewModel 
      {
        // Same wiring as case 3: the biometric prompt helper, a new PrefsFetcher on `dispatcher`,
        // and the lifecycle owner.
        BiometricPromptHelper biometricPromptHelper = singletonImpl.biometricPromptHelper.get();
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        return new SettingsStorePinViewModel(biometricPromptHelper, new PrefsFetcher(dispatcher), activityImpl.lifecycleOwner);
      }

      case 30: // by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricViewModel 
        // Sign biometric flow: command handler, response handler, reader service and card session
        // all come from static ViewModelComponent helpers called afresh here.
        return new SignBiometricViewModel(ViewModelComponent.createCommandHandler(activityImpl), ViewModelComponent.createResponseHandler(activityImpl), activityImpl.createSettingsStore(), activityImpl.createPinStore(), singletonImpl.biometricPromptHelper.get(), ViewModelComponent.createReaderService(activityImpl), ViewModelComponent.createCardSession(activityImpl), activityImpl.lifecycleOwner);

      case 31: // by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel 
      {
        // Mirrors case 5 but over signSessionRegistry: SignRequestProcessor takes the terminal
        // client, controller, registry, a new connector and a PIN1 cache reader.
        Resources resources = AppComponent.provideResources(singletonImpl);
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        AppComponent appComponent = activityImpl.singletonImpl;
        SignRequestProcessor requestProcessor = new SignRequestProcessor(dispatcher, appComponent.terminalClient.get(), appComponent.pureCardController.get(), appComponent.signSessionRegistry.get(), activityImpl.createCardConnector(), activityImpl.createPin1CacheReader());
        SignUriResolver uriResolver = new SignUriResolver(dispatcher, appComponent.terminalClient.get(), appComponent.signSessionRegistry.get());
        // BufferManager is built over the sign session registry provider.
        return new SignCardInteractViewModel(resources, requestProcessor, uriResolver, singletonImpl.pureCardController.get(), ViewModelComponent.createReaderService(activityImpl), ViewModelComponent.createCommandHandler(activityImpl), ViewModelComponent.createResponseHandler(activityImpl), new BufferManager(appComponent.signSessionRegistry.get()), ViewModelComponent.createCardSession(activityImpl), activityImpl.lifecycleOwner);
      }

      case 32: // by.peltelin.avid.android.avidreader.features.sign.error.SignErrorViewModel 
        // Needs only a card session and the lifecycle owner.
        return new SignErrorViewModel(ViewModelComponent.createCardSession(activityImpl), activityImpl.lifecycleOwner);

      case 33: // by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel 
        // The only case that uses both session registries: SignSessionReader and BufferWriter read
        // the sign registry, while SessionProvider reads the auth registry.
        return new SignInfoViewModel(new SignSessionReader(activityImpl.singletonImpl.signSessionRegistry.get()), new SettingsReader(activityImpl.createSettingsStore(), activityImpl.createDatabaseRepository()), new AppLocator(), new PinStoreReader(activityImpl.createPinStore(), activityImpl.createDatabaseRepository()), new BiometricUtil(0), ViewModelComponent.createReaderService(activityImpl), new SessionProvider(activityImpl.singletonImpl.authSessionRegistry.get()), ViewModelComponent.createNfcModule(activityImpl), ViewModelComponent.createCardSession(activityImpl), ViewModelComponent.createCommandHandler(activityImpl), ViewModelComponent.createResponseHandler(activityImpl), new BufferWriter(activityImpl.singletonImpl.signSessionRegistry.get()), ViewModelComponent.createAuthService(activityImpl), singletonImpl.biometricPromptHelper.get(), activityImpl.createSessionStore(), AppComponent.provideResources(singletonImpl), activityImpl.lifecycleOwner);

      case 34: // by.peltelin.avid.android.avidreader.features.sign.pin1.SignPin1InputViewModel 
        // BufferWriter is created anew over the sign registry, as in case 33, rather than shared.
        return new SignPin1InputViewModel(ViewModelComponent.createCommandHandler(activityImpl), new BufferWriter(activityImpl.singletonImpl.signSessionRegistry.get()), ViewModelComponent.createCardSession(activityImpl), ViewModelComponent.createAuthService(activityImpl), activityImpl.createSessionStore(), activityImpl.lifecycleOwner);

      case 35: // by.peltelin.avid.android.avidreader.features.sign.pin2bio.SignPin2BiometricViewModel 
        // PinStoreReader combines a new pin store and database repository, as in cases 16 and 33.
        return new SignPin2BiometricViewModel(new PinStoreReader(activityImpl.createPinStore(), activityImpl.createDatabaseRepository()), new BiometricUtil(0), ViewModelComponent.createReaderService(activityImpl), ViewModelComponent.createResponseHandler(activityImpl), ViewModelComponent.createCardSession(activityImpl), singletonImpl.biometricPromptHelper.get(), activityImpl.lifecycleOwner);

      case 36: // by.peltelin.avid.android.avidreader.features.sign.pin2.SignPin2InputViewModel 
        // Needs only the response handler, a card session and the lifecycle owner.
        return new SignPin2InputViewModel(ViewModelComponent.createResponseHandler(activityImpl), ViewModelComponent.createCardSession(activityImpl), activityImpl.lifecycleOwner);

      case 37: // by.peltelin.avid.android.avidreader.features.sign.preloader.SignPreloaderViewModel 
      {
        // Mirrors case 10 over the sign registry, with a card session where case 10 has a card
        // repository, and again no lifecycleOwner.
        Resources resources = AppComponent.provideResources(singletonImpl);
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        AppComponent appComponent = activityImpl.singletonImpl;
        CardUriService cardUriService = new CardUriService(dispatcher, appComponent.terminalClient.get(), appComponent.signSessionRegistry.get());
        SignPreloadStore signPreloadStore = singletonImpl.signPreloadStore.get();
        return new SignPreloaderViewModel(resources, cardUriService, signPreloadStore, ViewModelComponent.createCardSession(activityImpl));
      }

      case 38: // by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileViewModel 
      {
        // Four file helpers each wrap the file downloader provider, read once through
        // activityImpl.singletonImpl and three times through the local appComponent.
        SigningFileLoader signingFileLoader = new SigningFileLoader(activityImpl.singletonImpl.fileDownloader.get());
        AppComponent appComponent = activityImpl.singletonImpl;
        SigningFileSaver signingFileSaver = new SigningFileSaver(appComponent.fileDownloader.get());
        BelTlsFileOpener belTlsFileOpener = new BelTlsFileOpener(appComponent.fileDownloader.get());
        SigningFileCleaner signingFileCleaner = new SigningFileCleaner(appComponent.fileDownloader.get());
        c_2 dispatcher = M_2.b;
        v0_2.q(dispatcher);
        // PrefsFetcher is the last argument here, and no lifecycleOwner is passed.
        return new SigningFileViewModel(signingFileLoader, signingFileSaver, belTlsFileOpener, signingFileCleaner, new PrefsFetcher(dispatcher));
      }

      // Reached only for an id outside 0..38; the id is put into the AssertionError message.
      default: throw new AssertionError(providerId);
    }
  }
}
