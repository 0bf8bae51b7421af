/*
 * Builds and wires the whole Hilt dependency graph for the app. A root singleton component owns
 * the scoped providers, and child components serve retained activity state, activities, fragments,
 * views, view models and services, each keeping references to its parents. Callers start at
 * builder(), supply the application context module and call build(); each child is then made
 * through a builder handed out by its parent component. Scoped bindings are cached by DoubleCheck
 * or SingleCheck wrappers around id-switched providers, while unscoped ones are rebuilt by small
 * factory methods on every request. Singleton objects are reached only through the SingletonCImpl
 * instance each child was given.
 */
package by.peltelin.avid.android.avidreader.app;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper;
import by.peltelin.avid.android.avidreader.activity.MainActivity;
import by.peltelin.avid.android.avidreader.activity.MainActivity_MembersInjector;
import by.peltelin.avid.android.avidreader.db.AppDatabase;
import by.peltelin.avid.android.avidreader.db.CardRepository;
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule;
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule_ProvideAppDatabaseFactory;
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule_ProvideAppSharedPreferencesFactory;
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule_ProvideCardRepositoryFactory;
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule_ProvideDefaultSharedPreferencesFactory;
import by.peltelin.avid.android.avidreader.di.CoroutineModule;
import by.peltelin.avid.android.avidreader.di.CoroutineModule_ProvideIODispatcherFactory;
import by.peltelin.avid.android.avidreader.di.FileDownloadingModule;
import by.peltelin.avid.android.avidreader.di.FileDownloadingModule_ProvideBelTlsPartialFileDownloaderFactory;
import by.peltelin.avid.android.avidreader.di.HceModule;
import by.peltelin.avid.android.avidreader.di.HceModule_ProvideHceManagerFactory;
import by.peltelin.avid.android.avidreader.di.PrivateStorageModule;
import by.peltelin.avid.android.avidreader.di.PrivateStorageModule_ProvidePin1CachePrivateStorageFactory;
import by.peltelin.avid.android.avidreader.di.RuntimeEnvironmentModule;
import by.peltelin.avid.android.avidreader.di.RuntimeEnvironmentModule_ProvideBaseContextUtilFactory;
import by.peltelin.avid.android.avidreader.di.RuntimeEnvironmentModule_ProvideBiometricPromptHelperFactory;
import by.peltelin.avid.android.avidreader.di.RuntimeEnvironmentModule_ProvideResourcesFactory;
import by.peltelin.avid.android.avidreader.di.SystemModule;
import by.peltelin.avid.android.avidreader.di.SystemModule_ProvideAuditLogHolderFactory;
import by.peltelin.avid.android.avidreader.di.SystemModule_ProvideAuthSessionHolderFactory;
import by.peltelin.avid.android.avidreader.di.SystemModule_ProvideCAStorageCachedParallelLoadingImplFactory;
import by.peltelin.avid.android.avidreader.di.SystemModule_ProvideCAStorageFactory;
import by.peltelin.avid.android.avidreader.di.SystemModule_ProvideCertsProviderFactory;
import by.peltelin.avid.android.avidreader.di.SystemModule_ProvideGetAuthSessionIdFromUrlUseCaseFactory;
import by.peltelin.avid.android.avidreader.di.SystemModule_ProvideGetCardOwnerNameUseCaseFactory;
import by.peltelin.avid.android.avidreader.di.SystemModule_ProvideGetProxyConfigUseCaseFactory;
import by.peltelin.avid.android.avidreader.di.SystemModule_ProvideGetSignSessionIdFromUrlUseCaseFactory;
import by.peltelin.avid.android.avidreader.di.SystemModule_ProvideIdCardEngineFactory;
import by.peltelin.avid.android.avidreader.di.SystemModule_ProvideOneTimeCodeClientFactory;
import by.peltelin.avid.android.avidreader.di.SystemModule_ProvidePureCardControllerFactory;
import by.peltelin.avid.android.avidreader.di.SystemModule_ProvidePureTerminalClientFactory;
import by.peltelin.avid.android.avidreader.di.SystemModule_ProvideSignSessionHolderFactory;
import by.peltelin.avid.android.avidreader.di.SystemModule_ProvideTerminalResourceFactory;
import by.peltelin.avid.android.avidreader.downloader.FileDownloader;
import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel;
import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.adding.error.AddCardErrorViewModel;
import by.peltelin.avid.android.avidreader.features.adding.error.AddCardErrorViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.adding.pin.AddCardPinInputViewModel;
import by.peltelin.avid.android.avidreader.features.adding.pin.AddCardPinInputViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.adding.savepin.AddCardSavePinViewModel;
import by.peltelin.avid.android.avidreader.features.adding.savepin.AddCardSavePinViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.adding.success.AddCardSuccessViewModel;
import by.peltelin.avid.android.avidreader.features.adding.success.AddCardSuccessViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel;
import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.auth.error.AuthErrorViewModel;
import by.peltelin.avid.android.avidreader.features.auth.error.AuthErrorViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel;
import by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel;
import by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel;
import by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.auth.preloader.AuthPreloaderViewModel;
import by.peltelin.avid.android.avidreader.features.auth.preloader.AuthPreloaderViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.details.info.DetailsInfoViewModel;
import by.peltelin.avid.android.avidreader.features.details.info.DetailsInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.emulation.emu.CardEmulationViewModel;
import by.peltelin.avid.android.avidreader.features.emulation.emu.CardEmulationViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.firstlaunch.crlload.FirstLaunchCrlLoadViewModel;
import by.peltelin.avid.android.avidreader.features.firstlaunch.crlload.FirstLaunchCrlLoadViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.firstlaunch.error.FirstLaunchErrorViewModel;
import by.peltelin.avid.android.avidreader.features.firstlaunch.error.FirstLaunchErrorViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.manage.audit.ManageCardAuditViewModel;
import by.peltelin.avid.android.avidreader.features.manage.audit.ManageCardAuditViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel;
import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.manage.error.ManageCardErrorViewModel;
import by.peltelin.avid.android.avidreader.features.manage.error.ManageCardErrorViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.manage.list.ManageCardOperationListViewModel;
import by.peltelin.avid.android.avidreader.features.manage.list.ManageCardOperationListViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.manage.pin.ManageCardPinInputViewModel;
import by.peltelin.avid.android.avidreader.features.manage.pin.ManageCardPinInputViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel;
import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainViewModel;
import by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlViewModel;
import by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.settings.about.SettingsAboutProgramViewModel;
import by.peltelin.avid.android.avidreader.features.settings.about.SettingsAboutProgramViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.settings.certs.SettingsCertificatesViewModel;
import by.peltelin.avid.android.avidreader.features.settings.certs.SettingsCertificatesViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.settings.delete.SettingsCardDeleteViewModel;
import by.peltelin.avid.android.avidreader.features.settings.delete.SettingsCardDeleteViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.settings.info.SettingsCertInfoViewModel;
import by.peltelin.avid.android.avidreader.features.settings.info.SettingsCertInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.settings.logs.SettingsLogsViewModel;
import by.peltelin.avid.android.avidreader.features.settings.logs.SettingsLogsViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel;
import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.settings.pin.SettingsStorePinViewModel;
import by.peltelin.avid.android.avidreader.features.settings.pin.SettingsStorePinViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.settings.updating.SettingsCrlUpdatingConfigViewModel;
import by.peltelin.avid.android.avidreader.features.settings.updating.SettingsCrlUpdatingConfigViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricViewModel;
import by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel;
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.sign.error.SignErrorViewModel;
import by.peltelin.avid.android.avidreader.features.sign.error.SignErrorViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel;
import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileViewModel;
import by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.sign.pin1.SignPin1InputViewModel;
import by.peltelin.avid.android.avidreader.features.sign.pin1.SignPin1InputViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.sign.pin2.SignPin2InputViewModel;
import by.peltelin.avid.android.avidreader.features.sign.pin2.SignPin2InputViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.sign.pin2bio.SignPin2BiometricViewModel;
import by.peltelin.avid.android.avidreader.features.sign.pin2bio.SignPin2BiometricViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.features.sign.preloader.SignPreloaderViewModel;
import by.peltelin.avid.android.avidreader.features.sign.preloader.SignPreloaderViewModel_HiltModules_KeyModule_ProvideFactory;
import by.peltelin.avid.android.avidreader.id_card.ExtractGetSerialCommandResultUseCase;
import by.peltelin.avid.android.avidreader.id_card.IdCardEngine;
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController;
import by.peltelin.avid.android.avidreader.privatestorage.PrivateStorage;
import by.peltelin.avid.android.avidreader.proxy.ProxyForegroundService;
import by.peltelin.avid.android.avidreader.proxy.ProxyForegroundService_MembersInjector;
import by.peltelin.avid.android.avidreader.terminal.CAStorage;
import by.peltelin.avid.android.avidreader.terminal.CAStorageCachedParallelLoadingImpl;
import by.peltelin.avid.android.avidreader.terminal.CertsProvider;
import by.peltelin.avid.android.avidreader.terminal.TerminalResource;
import by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeClient;
import by.peltelin.avid.android.avidreader.terminal.pure.AuthSessionHolder;
import by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClient;
import by.peltelin.avid.android.avidreader.terminal.pure.SignSessionHolder;
import by.peltelin.avid.android.avidreader.ui.StartFragment;
import by.peltelin.avid.android.avidreader.ui.StartFragment_MembersInjector;
import by.peltelin.avid.android.avidreader.usecases.DecomposeIdCardProtocolException;
import by.peltelin.avid.android.avidreader.usecases.IdCardExceptionToBusinessLogicException;
import by.peltelin.avid.android.avidreader.usecases.LocalizeErrorMessage;
import by.peltelin.avid.android.avidreader.usecases.app.GetAppInstallationId;
import by.peltelin.avid.android.avidreader.usecases.app.GetAppLibs;
import by.peltelin.avid.android.avidreader.usecases.app.GetAppVersion;
import by.peltelin.avid.android.avidreader.usecases.app.GoToDeepLink;
import by.peltelin.avid.android.avidreader.usecases.audit.AuditLogHolder;
import by.peltelin.avid.android.avidreader.usecases.audit.ReadAuditLogFromCard;
import by.peltelin.avid.android.avidreader.usecases.auth.AuthWithCardUseCase;
import by.peltelin.avid.android.avidreader.usecases.auth.CancelAuthUseCase;
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthReturnUriUseCase;
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthSessionIdFromUrlUseCase;
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthSessionParamBySessionId;
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthUsedBrowserBySessionId;
import by.peltelin.avid.android.avidreader.usecases.auth.SetPin1ToAuthSession;
import by.peltelin.avid.android.avidreader.usecases.auth.StartNewAuthSessionUseCase;
import by.peltelin.avid.android.avidreader.usecases.card.ClearLastCardIdUseCase;
import by.peltelin.avid.android.avidreader.usecases.card.ClearPin1FromPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.ClearPin2FromPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.DeleteSavedCardUseCase;
import by.peltelin.avid.android.avidreader.usecases.card.DiscoverAndSaveCardUseCase;
import by.peltelin.avid.android.avidreader.usecases.card.DiscoverCardUseCase;
import by.peltelin.avid.android.avidreader.usecases.card.GetCardOwnerNameUseCase;
import by.peltelin.avid.android.avidreader.usecases.card.GetCurrentStoredCard;
import by.peltelin.avid.android.avidreader.usecases.card.GetPin1FromPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.GetPin2FromPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.GetSessionCheckIdCardSerialRule;
import by.peltelin.avid.android.avidreader.usecases.card.IsCurrentStoredCardBelongToUnderageUser;
import by.peltelin.avid.android.avidreader.usecases.card.IsPin1InPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.IsPin2InPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin1EncodedOrNull;
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin2EncodedOrNull;
import by.peltelin.avid.android.avidreader.usecases.card.SaveCardUseCase;
import by.peltelin.avid.android.avidreader.usecases.card.SaveLastCardIdUseCase;
import by.peltelin.avid.android.avidreader.usecases.card.SavePinIntoPrivateStorage;
import by.peltelin.avid.android.avidreader.usecases.card.SetSessionCheckIdCardSerialRule;
import by.peltelin.avid.android.avidreader.usecases.certs.GetCRLComplexStatus;
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCRLsStatusFlow;
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCrlInfo;
import by.peltelin.avid.android.avidreader.usecases.certs.LoadRootCertsInfo;
import by.peltelin.avid.android.avidreader.usecases.certs.UpdateCRL;
import by.peltelin.avid.android.avidreader.usecases.crls.GetCrlLoadFailedUrlsUseCase;
import by.peltelin.avid.android.avidreader.usecases.crls.GetCrlUpdatePeriodInHoursUseCase;
import by.peltelin.avid.android.avidreader.usecases.crls.GetTotalCrlCountUseCase;
import by.peltelin.avid.android.avidreader.usecases.crls.InitCrlUpdateWorkManagerUseCase;
import by.peltelin.avid.android.avidreader.usecases.crls.LoadedCrlCountFlow;
import by.peltelin.avid.android.avidreader.usecases.crls.SaveCrlUpdatePeriodUseCase;
import by.peltelin.avid.android.avidreader.usecases.crls.SetCrlUpdateWorkManagerUseCase;
import by.peltelin.avid.android.avidreader.usecases.crls.TryLoadAllCrlUseCase;
import by.peltelin.avid.android.avidreader.usecases.crls.UpdateAllCrlsNowUseCase;
import by.peltelin.avid.android.avidreader.usecases.downloader.AddFileToDownloaderQueue;
import by.peltelin.avid.android.avidreader.usecases.downloader.GetLastDownloadedFileInfo;
import by.peltelin.avid.android.avidreader.usecases.downloader.RetrieveInternetFileSize;
import by.peltelin.avid.android.avidreader.usecases.downloader.ShowDownloadedFile;
import by.peltelin.avid.android.avidreader.usecases.downloader.StopDownloading;
import by.peltelin.avid.android.avidreader.usecases.firstlaunch.GetFirstLaunchFinishedUseCase;
import by.peltelin.avid.android.avidreader.usecases.firstlaunch.SetFirstLaunchCrlLoadFinishedUseCase;
import by.peltelin.avid.android.avidreader.usecases.hint.GetCardUsageCounter;
import by.peltelin.avid.android.avidreader.usecases.hint.GetHintDisplaySettings;
import by.peltelin.avid.android.avidreader.usecases.hint.GetShareCardCounter;
import by.peltelin.avid.android.avidreader.usecases.hint.IncrementCardUsageCounter;
import by.peltelin.avid.android.avidreader.usecases.hint.IncrementShareCardCounter;
import by.peltelin.avid.android.avidreader.usecases.hint.SaveHintDisplaySettings;
import by.peltelin.avid.android.avidreader.usecases.log.GetAvailableLogList;
import by.peltelin.avid.android.avidreader.usecases.log.GetSavedLogFilesList;
import by.peltelin.avid.android.avidreader.usecases.log.SaveCurrentLogFile;
import by.peltelin.avid.android.avidreader.usecases.log.SaveLogFileToDownloadsDirectory;
import by.peltelin.avid.android.avidreader.usecases.manage.ChangePin1UseCase;
import by.peltelin.avid.android.avidreader.usecases.manage.ChangePin2UseCase;
import by.peltelin.avid.android.avidreader.usecases.manage.ManagePinActionUseCase;
import by.peltelin.avid.android.avidreader.usecases.manage.UnblockPinUseCase;
import by.peltelin.avid.android.avidreader.usecases.manage.UnsuspendPin1UseCase;
import by.peltelin.avid.android.avidreader.usecases.onetimecode.RetrieveTaskByOneTimeCodeSession;
import by.peltelin.avid.android.avidreader.usecases.onetimecode.StartOneTimeCodeSession;
import by.peltelin.avid.android.avidreader.usecases.onetimecode.UpdateOneTimeCodeSession;
import by.peltelin.avid.android.avidreader.usecases.onetimecode.WatchForOneTimeCodeTaskResult;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.ClearPin1Cache;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.ClearPin1CacheForCard;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1CacheValidityPeriod;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1CachingEnabled;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.GetPin1FromCache;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.Pin1CachingAuthSuccessReceiver;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.SavePin1ToCache;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.SetPin1CacheValidityPeriod;
import by.peltelin.avid.android.avidreader.usecases.pin1cache.SetPin1CachingEnabled;
import by.peltelin.avid.android.avidreader.usecases.proxy.GetProxyConfigUseCase;
import by.peltelin.avid.android.avidreader.usecases.proxy.GetProxyServiceStatus;
import by.peltelin.avid.android.avidreader.usecases.proxy.StartProxyService;
import by.peltelin.avid.android.avidreader.usecases.proxy.StopProxyService;
import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase;
import by.peltelin.avid.android.avidreader.usecases.sign.GetPin2FromSignSession;
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignReturnUriUseCase;
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignSessionIdFromUrlUseCase;
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignSessionParamBySessionId;
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignUsedBrowserBySessionId;
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin1ToSignSession;
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin2ToSignSession;
import by.peltelin.avid.android.avidreader.usecases.sign.SignWithCardUseCase;
import by.peltelin.avid.android.avidreader.usecases.sign.StartNewSignSessionUseCase;
import by.peltelin.avid.android.avidreader.util.HintUtils;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Entry point of the graph. It holds no state itself and exposes only builder(). All wiring lives
 * in the nested builders and component implementations, which are private, so callers see only the
 * AvApp_HiltComponents types these classes extend or implement.
 */
@SuppressWarnings("ALL")
public final class DaggerAvApp_HiltComponents_SingletonC {
    
    /**
     * Private so that builder() is the only way in. No instance of the outer class is ever needed,
     * because every nested type is static.
     */
    private DaggerAvApp_HiltComponents_SingletonC() {
    }
    
    /**
     * Returns a fresh Builder on each call, and builders share nothing. Two calls each followed by
     * build() would produce two independent singleton graphs, each with its own database,
     * preferences and session holders.
     */
    public static Builder builder() {
        return new Builder();
    }
    
    public static final class Builder {
        
        /**
         * The only module whose instance the component keeps. It is the source of the application
         * Context used by nearly every binding below, and it stays null until
         * applicationContextModule() is called.
         */
        private ApplicationContextModule applicationContextModule;
        
        private Builder() {
        }
        
        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            // checkNotNull throws NullPointerException at once on a null module. The failure then
            // points at the setter call instead of showing up later inside build().
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder appDatabaseModule(AppDatabaseModule appDatabaseModule) {
            // The module argument is discarded, yet checkNotNull still runs, so passing null
            // throws NullPointerException even though a non-null value changes nothing. The same
            // holds for each deprecated setter below. Their modules are reached only through
            // static factory calls such as
            // CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), so no instance is
            // ever needed.
            Preconditions.checkNotNull(appDatabaseModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder coroutineModule(CoroutineModule coroutineModule) {
            Preconditions.checkNotNull(coroutineModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder fileDownloadingModule(FileDownloadingModule fileDownloadingModule) {
            Preconditions.checkNotNull(fileDownloadingModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder hceModule(HceModule hceModule) {
            Preconditions.checkNotNull(hceModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
            Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder hiltWrapper_WorkerFactoryModule(HiltWrapper_WorkerFactoryModule hiltWrapper_WorkerFactoryModule) {
            Preconditions.checkNotNull(hiltWrapper_WorkerFactoryModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder privateStorageModule(PrivateStorageModule privateStorageModule) {
            Preconditions.checkNotNull(privateStorageModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder runtimeEnvironmentModule(RuntimeEnvironmentModule runtimeEnvironmentModule) {
            Preconditions.checkNotNull(runtimeEnvironmentModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder systemModule(SystemModule systemModule) {
            Preconditions.checkNotNull(systemModule);
            return this;
        }
        
        /**
         * Finishes the root component. checkBuilderRequirement throws IllegalStateException when
         * applicationContextModule() was never called. Otherwise a new SingletonCImpl is
         * constructed; its constructor fills every scoped provider field but creates none of the
         * scoped objects yet.
         */
        public AvApp_HiltComponents.SingletonC build() {
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            return new SingletonCImpl(applicationContextModule);
        }
    }
    
    /**
     * Creates the activity-retained child of a given singleton component. It is handed out by
     * SingletonCImpl.retainedComponentBuilder(), so the parent reference is fixed at construction
     * and only the SavedStateHandleHolder has to be supplied before build().
     */
    private static final class ActivityRetainedCBuilder implements AvApp_HiltComponents.ActivityRetainedC.Builder {
        
        private final SingletonCImpl singletonCImpl;
        
        /**
         * Null until savedStateHandleHolder() is called; build() refuses to go on while it is
         * still unset.
         */
        private SavedStateHandleHolder savedStateHandleHolder;
        
        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }
        
        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            // A null holder is rejected here, and an unset one is rejected later by build(), so
            // both cases fail before any retained component exists.
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }
        
        @Override
        public AvApp_HiltComponents.ActivityRetainedC build() {
            // After the requirement check, the holder goes to ActivityRetainedCImpl, whose
            // retained lifecycle provider is created per component instance and not shared with
            // other retained components.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
        }
    }
    
    /**
     * Builder for the per-service child component, reached through
     * SingletonCImpl.serviceComponentBuilder(). Services sit directly under the singleton scope,
     * so this builder carries no activity or retained parent.
     */
    private static final class ServiceCBuilder implements AvApp_HiltComponents.ServiceC.Builder {
        
        private final SingletonCImpl singletonCImpl;
        
        private Service service;
        
        private ServiceCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }
        
        @Override
        public ServiceCBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }
        
        @Override
        public AvApp_HiltComponents.ServiceC build() {
            // The Service must be set first. ServiceCImpl receives it together with the singleton
            // parent, the only component its injections can resolve from.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceCImpl(singletonCImpl, service);
        }
    }
    
    /**
     * Builder for a view attached under a fragment. It captures the whole chain of ancestors
     * (singleton, retained, activity, fragment) because the resulting component keeps references
     * to all four; only the View itself is set afterwards.
     */
    private static final class ViewWithFragmentCBuilder implements AvApp_HiltComponents.ViewWithFragmentC.Builder {
        
        private final SingletonCImpl singletonCImpl;
        
        private final ActivityRetainedCImpl activityRetainedCImpl;
        
        private final ActivityCImpl activityCImpl;
        
        private final FragmentCImpl fragmentCImpl;
        
        private View view;
        
        private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                FragmentCImpl fragmentCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }
        
        @Override
        public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
        
        @Override
        public AvApp_HiltComponents.ViewWithFragmentC build() {
            // A missing View makes checkBuilderRequirement throw IllegalStateException. Otherwise
            // the view is handed to the constructor together with the four captured ancestors.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
        }
    }
    
    /**
     * Builder for the per-view-model component. Its parent is the activity-retained component and
     * not an activity, so anything built from it can reach singleton and retained bindings but
     * never an Activity, Fragment or View instance.
     */
    private static final class ViewModelCBuilder implements AvApp_HiltComponents.ViewModelC.Builder {
        
        private final SingletonCImpl singletonCImpl;
        
        private final ActivityRetainedCImpl activityRetainedCImpl;
        
        private SavedStateHandle savedStateHandle;
        
        /**
         * Required by build() alongside the handle, then forwarded to the ViewModelCImpl
         * constructor.
         */
        private ViewModelLifecycle viewModelLifecycle;
        
        private ViewModelCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
        
        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            // The handle set here becomes the single SavedStateHandle field of the resulting
            // component. Every view model constructed through that component receives this same
            // object.
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }
        
        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }
        
        @Override
        public AvApp_HiltComponents.ViewModelC build() {
            // Both inputs are mandatory. A missing SavedStateHandle or ViewModelLifecycle makes
            // build() throw IllegalStateException, checked in that order, before a ViewModelCImpl
            // is created.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }
    }
    
    /**
     * Builder for a view whose component hangs directly under an activity, with no fragment in
     * between. It captures the singleton, retained and activity parents and takes the View last.
     */
    private static final class ViewCBuilder implements AvApp_HiltComponents.ViewC.Builder {
        
        private final SingletonCImpl singletonCImpl;
        
        private final ActivityRetainedCImpl activityRetainedCImpl;
        
        private final ActivityCImpl activityCImpl;
        
        private View view;
        
        private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
        
        @Override
        public ViewCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
        
        @Override
        public AvApp_HiltComponents.ViewC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
        }
    }
    
    /**
     * Builder for the activity component, handed out by
     * ActivityRetainedCImpl.activityComponentBuilder(). Every activity built from the same
     * retained component shares that component's retained lifecycle, while each build() yields a
     * new ActivityCImpl.
     */
    private static final class ActivityCBuilder implements AvApp_HiltComponents.ActivityC.Builder {
        
        private final SingletonCImpl singletonCImpl;
        
        private final ActivityRetainedCImpl activityRetainedCImpl;
        
        private Activity activity;
        
        private ActivityCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
        
        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }
        
        @Override
        public AvApp_HiltComponents.ActivityC build() {
            // Fails with IllegalStateException when activity() was not called. The Activity is
            // then passed to ActivityCImpl, which keeps only its parent references.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }
    }
    
    /**
     * Builder for the fragment component, obtained from ActivityCImpl.fragmentComponentBuilder().
     * It needs the Fragment before build() and keeps the three ancestors, so the fragment
     * component can in turn create view-with-fragment builders.
     */
    private static final class FragmentCBuilder implements AvApp_HiltComponents.FragmentC.Builder {
        
        private final SingletonCImpl singletonCImpl;
        
        private final ActivityRetainedCImpl activityRetainedCImpl;
        
        private final ActivityCImpl activityCImpl;
        
        private Fragment fragment;
        
        private FragmentCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
        
        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }
        
        @Override
        public AvApp_HiltComponents.FragmentC build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }
    }
    
    /**
     * Component for a view nested in a fragment. It stores references to its four ancestors and
     * declares no injection methods of its own in this graph, so constructing it allocates nothing
     * beyond the component object.
     */
    private static final class ViewWithFragmentCImpl extends AvApp_HiltComponents.ViewWithFragmentC {
        
        private final SingletonCImpl singletonCImpl;
        
        private final ActivityRetainedCImpl activityRetainedCImpl;
        
        private final ActivityCImpl activityCImpl;
        
        private final FragmentCImpl fragmentCImpl;
        
        private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;
        
        private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                FragmentCImpl fragmentCImpl, View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
            
            
        }
    }
    
    /**
     * Fragment-level component. It injects StartFragment and, for view model creation, defers to
     * its activity, so a fragment and its host activity resolve view models from the same key set.
     * Objects it builds for StartFragment are unscoped and rebuilt on every injection.
     */
    private static final class FragmentCImpl extends AvApp_HiltComponents.FragmentC {
        
        private final SingletonCImpl singletonCImpl;
        
        private final ActivityRetainedCImpl activityRetainedCImpl;
        
        private final ActivityCImpl activityCImpl;
        
        /**
         * Self-reference, so that this component can be passed to the view-with-fragment builder
         * in the same way as the parent fields.
         */
        private final FragmentCImpl fragmentCImpl = this;
        
        private FragmentCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                Fragment fragmentParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            
            
        }
        
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the activity component, which builds a new InternalFactoryFactory and a
            // new ViewModelCBuilder on every call. No factory is cached at fragment level.
            return activityCImpl.getHiltInternalFactoryFactory();
        }
        
        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // Each call returns a new builder wired to this fragment and its ancestors. The
            // ViewWithFragmentCImpl is created only when that builder's build() runs.
            return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
        }
        
        @Override
        public void injectStartFragment(StartFragment startFragment) {
            // The public injection method forwards to a private helper that returns the instance,
            // the same shape every inject method in this graph uses.
            injectStartFragment2(startFragment);
        }
        
        private HintUtils hintUtils() {
            // Builds a new HintUtils per injection from the application context and six freshly
            // built use cases. Those use cases are new objects, but they wrap the singleton
            // SharedPreferences and AppDatabase, so every HintUtils works against the same stored
            // state.
            return new HintUtils(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), getHintDisplaySettings(), getCurrentStoredCard(), loadPin1EncodedOrNull(), loadPin2EncodedOrNull(), getCardUsageCounter(), getShareCardCounter());
        }
        
        private GetHintDisplaySettings getHintDisplaySettings() {
            // Reads through the app-specific SharedPreferences (singleton provider id 5), not the
            // default preferences held by provider id 10.
            return new GetHintDisplaySettings(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideAppSharedPreferencesProvider.get());
        }
        
        private GetCurrentStoredCard getCurrentStoredCard() {
            // Needs the database and both preference stores, all from DoubleCheck providers. The
            // first call of this method therefore creates the database and the preferences if
            // nothing has requested them yet.
            return new GetCurrentStoredCard(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideAppDatabaseProvider.get(), singletonCImpl.provideAppSharedPreferencesProvider.get(), singletonCImpl.provideDefaultSharedPreferencesProvider.get());
        }
        
        private LoadPin1EncodedOrNull loadPin1EncodedOrNull() {
            // Encoded PIN values come from the default SharedPreferences (provider id 10), the
            // same store LoadPin2EncodedOrNull uses below. The hint counters use the app
            // preferences instead.
            return new LoadPin1EncodedOrNull(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideDefaultSharedPreferencesProvider.get());
        }
        
        private LoadPin2EncodedOrNull loadPin2EncodedOrNull() {
            return new LoadPin2EncodedOrNull(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideDefaultSharedPreferencesProvider.get());
        }
        
        private GetCardUsageCounter getCardUsageCounter() {
            return new GetCardUsageCounter(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideAppSharedPreferencesProvider.get());
        }
        
        private GetShareCardCounter getShareCardCounter() {
            return new GetShareCardCounter(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideAppSharedPreferencesProvider.get());
        }
        
        private StartFragment injectStartFragment2(StartFragment instance) {
            // HintUtils is injected first, then the owner-name use case. That use case is a
            // singleton reached through provider id 11, so every StartFragment shares one
            // GetCardOwnerNameUseCase while each one gets its own HintUtils.
            StartFragment_MembersInjector.injectHintUtils(instance, hintUtils());
            StartFragment_MembersInjector.injectGetCardOwnerNameUseCase(instance, singletonCImpl.provideGetCardOwnerNameUseCaseProvider.get());
            return instance;
        }
    }
    
    /**
     * Component for a view attached directly to an activity. Like the view-with-fragment
     * component, it keeps only its parent references and offers no injection methods here.
     */
    private static final class ViewCImpl extends AvApp_HiltComponents.ViewC {
        
        private final SingletonCImpl singletonCImpl;
        
        private final ActivityRetainedCImpl activityRetainedCImpl;
        
        private final ActivityCImpl activityCImpl;
        
        private final ViewCImpl viewCImpl = this;
        
        private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            
            
        }
    }
    
    /**
     * Per-view-model component. Hilt's view model factory builds one through ViewModelCBuilder
     * when it must create a view model and looks the requested class up in getHiltViewModelMap();
     * the matching SwitchingProvider then constructs it. The helper methods below are unscoped, so
     * each call builds a new use case object, while singleton objects are fetched from
     * SingletonCImpl's cached providers.
     */
    private static final class ViewModelCImpl extends AvApp_HiltComponents.ViewModelC {
        
        private final SingletonCImpl singletonCImpl;
        
        private final ActivityRetainedCImpl activityRetainedCImpl;
        
        /**
         * Stored so that SwitchingProvider cases can pass it to view model constructors. Every
         * view model made through this component instance receives this exact handle.
         */
        private final SavedStateHandle savedStateHandle;
        
        /**
         * Self-reference handed to each SwitchingProvider in initialize(), so the providers can
         * call the private helper methods of this component.
         */
        private final ViewModelCImpl viewModelCImpl = this;
        
        /**
         * One provider per view model, filled in initialize() and read by getHiltViewModelMap().
         * None is wrapped in DoubleCheck, so each get() constructs a new view model.
         */
        private Provider<AddCardCardInteractViewModel> addCardCardInteractViewModelProvider;
        
        private Provider<AddCardErrorViewModel> addCardErrorViewModelProvider;
        
        private Provider<AddCardPinInputViewModel> addCardPinInputViewModelProvider;
        
        private Provider<AddCardSavePinViewModel> addCardSavePinViewModelProvider;
        
        private Provider<AddCardSuccessViewModel> addCardSuccessViewModelProvider;
        
        private Provider<AuthCardInteractViewModel> authCardInteractViewModelProvider;
        
        private Provider<AuthErrorViewModel> authErrorViewModelProvider;
        
        private Provider<AuthInfoViewModel> authInfoViewModelProvider;
        
        /**
         * Provider for a second class also named AuthInfoViewModel, from the infowithpin1 package.
         * The fully qualified type keeps it apart from authInfoViewModelProvider in both the field
         * type and the map key.
         */
        private Provider<by.peltelin.avid.android.avidreader.features.auth.infowithpin1.AuthInfoViewModel> authInfoViewModelProvider2;
        
        private Provider<AuthPin1BiometricViewModel> authPin1BiometricViewModelProvider;
        
        private Provider<AuthPin1InputViewModel> authPin1InputViewModelProvider;
        
        private Provider<AuthPreloaderViewModel> authPreloaderViewModelProvider;
        
        private Provider<CardEmulationViewModel> cardEmulationViewModelProvider;
        
        private Provider<DetailsInfoViewModel> detailsInfoViewModelProvider;
        
        private Provider<FirstLaunchCrlLoadViewModel> firstLaunchCrlLoadViewModelProvider;
        
        private Provider<FirstLaunchErrorViewModel> firstLaunchErrorViewModelProvider;
        
        private Provider<ManageCardAuditViewModel> manageCardAuditViewModelProvider;
        
        private Provider<ManageCardErrorViewModel> manageCardErrorViewModelProvider;
        
        private Provider<ManageCardInteractViewModel> manageCardInteractViewModelProvider;
        
        private Provider<ManageCardOperationListViewModel> manageCardOperationListViewModelProvider;
        
        private Provider<ManageCardPinInputViewModel> manageCardPinInputViewModelProvider;
        
        private Provider<ManageCardSavePinViewModel> manageCardSavePinViewModelProvider;
        
        private Provider<OneTimeCodeMainViewModel> oneTimeCodeMainViewModelProvider;
        
        private Provider<ProxyControlViewModel> proxyControlViewModelProvider;
        
        private Provider<SettingsAboutProgramViewModel> settingsAboutProgramViewModelProvider;
        
        private Provider<SettingsCardDeleteViewModel> settingsCardDeleteViewModelProvider;
        
        private Provider<SettingsCertInfoViewModel> settingsCertInfoViewModelProvider;
        
        private Provider<SettingsCertificatesViewModel> settingsCertificatesViewModelProvider;
        
        private Provider<SettingsCrlUpdatingConfigViewModel> settingsCrlUpdatingConfigViewModelProvider;
        
        private Provider<SettingsLogsViewModel> settingsLogsViewModelProvider;
        
        private Provider<SettingsMainViewModel> settingsMainViewModelProvider;
        
        private Provider<SettingsStorePinViewModel> settingsStorePinViewModelProvider;
        
        private Provider<SignBiometricViewModel> signBiometricViewModelProvider;
        
        private Provider<SignCardInteractViewModel> signCardInteractViewModelProvider;
        
        private Provider<SignErrorViewModel> signErrorViewModelProvider;
        
        private Provider<SignInfoViewModel> signInfoViewModelProvider;
        
        /**
         * Like authInfoViewModelProvider2, this serves the infowithpin1 SignInfoViewModel. Its map
         * key and switch id (36) differ from those of the plain SignInfoViewModel at id 35.
         */
        private Provider<by.peltelin.avid.android.avidreader.features.sign.infowithpin1.SignInfoViewModel> signInfoViewModelProvider2;
        
        private Provider<SignPin1InputViewModel> signPin1InputViewModelProvider;
        
        private Provider<SignPin2BiometricViewModel> signPin2BiometricViewModelProvider;
        
        private Provider<SignPin2InputViewModel> signPin2InputViewModelProvider;
        
        private Provider<SignPreloaderViewModel> signPreloaderViewModelProvider;
        
        private Provider<SigningFileViewModel> signingFileViewModelProvider;
        
        private ViewModelCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
                ViewModelLifecycle viewModelLifecycleParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.savedStateHandle = savedStateHandleParam;
            // The providers read savedStateHandle only inside get(), which cannot run before this
            // constructor returns. What matters is that every field is set before the component is
            // handed out.
            initialize(savedStateHandleParam, viewModelLifecycleParam);
        }
        
        @SuppressWarnings("unchecked")
        private void initialize(final SavedStateHandle savedStateHandleParam,
                final ViewModelLifecycle viewModelLifecycleParam) {
            // Each provider carries an integer id that selects one branch of
            // SwitchingProvider.get(): 0 builds AddCardCardInteractViewModel and 41 builds
            // SigningFileViewModel. An id with no matching case would fail only when that
            // provider's get() runs, with AssertionError.
            this.addCardCardInteractViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
            this.addCardErrorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
            this.addCardPinInputViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
            this.addCardSavePinViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
            this.addCardSuccessViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
            this.authCardInteractViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
            this.authErrorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
            this.authInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
            this.authInfoViewModelProvider2 = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
            this.authPin1BiometricViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
            this.authPin1InputViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
            this.authPreloaderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
            this.cardEmulationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
            this.detailsInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
            this.firstLaunchCrlLoadViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
            this.firstLaunchErrorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
            this.manageCardAuditViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
            this.manageCardErrorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
            this.manageCardInteractViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
            this.manageCardOperationListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
            this.manageCardPinInputViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
            this.manageCardSavePinViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
            this.oneTimeCodeMainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
            this.proxyControlViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
            this.settingsAboutProgramViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
            this.settingsCardDeleteViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
            this.settingsCertInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
            this.settingsCertificatesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
            this.settingsCrlUpdatingConfigViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
            this.settingsLogsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
            this.settingsMainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
            this.settingsStorePinViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
            this.signBiometricViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
            this.signCardInteractViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
            this.signErrorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
            this.signInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
            this.signInfoViewModelProvider2 = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
            this.signPin1InputViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
            this.signPin2BiometricViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
            this.signPin2InputViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
            this.signPreloaderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
            this.signingFileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
        }
        
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Builds an ImmutableMap of 42 entries keyed by fully qualified class name, presized
            // with builderWithExpectedSize(42). Keys must be unique, because a duplicate would
            // make build() throw IllegalArgumentException. The raw Provider casts turn
            // Provider<SomeViewModel> into Provider<ViewModel>, which Java generics would not
            // accept directly. A new map is built on every call, but its values are the provider
            // objects created once in initialize().
            return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(42).put("by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel", ((Provider) addCardCardInteractViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.adding.error.AddCardErrorViewModel", ((Provider) addCardErrorViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.adding.pin.AddCardPinInputViewModel", ((Provider) addCardPinInputViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.adding.savepin.AddCardSavePinViewModel", ((Provider) addCardSavePinViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.adding.success.AddCardSuccessViewModel", ((Provider) addCardSuccessViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel", ((Provider) authCardInteractViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.auth.error.AuthErrorViewModel", ((Provider) authErrorViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel", ((Provider) authInfoViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.auth.infowithpin1.AuthInfoViewModel", ((Provider) authInfoViewModelProvider2)).put("by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel", ((Provider) authPin1BiometricViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel", ((Provider) authPin1InputViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.auth.preloader.AuthPreloaderViewModel", ((Provider) authPreloaderViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.emulation.emu.CardEmulationViewModel", ((Provider) cardEmulationViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.details.info.DetailsInfoViewModel", ((Provider) detailsInfoViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.firstlaunch.crlload.FirstLaunchCrlLoadViewModel", ((Provider) firstLaunchCrlLoadViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.firstlaunch.error.FirstLaunchErrorViewModel", ((Provider) firstLaunchErrorViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.manage.audit.ManageCardAuditViewModel", ((Provider) manageCardAuditViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.manage.error.ManageCardErrorViewModel", ((Provider) manageCardErrorViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel", ((Provider) manageCardInteractViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.manage.list.ManageCardOperationListViewModel", ((Provider) manageCardOperationListViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.manage.pin.ManageCardPinInputViewModel", ((Provider) manageCardPinInputViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel", ((Provider) manageCardSavePinViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainViewModel", ((Provider) oneTimeCodeMainViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlViewModel", ((Provider) proxyControlViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.settings.about.SettingsAboutProgramViewModel", ((Provider) settingsAboutProgramViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.settings.delete.SettingsCardDeleteViewModel", ((Provider) settingsCardDeleteViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.settings.info.SettingsCertInfoViewModel", ((Provider) settingsCertInfoViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.settings.certs.SettingsCertificatesViewModel", ((Provider) settingsCertificatesViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.settings.updating.SettingsCrlUpdatingConfigViewModel", ((Provider) settingsCrlUpdatingConfigViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.settings.logs.SettingsLogsViewModel", ((Provider) settingsLogsViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel", ((Provider) settingsMainViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.settings.pin.SettingsStorePinViewModel", ((Provider) settingsStorePinViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricViewModel", ((Provider) signBiometricViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel", ((Provider) signCardInteractViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.sign.error.SignErrorViewModel", ((Provider) signErrorViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel", ((Provider) signInfoViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.sign.infowithpin1.SignInfoViewModel", ((Provider) signInfoViewModelProvider2)).put("by.peltelin.avid.android.avidreader.features.sign.pin1.SignPin1InputViewModel", ((Provider) signPin1InputViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.sign.pin2bio.SignPin2BiometricViewModel", ((Provider) signPin2BiometricViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.sign.pin2.SignPin2InputViewModel", ((Provider) signPin2InputViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.sign.preloader.SignPreloaderViewModel", ((Provider) signPreloaderViewModelProvider)).put("by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileViewModel", ((Provider) signingFileViewModelProvider)).build();
        }
        
        @Override
        public Map<String, Object> getHiltViewModelAssistedMap() {
            // No view model in this graph uses assisted injection, so this map is empty.
            return ImmutableMap.<String, Object>of();
        }

        private DecomposeIdCardProtocolException decomposeIdCardProtocolException() {
            // Needs only the application context. A new instance is built for each use case that
            // takes one, for example discoverCardUseCase, authWithCardUseCase and the four PIN
            // management use cases.
            return new DecomposeIdCardProtocolException(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
        }

        private GetPin1CachingEnabled getPin1CachingEnabled() {
            // GetPin1CachingEnabled and GetPin1CacheValidityPeriod wrap the singleton app
            // SharedPreferences, the same instance the matching setter use cases further down
            // receive.
            return new GetPin1CachingEnabled(singletonCImpl.provideAppSharedPreferencesProvider.get());
        }

        private GetPin1CacheValidityPeriod getPin1CacheValidityPeriod() {
            return new GetPin1CacheValidityPeriod(singletonCImpl.provideAppSharedPreferencesProvider.get());
        }

        private SavePin1ToCache savePin1ToCache() {
            // SavePin1ToCache gets a PrivateStorage built anew by
            // pin1CachePrivateStoragePrivateStorage(), together with the app preferences. That
            // storage is itself created from the app SharedPreferences singleton.
            return new SavePin1ToCache(singletonCImpl.pin1CachePrivateStoragePrivateStorage(), singletonCImpl.provideAppSharedPreferencesProvider.get());
        }
        
        private Pin1CachingAuthSuccessReceiver pin1CachingAuthSuccessReceiver() {
            // Combines the caching switch with the cache writer. This receiver is passed into
            // DiscoverCardUseCase, AuthWithCardUseCase, ChangePin2UseCase, UnsuspendPin1UseCase,
            // ReadAuditLogFromCard and SignWithCardUseCase, and each gets its own instance.
            return new Pin1CachingAuthSuccessReceiver(getPin1CachingEnabled(), savePin1ToCache());
        }
        
        private DiscoverCardUseCase discoverCardUseCase() {
            // Card discovery uses the singleton PureCardController (provider id 9), which was
            // built from the singleton IdCardEngine, so all card use cases here share one
            // controller object.
            return new DiscoverCardUseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.providePureCardControllerProvider.get(), decomposeIdCardProtocolException(), pin1CachingAuthSuccessReceiver());
        }
        
        private SaveLastCardIdUseCase saveLastCardIdUseCase() {
            // The last card id goes to the app SharedPreferences. ClearLastCardIdUseCase, further
            // down, is given the same singleton store.
            return new SaveLastCardIdUseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideAppSharedPreferencesProvider.get());
        }
        
        private SaveCardUseCase saveCardUseCase() {
            // SaveCardUseCase gets a CardRepository wrapping the singleton AppDatabase, plus a
            // SaveLastCardIdUseCase. Saving a card and recording it as the last card therefore use
            // one database and one preference store.
            return new SaveCardUseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.cardRepository(), saveLastCardIdUseCase());
        }
        
        private DiscoverAndSaveCardUseCase discoverAndSaveCardUseCase() {
            // Composes discovery and saving. Building this one object also constructs a
            // DiscoverCardUseCase, with its error decomposer and PIN1 caching receiver, and a
            // SaveCardUseCase, with its repository and last-id use case.
            return new DiscoverAndSaveCardUseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), discoverCardUseCase(), saveCardUseCase());
        }
        
        private LocalizeErrorMessage localizeErrorMessage() {
            // Built from the application context alone, as a new instance for each view model that
            // takes one.
            return new LocalizeErrorMessage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
        }
        
        private SavePinIntoPrivateStorage savePinIntoPrivateStorage() {
            // Unlike the load use cases for encoded PINs, this one receives only the IO dispatcher
            // and no preferences from the graph.
            return new SavePinIntoPrivateStorage(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher());
        }
        
        private GetCurrentStoredCard getCurrentStoredCard() {
            // Same factory method as the fragment component's method of this name. Each component
            // keeps its own copy, and both produce a new GetCurrentStoredCard over the same
            // singleton database and preference stores.
            return new GetCurrentStoredCard(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideAppDatabaseProvider.get(), singletonCImpl.provideAppSharedPreferencesProvider.get(), singletonCImpl.provideDefaultSharedPreferencesProvider.get());
        }
        
        private IsCurrentStoredCardBelongToUnderageUser isCurrentStoredCardBelongToUnderageUser() {
            // Wraps its own GetCurrentStoredCard, so the underage check and any other card lookup
            // in the same view model use separate use case objects over shared storage.
            return new IsCurrentStoredCardBelongToUnderageUser(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), getCurrentStoredCard());
        }
        
        private AuthWithCardUseCase authWithCardUseCase() {
            // The auth flow combines the singleton terminal client (id 12), card controller (id 9)
            // and auth session holder (id 13). Because the holder is a singleton, all auth use
            // cases in every view model component share one AuthSessionHolder object.
            return new AuthWithCardUseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.providePureTerminalClientProvider.get(), singletonCImpl.providePureCardControllerProvider.get(), singletonCImpl.provideAuthSessionHolderProvider.get(), decomposeIdCardProtocolException(), pin1CachingAuthSuccessReceiver());
        }
        
        private GetAuthReturnUriUseCase getAuthReturnUriUseCase() {
            return new GetAuthReturnUriUseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.providePureTerminalClientProvider.get(), singletonCImpl.provideAuthSessionHolderProvider.get());
        }
        
        private GetAuthUsedBrowserBySessionId getAuthUsedBrowserBySessionId() {
            // GetAuthUsedBrowserBySessionId, GetAuthSessionParamBySessionId and
            // SetPin1ToAuthSession need only the singleton AuthSessionHolder, so each is a small
            // wrapper around that shared object.
            return new GetAuthUsedBrowserBySessionId(singletonCImpl.provideAuthSessionHolderProvider.get());
        }
        
        private CancelAuthUseCase cancelAuthUseCase() {
            // Cancelling needs only the singleton terminal client, not the session holder.
            return new CancelAuthUseCase(singletonCImpl.providePureTerminalClientProvider.get());
        }
        
        private GetAuthSessionParamBySessionId getAuthSessionParamBySessionId() {
            return new GetAuthSessionParamBySessionId(singletonCImpl.provideAuthSessionHolderProvider.get());
        }
        
        private LoadPin1EncodedOrNull loadPin1EncodedOrNull() {
            return new LoadPin1EncodedOrNull(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideDefaultSharedPreferencesProvider.get());
        }
        
        private IsPin1InPrivateStorage isPin1InPrivateStorage() {
            // Combines the encoded PIN1 loader with the current stored card lookup. Both are
            // rebuilt here, so each call creates a new pair.
            return new IsPin1InPrivateStorage(loadPin1EncodedOrNull(), getCurrentStoredCard());
        }

        private GetPin1FromCache getPin1FromCache() {
            // Reading the cache needs the validity period use case besides the storage and
            // preferences. The storage and the period use case are new objects on each call.
            return new GetPin1FromCache(singletonCImpl.pin1CachePrivateStoragePrivateStorage(), singletonCImpl.provideAppSharedPreferencesProvider.get(), getPin1CacheValidityPeriod());
        }
        
        private SetPin1ToAuthSession setPin1ToAuthSession() {
            return new SetPin1ToAuthSession(singletonCImpl.provideAuthSessionHolderProvider.get());
        }
        
        private SetSessionCheckIdCardSerialRule setSessionCheckIdCardSerialRule() {
            // The serial-check rule setter receives both session holders, auth (id 13) and sign
            // (id 14), so one use case type serves the auth and sign view models alike.
            return new SetSessionCheckIdCardSerialRule(singletonCImpl.provideAuthSessionHolderProvider.get(), singletonCImpl.provideSignSessionHolderProvider.get());
        }
        
        private StartNewAuthSessionUseCase startNewAuthSessionUseCase() {
            // Starting an auth session uses the terminal client and session holder singletons with
            // the IO dispatcher. AuthPreloaderViewModel pairs it with the singleton
            // GetAuthSessionIdFromUrlUseCase.
            return new StartNewAuthSessionUseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.providePureTerminalClientProvider.get(), singletonCImpl.provideAuthSessionHolderProvider.get());
        }
        
        private LoadCRLsStatusFlow loadCRLsStatusFlow() {
            // The CRL status flow wraps the singleton CertsProvider (id 3). TryLoadAllCrlUseCase
            // and LoadedCrlCountFlow each build their own LoadCRLsStatusFlow, but all of them sit
            // on that one CertsProvider.
            return new LoadCRLsStatusFlow(singletonCImpl.provideCertsProvider.get());
        }
        
        private TryLoadAllCrlUseCase tryLoadAllCrlUseCase() {
            return new TryLoadAllCrlUseCase(loadCRLsStatusFlow(), CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher());
        }
        
        private LoadedCrlCountFlow loadedCrlCountFlow() {
            return new LoadedCrlCountFlow(loadCRLsStatusFlow(), CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher());
        }
        
        private GetTotalCrlCountUseCase getTotalCrlCountUseCase() {
            // Total-count and failed-URL queries read the same CertsProvider as the status flows,
            // so FirstLaunchCrlLoadViewModel and FirstLaunchErrorViewModel work against one shared
            // object.
            return new GetTotalCrlCountUseCase(singletonCImpl.provideCertsProvider.get());
        }
        
        private SetFirstLaunchCrlLoadFinishedUseCase setFirstLaunchCrlLoadFinishedUseCase() {
            // Writes to the app preferences, the same singleton store ActivityCImpl's
            // GetFirstLaunchFinishedUseCase is given.
            return new SetFirstLaunchCrlLoadFinishedUseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideAppSharedPreferencesProvider.get());
        }
        
        private GetCrlLoadFailedUrlsUseCase getCrlLoadFailedUrlsUseCase() {
            return new GetCrlLoadFailedUrlsUseCase(singletonCImpl.provideCertsProvider.get());
        }
        
        private ChangePin1UseCase changePin1UseCase() {
            // ChangePin1UseCase and UnblockPinUseCase get no PIN1 caching receiver, while
            // ChangePin2UseCase and UnsuspendPin1UseCase do. Each of the four constructs its own
            // ExtractGetSerialCommandResultUseCase through the no-argument constructor.
            return new ChangePin1UseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.providePureCardControllerProvider.get(), decomposeIdCardProtocolException(), new ExtractGetSerialCommandResultUseCase());
        }
        
        private ChangePin2UseCase changePin2UseCase() {
            return new ChangePin2UseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.providePureCardControllerProvider.get(), decomposeIdCardProtocolException(), pin1CachingAuthSuccessReceiver(), new ExtractGetSerialCommandResultUseCase());
        }
        
        private UnsuspendPin1UseCase unsuspendPin1UseCase() {
            return new UnsuspendPin1UseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.providePureCardControllerProvider.get(), decomposeIdCardProtocolException(), pin1CachingAuthSuccessReceiver(), new ExtractGetSerialCommandResultUseCase());
        }
        
        private UnblockPinUseCase unblockPinUseCase() {
            return new UnblockPinUseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.providePureCardControllerProvider.get(), decomposeIdCardProtocolException(), new ExtractGetSerialCommandResultUseCase());
        }
        
        private ManagePinActionUseCase managePinActionUseCase() {
            // Aggregates the four PIN management use cases. Building it constructs all four, with
            // their own collaborators, even when the view model runs only one of them.
            return new ManagePinActionUseCase(changePin1UseCase(), changePin2UseCase(), unsuspendPin1UseCase(), unblockPinUseCase());
        }
        
        private ClearPin1Cache clearPin1Cache() {
            // Pairs a new PIN1 cache PrivateStorage with the app preferences, the same combination
            // SavePin1ToCache and GetPin1FromCache receive.
            return new ClearPin1Cache(singletonCImpl.pin1CachePrivateStoragePrivateStorage(), singletonCImpl.provideAppSharedPreferencesProvider.get());
        }
        
        private ClearPin1CacheForCard clearPin1CacheForCard() {
            // Per-card clearing wraps a ClearPin1Cache and also takes the app preferences
            // directly.
            return new ClearPin1CacheForCard(clearPin1Cache(), singletonCImpl.provideAppSharedPreferencesProvider.get());
        }
        
        private ClearPin1FromPrivateStorage clearPin1FromPrivateStorage() {
            // Like SavePinIntoPrivateStorage, the two clear use cases receive only the IO
            // dispatcher from this graph.
            return new ClearPin1FromPrivateStorage(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher());
        }
        
        private ClearPin2FromPrivateStorage clearPin2FromPrivateStorage() {
            return new ClearPin2FromPrivateStorage(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher());
        }
        
        private LoadPin2EncodedOrNull loadPin2EncodedOrNull() {
            return new LoadPin2EncodedOrNull(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideDefaultSharedPreferencesProvider.get());
        }
        
        private IsPin2InPrivateStorage isPin2InPrivateStorage() {
            // Mirrors isPin1InPrivateStorage for PIN2: a new LoadPin2EncodedOrNull over the
            // default preferences plus a new GetCurrentStoredCard.
            return new IsPin2InPrivateStorage(loadPin2EncodedOrNull(), getCurrentStoredCard());
        }
        
        private IdCardExceptionToBusinessLogicException idCardExceptionToBusinessLogicException() {
            // Wraps a DecomposeIdCardProtocolException. ReadAuditLogFromCard is its only consumer
            // in this component.
            return new IdCardExceptionToBusinessLogicException(decomposeIdCardProtocolException());
        }
        
        private ReadAuditLogFromCard readAuditLogFromCard() {
            // Reading the audit log uses the singleton card controller and a PIN1 caching
            // receiver. ManageCardInteractViewModel and ManageCardAuditViewModel both receive the
            // singleton AuditLogHolder (id 16), so the two view models hold the same holder
            // object.
            return new ReadAuditLogFromCard(singletonCImpl.providePureCardControllerProvider.get(), pin1CachingAuthSuccessReceiver(), idCardExceptionToBusinessLogicException());
        }
        
        private StartOneTimeCodeSession startOneTimeCodeSession() {
            // All one-time-code use cases share the singleton OneTimeCodeClient (id 17), which
            // itself is built from the CA storage and terminal resource singletons.
            return new StartOneTimeCodeSession(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideOneTimeCodeClientProvider.get());
        }
        
        private UpdateOneTimeCodeSession updateOneTimeCodeSession() {
            return new UpdateOneTimeCodeSession(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideOneTimeCodeClientProvider.get());
        }
        
        private WatchForOneTimeCodeTaskResult watchForOneTimeCodeTaskResult() {
            // WatchForOneTimeCodeTaskResult gets its own UpdateOneTimeCodeSession, a separate
            // object from other update use cases but over the same client.
            return new WatchForOneTimeCodeTaskResult(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), updateOneTimeCodeSession());
        }
        
        private RetrieveTaskByOneTimeCodeSession retrieveTaskByOneTimeCodeSession() {
            return new RetrieveTaskByOneTimeCodeSession(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideOneTimeCodeClientProvider.get());
        }
        
        private StartProxyService startProxyService() {
            // The proxy service use cases need only the IO dispatcher and the application context.
            // The service itself is injected separately, through ServiceCImpl.
            return new StartProxyService(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
        }
        
        private StopProxyService stopProxyService() {
            return new StopProxyService(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
        }
        
        private GoToDeepLink goToDeepLink() {
            return new GoToDeepLink(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
        }
        
        private GetProxyServiceStatus getProxyServiceStatus() {
            return new GetProxyServiceStatus(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
        }
        
        private GetAppVersion getAppVersion() {
            // The three program-info use cases each get a new BaseCtxUtils from
            // singletonCImpl.baseCtxUtils(), which does not cache its result.
            return new GetAppVersion(singletonCImpl.baseCtxUtils());
        }
        
        private GetAppInstallationId getAppInstallationId() {
            return new GetAppInstallationId(singletonCImpl.baseCtxUtils());
        }
        
        private GetAppLibs getAppLibs() {
            return new GetAppLibs(singletonCImpl.baseCtxUtils());
        }
        
        private ClearLastCardIdUseCase clearLastCardIdUseCase() {
            // DeleteSavedCardUseCase receives this together with a CardRepository over the
            // singleton database, the same pairing SaveCardUseCase has with SaveLastCardIdUseCase.
            return new ClearLastCardIdUseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideAppSharedPreferencesProvider.get());
        }
        
        private DeleteSavedCardUseCase deleteSavedCardUseCase() {
            return new DeleteSavedCardUseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.cardRepository(), clearLastCardIdUseCase());
        }
        
        private LoadRootCertsInfo loadRootCertsInfo() {
            // Root certificate info, CRL info and CRL updating all go through the singleton
            // CertsProvider (id 3).
            return new LoadRootCertsInfo(singletonCImpl.provideCertsProvider.get());
        }
        
        private LoadCrlInfo loadCrlInfo() {
            return new LoadCrlInfo(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideCertsProvider.get());
        }
        
        private UpdateCRL updateCRL() {
            return new UpdateCRL(singletonCImpl.provideCertsProvider.get());
        }
        
        private GetCRLComplexStatus getCRLComplexStatus() {
            // Wraps its own LoadCrlInfo, so SettingsCertInfoViewModel ends up with two LoadCrlInfo
            // instances: one passed directly and one inside this use case.
            return new GetCRLComplexStatus(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), loadCrlInfo());
        }
        
        private UpdateAllCrlsNowUseCase updateAllCrlsNowUseCase() {
            // Combines the context with the CRL period reader and the work scheduling use case.
            // Those two factory methods live on SingletonCImpl, where
            // initCrlUpdateWorkManagerUseCase() also uses them for the application object.
            return new UpdateAllCrlsNowUseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getCrlUpdatePeriodInHoursUseCase(), singletonCImpl.setCrlUpdateWorkManagerUseCase());
        }
        
        private GetSavedLogFilesList getSavedLogFilesList() {
            return new GetSavedLogFilesList(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
        }
        
        private GetAvailableLogList getAvailableLogList() {
            // GetAvailableLogList wraps a new GetSavedLogFilesList, and both are given the IO
            // dispatcher.
            return new GetAvailableLogList(getSavedLogFilesList(), CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher());
        }
        
        private SaveLogFileToDownloadsDirectory saveLogFileToDownloadsDirectory() {
            // Copying a log to the downloads directory needs only the application context.
            return new SaveLogFileToDownloadsDirectory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
        }
        
        private SaveHintDisplaySettings saveHintDisplaySettings() {
            return new SaveHintDisplaySettings(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideAppSharedPreferencesProvider.get());
        }
        
        private GetHintDisplaySettings getHintDisplaySettings() {
            // Hint settings are saved and read through the app preferences, the same store the
            // HintUtils use cases in the fragment component receive.
            return new GetHintDisplaySettings(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideAppSharedPreferencesProvider.get());
        }
        
        private SetPin1CachingEnabled setPin1CachingEnabled() {
            // SetPin1CachingEnabled receives a new ClearPin1Cache along with the app preferences.
            return new SetPin1CachingEnabled(singletonCImpl.provideAppSharedPreferencesProvider.get(), clearPin1Cache());
        }
        
        private SetPin1CacheValidityPeriod setPin1CacheValidityPeriod() {
            return new SetPin1CacheValidityPeriod(singletonCImpl.provideAppSharedPreferencesProvider.get());
        }
        
        private SetPin1ToSignSession setPin1ToSignSession() {
            // The sign session setters and getters all wrap the singleton SignSessionHolder (id
            // 14), one object shared by every sign view model.
            return new SetPin1ToSignSession(singletonCImpl.provideSignSessionHolderProvider.get());
        }
        
        private SetPin2ToSignSession setPin2ToSignSession() {
            return new SetPin2ToSignSession(singletonCImpl.provideSignSessionHolderProvider.get());
        }
        
        private CancelSignUseCase cancelSignUseCase() {
            return new CancelSignUseCase(singletonCImpl.providePureTerminalClientProvider.get());
        }
        
        private SignWithCardUseCase signWithCardUseCase() {
            // Signing mirrors authWithCardUseCase but takes the sign session holder in place of
            // the auth one. Both receive the PIN1 caching receiver.
            return new SignWithCardUseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.providePureTerminalClientProvider.get(), singletonCImpl.providePureCardControllerProvider.get(), singletonCImpl.provideSignSessionHolderProvider.get(), decomposeIdCardProtocolException(), pin1CachingAuthSuccessReceiver());
        }
        
        private GetSignReturnUriUseCase getSignReturnUriUseCase() {
            return new GetSignReturnUriUseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.providePureTerminalClientProvider.get(), singletonCImpl.provideSignSessionHolderProvider.get());
        }
        
        private GetSignUsedBrowserBySessionId getSignUsedBrowserBySessionId() {
            return new GetSignUsedBrowserBySessionId(singletonCImpl.provideSignSessionHolderProvider.get());
        }
        
        private GetSignSessionParamBySessionId getSignSessionParamBySessionId() {
            return new GetSignSessionParamBySessionId(singletonCImpl.provideSignSessionHolderProvider.get());
        }
        
        private GetSessionCheckIdCardSerialRule getSessionCheckIdCardSerialRule() {
            // Reads the serial rule from the auth session holder only, while the setter above is
            // given both holders.
            return new GetSessionCheckIdCardSerialRule(singletonCImpl.provideAuthSessionHolderProvider.get());
        }
        
        private GetPin2FromSignSession getPin2FromSignSession() {
            return new GetPin2FromSignSession(singletonCImpl.provideSignSessionHolderProvider.get());
        }
        
        private StartNewSignSessionUseCase startNewSignSessionUseCase() {
            // Starting a sign session needs the terminal client and the sign holder.
            // SignPreloaderViewModel pairs it with the singleton GetSignSessionIdFromUrlUseCase
            // (id 18).
            return new StartNewSignSessionUseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.providePureTerminalClientProvider.get(), singletonCImpl.provideSignSessionHolderProvider.get());
        }
        
        private AddFileToDownloaderQueue addFileToDownloaderQueue() {
            // The four download use cases wrap the singleton FileDownloader (id 19), which is
            // built with the singleton PureTerminalClient. SigningFileViewModel gets all four, so
            // they act on one downloader.
            return new AddFileToDownloaderQueue(singletonCImpl.provideBelTlsPartialFileDownloaderProvider.get());
        }
        
        private StopDownloading stopDownloading() {
            return new StopDownloading(singletonCImpl.provideBelTlsPartialFileDownloaderProvider.get());
        }
        
        private ShowDownloadedFile showDownloadedFile() {
            return new ShowDownloadedFile(singletonCImpl.provideBelTlsPartialFileDownloaderProvider.get());
        }
        
        private GetLastDownloadedFileInfo getLastDownloadedFileInfo() {
            return new GetLastDownloadedFileInfo(singletonCImpl.provideBelTlsPartialFileDownloaderProvider.get());
        }
        
        private RetrieveInternetFileSize retrieveInternetFileSize() {
            // Measuring a remote file size takes only the IO dispatcher, not the downloader.
            return new RetrieveInternetFileSize(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher());
        }
        
        /**
         * Provider that constructs view models by integer id. One class with a switch stands in
         * for a separate provider class per view model, and the component reference lets each
         * branch call the private helper methods above.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            
            private final SingletonCImpl singletonCImpl;
            
            private final ActivityRetainedCImpl activityRetainedCImpl;
            
            private final ViewModelCImpl viewModelCImpl;
            
            /**
             * Fixed at construction. Valid values run from 0 to 41 and must match a case below.
             */
            private final int id;
            
            SwitchingProvider(SingletonCImpl singletonCImpl,
                    ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl,
                    int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }
            
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Dispatches on id and builds a brand new view model on every call. Nothing is
                // cached here, so the caller decides how long an instance lives. The unchecked
                // cast to T is correct only because initialize() pairs each id with the provider
                // field of the matching type.
                switch (id) {
                    case 0: // by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel
                    // A full build, step by step: Resources from the app context, the singleton
                    // card controller, a new DiscoverAndSaveCardUseCase tree, a new
                    // LocalizeErrorMessage and this component's SavedStateHandle.
                    return (T) new AddCardCardInteractViewModel(singletonCImpl.resources(), singletonCImpl.providePureCardControllerProvider.get(), viewModelCImpl.discoverAndSaveCardUseCase(), viewModelCImpl.localizeErrorMessage(), viewModelCImpl.savedStateHandle);
                    
                    case 1: // by.peltelin.avid.android.avidreader.features.adding.error.AddCardErrorViewModel
                    return (T) new AddCardErrorViewModel(viewModelCImpl.savedStateHandle);
                    
                    case 2: // by.peltelin.avid.android.avidreader.features.adding.pin.AddCardPinInputViewModel
                    return (T) new AddCardPinInputViewModel(viewModelCImpl.savedStateHandle);
                    
                    case 3: // by.peltelin.avid.android.avidreader.features.adding.savepin.AddCardSavePinViewModel
                    // Saving a PIN after adding a card uses the singleton BiometricPromptHelper
                    // (id 7). The settings and manage save-PIN screens get that same helper.
                    return (T) new AddCardSavePinViewModel(singletonCImpl.provideBiometricPromptHelperProvider.get(), viewModelCImpl.savePinIntoPrivateStorage(), viewModelCImpl.savedStateHandle);
                    
                    case 4: // by.peltelin.avid.android.avidreader.features.adding.success.AddCardSuccessViewModel
                    return (T) new AddCardSuccessViewModel(viewModelCImpl.isCurrentStoredCardBelongToUnderageUser(), viewModelCImpl.savedStateHandle);
                    
                    case 5: // by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel
                    return (T) new AuthCardInteractViewModel(singletonCImpl.resources(), viewModelCImpl.authWithCardUseCase(), viewModelCImpl.getAuthReturnUriUseCase(), viewModelCImpl.getAuthUsedBrowserBySessionId(), singletonCImpl.providePureCardControllerProvider.get(), viewModelCImpl.localizeErrorMessage(), viewModelCImpl.cancelAuthUseCase(), viewModelCImpl.savedStateHandle);
                    
                    case 6: // by.peltelin.avid.android.avidreader.features.auth.error.AuthErrorViewModel
                    return (T) new AuthErrorViewModel(viewModelCImpl.cancelAuthUseCase(), viewModelCImpl.savedStateHandle);
                    
                    case 7: // by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel
                    // The plain auth info screen reads the encoded PIN1 and the stored card
                    // directly. The infowithpin1 variant at id 8 instead takes PIN1 storage, cache
                    // and session setter use cases.
                    return (T) new AuthInfoViewModel(viewModelCImpl.getAuthSessionParamBySessionId(), viewModelCImpl.loadPin1EncodedOrNull(), viewModelCImpl.getCurrentStoredCard(), viewModelCImpl.localizeErrorMessage(), viewModelCImpl.cancelAuthUseCase(), viewModelCImpl.savedStateHandle);
                    
                    case 8: // by.peltelin.avid.android.avidreader.features.auth.infowithpin1.AuthInfoViewModel
                    // GetPin1FromPrivateStorage has a no-argument constructor and is created
                    // inline, so it receives nothing from the graph.
                    return (T) new by.peltelin.avid.android.avidreader.features.auth.infowithpin1.AuthInfoViewModel(viewModelCImpl.getAuthSessionParamBySessionId(), viewModelCImpl.localizeErrorMessage(), viewModelCImpl.cancelAuthUseCase(), viewModelCImpl.isPin1InPrivateStorage(), new GetPin1FromPrivateStorage(), viewModelCImpl.getPin1FromCache(), viewModelCImpl.getPin1CachingEnabled(), viewModelCImpl.setPin1ToAuthSession(), viewModelCImpl.setSessionCheckIdCardSerialRule(), singletonCImpl.provideBiometricPromptHelperProvider.get(), singletonCImpl.resources(), viewModelCImpl.savedStateHandle);
                    
                    case 9: // by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel
                    return (T) new AuthPin1BiometricViewModel(singletonCImpl.resources(), viewModelCImpl.setPin1ToAuthSession(), singletonCImpl.provideBiometricPromptHelperProvider.get(), viewModelCImpl.setSessionCheckIdCardSerialRule(), viewModelCImpl.cancelAuthUseCase(), new GetPin1FromPrivateStorage(), viewModelCImpl.savedStateHandle);
                    
                    case 10: // by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel
                    return (T) new AuthPin1InputViewModel(viewModelCImpl.setPin1ToAuthSession(), viewModelCImpl.setSessionCheckIdCardSerialRule(), viewModelCImpl.localizeErrorMessage(), viewModelCImpl.cancelAuthUseCase(), viewModelCImpl.getPin1FromCache(), viewModelCImpl.getPin1CachingEnabled(), viewModelCImpl.savedStateHandle);
                    
                    case 11: // by.peltelin.avid.android.avidreader.features.auth.preloader.AuthPreloaderViewModel
                    // Preloader view models take no SavedStateHandle. The session id is obtained
                    // through the singleton GetAuthSessionIdFromUrlUseCase.
                    return (T) new AuthPreloaderViewModel(singletonCImpl.resources(), viewModelCImpl.startNewAuthSessionUseCase(), singletonCImpl.provideGetAuthSessionIdFromUrlUseCaseProvider.get(), viewModelCImpl.cancelAuthUseCase());
                    
                    case 12: // by.peltelin.avid.android.avidreader.features.emulation.emu.CardEmulationViewModel
                    // Card emulation uses the singleton HceManager (id 0), the same object
                    // injected into AvApp at startup.
                    return (T) new CardEmulationViewModel(singletonCImpl.resources(), singletonCImpl.provideHceManagerProvider.get(), viewModelCImpl.getCurrentStoredCard());
                    
                    case 13: // by.peltelin.avid.android.avidreader.features.details.info.DetailsInfoViewModel
                    // DetailsInfoViewModel and StartFragment share the singleton
                    // GetCardOwnerNameUseCase (id 11).
                    return (T) new DetailsInfoViewModel(singletonCImpl.resources(), viewModelCImpl.getCurrentStoredCard(), singletonCImpl.provideGetCardOwnerNameUseCaseProvider.get());
                    
                    case 14: // by.peltelin.avid.android.avidreader.features.firstlaunch.crlload.FirstLaunchCrlLoadViewModel
                    // Four CRL use cases are built. Three of them end up on the singleton
                    // CertsProvider, and the fourth writes through the app preferences.
                    return (T) new FirstLaunchCrlLoadViewModel(viewModelCImpl.tryLoadAllCrlUseCase(), viewModelCImpl.loadedCrlCountFlow(), viewModelCImpl.getTotalCrlCountUseCase(), viewModelCImpl.setFirstLaunchCrlLoadFinishedUseCase());
                    
                    case 15: // by.peltelin.avid.android.avidreader.features.firstlaunch.error.FirstLaunchErrorViewModel
                    return (T) new FirstLaunchErrorViewModel(viewModelCImpl.getCrlLoadFailedUrlsUseCase());
                    
                    case 16: // by.peltelin.avid.android.avidreader.features.manage.audit.ManageCardAuditViewModel
                    // Receives the same AuditLogHolder singleton that ManageCardInteractViewModel
                    // (id 18) gets alongside ReadAuditLogFromCard.
                    return (T) new ManageCardAuditViewModel(singletonCImpl.provideAuditLogHolderProvider.get(), singletonCImpl.resources(), viewModelCImpl.savedStateHandle);
                    
                    case 17: // by.peltelin.avid.android.avidreader.features.manage.error.ManageCardErrorViewModel
                    return (T) new ManageCardErrorViewModel(viewModelCImpl.savedStateHandle);
                    
                    case 18: // by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel
                    // The widest constructor of the manage flow: PIN action use cases, cache and
                    // storage clearing, PIN presence checks and audit reading. Every argument
                    // taken from viewModelCImpl is a new object; for example, getCurrentStoredCard
                    // is built three times here, once directly and once inside each isPin check.
                    return (T) new ManageCardInteractViewModel(singletonCImpl.resources(), singletonCImpl.providePureCardControllerProvider.get(), viewModelCImpl.managePinActionUseCase(), viewModelCImpl.localizeErrorMessage(), viewModelCImpl.clearPin1CacheForCard(), viewModelCImpl.clearPin1FromPrivateStorage(), viewModelCImpl.clearPin2FromPrivateStorage(), viewModelCImpl.isPin1InPrivateStorage(), viewModelCImpl.isPin2InPrivateStorage(), viewModelCImpl.getCurrentStoredCard(), viewModelCImpl.readAuditLogFromCard(), singletonCImpl.provideAuditLogHolderProvider.get(), viewModelCImpl.savedStateHandle);
                    
                    case 19: // by.peltelin.avid.android.avidreader.features.manage.list.ManageCardOperationListViewModel
                    // Has a no-argument constructor and takes nothing from the graph, not even the
                    // SavedStateHandle.
                    return (T) new ManageCardOperationListViewModel();
                    
                    case 20: // by.peltelin.avid.android.avidreader.features.manage.pin.ManageCardPinInputViewModel
                    return (T) new ManageCardPinInputViewModel(viewModelCImpl.savedStateHandle);
                    
                    case 21: // by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel
                    return (T) new ManageCardSavePinViewModel(singletonCImpl.provideBiometricPromptHelperProvider.get(), viewModelCImpl.savePinIntoPrivateStorage(), singletonCImpl.resources(), viewModelCImpl.savedStateHandle);
                    
                    case 22: // by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainViewModel
                    // The SavedStateHandle comes first here, while most constructors take it last.
                    // Argument order follows each view model's own constructor.
                    return (T) new OneTimeCodeMainViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.startOneTimeCodeSession(), viewModelCImpl.watchForOneTimeCodeTaskResult(), viewModelCImpl.retrieveTaskByOneTimeCodeSession());
                    
                    case 23: // by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlViewModel
                    return (T) new ProxyControlViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.startProxyService(), viewModelCImpl.stopProxyService(), viewModelCImpl.goToDeepLink(), viewModelCImpl.getProxyServiceStatus());
                    
                    case 24: // by.peltelin.avid.android.avidreader.features.settings.about.SettingsAboutProgramViewModel
                    // Program info needs only the three use cases backed by BaseCtxUtils.
                    return (T) new SettingsAboutProgramViewModel(viewModelCImpl.getAppVersion(), viewModelCImpl.getAppInstallationId(), viewModelCImpl.getAppLibs());
                    
                    case 25: // by.peltelin.avid.android.avidreader.features.settings.delete.SettingsCardDeleteViewModel
                    return (T) new SettingsCardDeleteViewModel(viewModelCImpl.deleteSavedCardUseCase());
                    
                    case 26: // by.peltelin.avid.android.avidreader.features.settings.info.SettingsCertInfoViewModel
                    return (T) new SettingsCertInfoViewModel(viewModelCImpl.loadRootCertsInfo(), viewModelCImpl.loadCrlInfo(), viewModelCImpl.loadCRLsStatusFlow(), viewModelCImpl.updateCRL(), viewModelCImpl.getCRLComplexStatus(), viewModelCImpl.savedStateHandle);
                    
                    case 27: // by.peltelin.avid.android.avidreader.features.settings.certs.SettingsCertificatesViewModel
                    return (T) new SettingsCertificatesViewModel(viewModelCImpl.loadRootCertsInfo(), viewModelCImpl.loadCRLsStatusFlow(), viewModelCImpl.getCRLComplexStatus());
                    
                    case 28: // by.peltelin.avid.android.avidreader.features.settings.updating.SettingsCrlUpdatingConfigViewModel
                    // The period getter, period saver and scheduler come from SingletonCImpl, the
                    // same factory methods initCrlUpdateWorkManagerUseCase() combines for AvApp.
                    // Only UpdateAllCrlsNowUseCase is built at view model level.
                    return (T) new SettingsCrlUpdatingConfigViewModel(singletonCImpl.getCrlUpdatePeriodInHoursUseCase(), singletonCImpl.saveCrlUpdatePeriodUseCase(), singletonCImpl.setCrlUpdateWorkManagerUseCase(), viewModelCImpl.updateAllCrlsNowUseCase(), viewModelCImpl.savedStateHandle);
                    
                    case 29: // by.peltelin.avid.android.avidreader.features.settings.logs.SettingsLogsViewModel
                    // Besides the use cases, this view model receives the application Context
                    // itself, obtained from the module on each build.
                    return (T) new SettingsLogsViewModel(viewModelCImpl.getAvailableLogList(), singletonCImpl.saveCurrentLogFile(), viewModelCImpl.saveLogFileToDownloadsDirectory(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    
                    case 30: // by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel
                    // Twelve arguments: the stored card, load and clear pairs for PIN1 and PIN2,
                    // hint settings, the PIN1 cache switch and validity getters and setters, and
                    // the handle.
                    return (T) new SettingsMainViewModel(viewModelCImpl.getCurrentStoredCard(), viewModelCImpl.loadPin1EncodedOrNull(), viewModelCImpl.loadPin2EncodedOrNull(), viewModelCImpl.clearPin1FromPrivateStorage(), viewModelCImpl.clearPin2FromPrivateStorage(), viewModelCImpl.saveHintDisplaySettings(), viewModelCImpl.getHintDisplaySettings(), viewModelCImpl.getPin1CachingEnabled(), viewModelCImpl.setPin1CachingEnabled(), viewModelCImpl.getPin1CacheValidityPeriod(), viewModelCImpl.setPin1CacheValidityPeriod(), viewModelCImpl.savedStateHandle);
                    
                    case 31: // by.peltelin.avid.android.avidreader.features.settings.pin.SettingsStorePinViewModel
                    return (T) new SettingsStorePinViewModel(singletonCImpl.provideBiometricPromptHelperProvider.get(), viewModelCImpl.savePinIntoPrivateStorage(), viewModelCImpl.savedStateHandle);
                    
                    case 32: // by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricViewModel
                    // Biometric signing sets both PIN1 and PIN2 on the sign session and loads both
                    // encoded PINs. SignPin2BiometricViewModel at id 38 handles PIN2 only.
                    return (T) new SignBiometricViewModel(viewModelCImpl.setPin1ToSignSession(), viewModelCImpl.setPin2ToSignSession(), viewModelCImpl.loadPin1EncodedOrNull(), viewModelCImpl.loadPin2EncodedOrNull(), singletonCImpl.provideBiometricPromptHelperProvider.get(), viewModelCImpl.setSessionCheckIdCardSerialRule(), viewModelCImpl.cancelSignUseCase(), viewModelCImpl.savedStateHandle);
                    
                    case 33: // by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel
                    return (T) new SignCardInteractViewModel(singletonCImpl.resources(), viewModelCImpl.signWithCardUseCase(), viewModelCImpl.getSignReturnUriUseCase(), singletonCImpl.providePureCardControllerProvider.get(), viewModelCImpl.setSessionCheckIdCardSerialRule(), viewModelCImpl.setPin1ToSignSession(), viewModelCImpl.setPin2ToSignSession(), viewModelCImpl.getSignUsedBrowserBySessionId(), viewModelCImpl.cancelSignUseCase(), viewModelCImpl.savedStateHandle);
                    
                    case 34: // by.peltelin.avid.android.avidreader.features.sign.error.SignErrorViewModel
                    return (T) new SignErrorViewModel(viewModelCImpl.cancelSignUseCase(), viewModelCImpl.savedStateHandle);
                    
                    case 35: // by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel
                    return (T) new SignInfoViewModel(viewModelCImpl.getSignSessionParamBySessionId(), viewModelCImpl.loadPin1EncodedOrNull(), viewModelCImpl.loadPin2EncodedOrNull(), viewModelCImpl.getCurrentStoredCard(), viewModelCImpl.localizeErrorMessage(), viewModelCImpl.cancelSignUseCase(), singletonCImpl.resources(), viewModelCImpl.savedStateHandle);
                    
                    case 36: // by.peltelin.avid.android.avidreader.features.sign.infowithpin1.SignInfoViewModel
                    // With seventeen arguments this is the widest constructor here.
                    // GetPin1FromPrivateStorage and GetPin2FromPrivateStorage are both built
                    // inline with no arguments.
                    return (T) new by.peltelin.avid.android.avidreader.features.sign.infowithpin1.SignInfoViewModel(viewModelCImpl.getSignSessionParamBySessionId(), viewModelCImpl.isPin1InPrivateStorage(), new GetPin1FromPrivateStorage(), viewModelCImpl.isPin2InPrivateStorage(), new GetPin2FromPrivateStorage(), viewModelCImpl.setSessionCheckIdCardSerialRule(), viewModelCImpl.getSessionCheckIdCardSerialRule(), viewModelCImpl.localizeErrorMessage(), viewModelCImpl.cancelSignUseCase(), viewModelCImpl.setPin1ToSignSession(), viewModelCImpl.setPin2ToSignSession(), viewModelCImpl.getPin2FromSignSession(), viewModelCImpl.getPin1FromCache(), singletonCImpl.provideBiometricPromptHelperProvider.get(), viewModelCImpl.getPin1CachingEnabled(), singletonCImpl.resources(), viewModelCImpl.savedStateHandle);
                    
                    case 37: // by.peltelin.avid.android.avidreader.features.sign.pin1.SignPin1InputViewModel
                    return (T) new SignPin1InputViewModel(viewModelCImpl.setPin1ToSignSession(), viewModelCImpl.getPin2FromSignSession(), viewModelCImpl.cancelSignUseCase(), viewModelCImpl.getPin1FromCache(), viewModelCImpl.getPin1CachingEnabled(), viewModelCImpl.savedStateHandle);
                    
                    case 38: // by.peltelin.avid.android.avidreader.features.sign.pin2bio.SignPin2BiometricViewModel
                    return (T) new SignPin2BiometricViewModel(viewModelCImpl.isPin2InPrivateStorage(), new GetPin2FromPrivateStorage(), viewModelCImpl.setSessionCheckIdCardSerialRule(), viewModelCImpl.setPin2ToSignSession(), viewModelCImpl.cancelSignUseCase(), singletonCImpl.provideBiometricPromptHelperProvider.get(), viewModelCImpl.savedStateHandle);
                    
                    case 39: // by.peltelin.avid.android.avidreader.features.sign.pin2.SignPin2InputViewModel
                    return (T) new SignPin2InputViewModel(viewModelCImpl.setPin2ToSignSession(), viewModelCImpl.cancelSignUseCase(), viewModelCImpl.savedStateHandle);
                    
                    case 40: // by.peltelin.avid.android.avidreader.features.sign.preloader.SignPreloaderViewModel
                    return (T) new SignPreloaderViewModel(singletonCImpl.resources(), viewModelCImpl.startNewSignSessionUseCase(), singletonCImpl.provideGetSignSessionIdFromUrlUseCaseProvider.get(), viewModelCImpl.cancelSignUseCase());
                    
                    case 41: // by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileViewModel
                    // The only view model under the sign package without a cancel or session use
                    // case. It drives the singleton downloader through four wrappers, plus the
                    // size lookup.
                    return (T) new SigningFileViewModel(viewModelCImpl.addFileToDownloaderQueue(), viewModelCImpl.stopDownloading(), viewModelCImpl.showDownloadedFile(), viewModelCImpl.getLastDownloadedFileInfo(), viewModelCImpl.retrieveInternetFileSize());
                    
                    // Any id outside 0 to 41 fails here with an AssertionError carrying the id;
                    // initialize() assigns only ids in that range.
                    default: throw new AssertionError(id);
                }
            }
        }
    }
    
    /**
     * Activity-level component. It injects MainActivity, supplies the view model key set and hands
     * out builders for view models, fragments and views, all chained to the same retained and
     * singleton parents.
     */
    private static final class ActivityCImpl extends AvApp_HiltComponents.ActivityC {
        
        private final SingletonCImpl singletonCImpl;
        
        private final ActivityRetainedCImpl activityRetainedCImpl;
        
        private final ActivityCImpl activityCImpl = this;
        
        private ActivityCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            
            
        }
        
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Each call creates an InternalFactoryFactory from the current key set and a new
            // ViewModelCBuilder. The factory uses that builder to make a view model component
            // whenever a listed view model is requested.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
        }
        
        @Override
        public Set<String> getViewModelKeys() {
            // The 42 key strings come from each view model's KeyModule and must stay in step with
            // the classes in getHiltViewModelMap(). ImmutableSet.of drops duplicates without
            // error, keeping the first occurrence.
            return ImmutableSet.<String>of(AddCardCardInteractViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AddCardErrorViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AddCardPinInputViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AddCardSavePinViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AddCardSuccessViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AuthCardInteractViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AuthErrorViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AuthInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), by.peltelin.avid.android.avidreader.features.auth.infowithpin1.AuthInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AuthPin1BiometricViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AuthPin1InputViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AuthPreloaderViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CardEmulationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DetailsInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FirstLaunchCrlLoadViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FirstLaunchErrorViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ManageCardAuditViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ManageCardErrorViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ManageCardInteractViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ManageCardOperationListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ManageCardPinInputViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ManageCardSavePinViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OneTimeCodeMainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProxyControlViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsAboutProgramViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsCardDeleteViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsCertInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsCertificatesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsCrlUpdatingConfigViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsLogsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsMainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsStorePinViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignBiometricViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignCardInteractViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignErrorViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), by.peltelin.avid.android.avidreader.features.sign.infowithpin1.SignInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignPin1InputViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignPin2BiometricViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignPin2InputViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignPreloaderViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SigningFileViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        }
        
        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Same builder type as above, returned directly. ViewModelCImpl's parent is the
            // retained component, not this activity.
            return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
        }
        
        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Passes this activity component as parent, so the fragment component can send view
            // model lookups back to it.
            return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }
        
        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }
        
        @Override
        public void injectMainActivity(MainActivity mainActivity) {
            injectMainActivity2(mainActivity);
        }
        
        private GetFirstLaunchFinishedUseCase getFirstLaunchFinishedUseCase() {
            // Reads the app preferences, the same store SetFirstLaunchCrlLoadFinishedUseCase is
            // given.
            return new GetFirstLaunchFinishedUseCase(singletonCImpl.provideAppSharedPreferencesProvider.get());
        }
        
        private IncrementShareCardCounter incrementShareCardCounter() {
            return new IncrementShareCardCounter(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideAppSharedPreferencesProvider.get());
        }
        
        private IncrementCardUsageCounter incrementCardUsageCounter() {
            // The share and usage counters incremented from MainActivity use the app preferences,
            // the same store GetShareCardCounter and GetCardUsageCounter in the fragment component
            // receive.
            return new IncrementCardUsageCounter(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), singletonCImpl.provideAppSharedPreferencesProvider.get());
        }
        
        private ClearPin1Cache clearPin1Cache() {
            // Same construction as ViewModelCImpl.clearPin1Cache(); this component keeps its own
            // copy of the factory method.
            return new ClearPin1Cache(singletonCImpl.pin1CachePrivateStoragePrivateStorage(), singletonCImpl.provideAppSharedPreferencesProvider.get());
        }
        
        private MainActivity injectMainActivity2(MainActivity instance) {
            // Ten members are injected in this order. Five come from DoubleCheck singletons
            // (biometric helper, IdCardEngine, card controller, terminal resource, CA storage) and
            // are shared with every other consumer. The other five are built new for this activity
            // instance.
            MainActivity_MembersInjector.injectBiometricPromptHelper(instance, singletonCImpl.provideBiometricPromptHelperProvider.get());
            MainActivity_MembersInjector.injectSaveCurrentLogFile(instance, singletonCImpl.saveCurrentLogFile());
            MainActivity_MembersInjector.injectGetFirstLaunchFinishedUseCase(instance, getFirstLaunchFinishedUseCase());
            MainActivity_MembersInjector.injectIncrementShareCardCounter(instance, incrementShareCardCounter());
            MainActivity_MembersInjector.injectIncrementCardUsageCounter(instance, incrementCardUsageCounter());
            // The engine does not have to be requested before the card controller: provider id 9
            // calls provideIdCardEngineProvider.get() itself, and DoubleCheck returns the engine
            // already created on the previous line.
            MainActivity_MembersInjector.injectIdCardEngine(instance, singletonCImpl.provideIdCardEngineProvider.get());
            MainActivity_MembersInjector.injectPureCardController(instance, singletonCImpl.providePureCardControllerProvider.get());
            MainActivity_MembersInjector.injectTerminalResource(instance, singletonCImpl.provideTerminalResourceProvider.get());
            MainActivity_MembersInjector.injectCaStorage(instance, singletonCImpl.provideCAStorageProvider.get());
            MainActivity_MembersInjector.injectClearPin1Cache(instance, clearPin1Cache());
            return instance;
        }
    }
    
    /**
     * Service-level component. It injects ProxyForegroundService from singleton bindings only, so
     * a service sees the same CertsProvider as the activity and the view models.
     */
    private static final class ServiceCImpl extends AvApp_HiltComponents.ServiceC {
        
        private final SingletonCImpl singletonCImpl;
        
        private final ServiceCImpl serviceCImpl = this;
        
        private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
            this.singletonCImpl = singletonCImpl;
            
            
        }
        
        @Override
        public void injectProxyForegroundService(ProxyForegroundService proxyForegroundService) {
            injectProxyForegroundService2(proxyForegroundService);
        }
        
        private ProxyForegroundService injectProxyForegroundService2(
                ProxyForegroundService instance) {
            // Both members are singletons, CertsProvider (id 3) and GetProxyConfigUseCase (id 20).
            // GetProxyConfigUseCase has no other consumer in this graph, so the first service
            // injection is what creates it.
            ProxyForegroundService_MembersInjector.injectCertsProvider(instance, singletonCImpl.provideCertsProvider.get());
            ProxyForegroundService_MembersInjector.injectGetProxyConfigUseCase(instance, singletonCImpl.provideGetProxyConfigUseCaseProvider.get());
            return instance;
        }
    }
    
    /**
     * Component that parents both ActivityCImpl and ViewModelCImpl and outlives a single activity
     * instance across configuration changes. Its only own binding is the
     * ActivityRetainedLifecycle, cached per instance.
     */
    private static final class ActivityRetainedCImpl extends AvApp_HiltComponents.ActivityRetainedC {
        
        private final SingletonCImpl singletonCImpl;
        
        private final ActivityRetainedCImpl activityRetainedCImpl = this;
        
        /**
         * Scoped to this retained component, not to the singleton. Each ActivityRetainedCImpl has
         * its own DoubleCheck and therefore its own lifecycle object.
         */
        private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;
        
        private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
                SavedStateHandleHolder savedStateHandleHolderParam) {
            this.singletonCImpl = singletonCImpl;
            
            
            initialize(savedStateHandleHolderParam);
            
        }
        
        @SuppressWarnings("unchecked")
        private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
            // Wrapping id 0 in DoubleCheck makes getActivityRetainedLifecycle() return one object
            // for the life of this component, however often it is called.
            this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
        }
        
        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // A new activity builder per call. All of them share this retained component, so every
            // activity built from it reports the same retained lifecycle.
            return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
        }
        
        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return provideActivityRetainedLifecycleProvider.get();
        }
        
        /**
         * Single-case provider for this component. It follows the same id-switch shape as the
         * other SwitchingProvider classes, so scoped bindings are created the same way at every
         * level.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            
            private final SingletonCImpl singletonCImpl;
            
            private final ActivityRetainedCImpl activityRetainedCImpl;
            
            private final int id;
            
            SwitchingProvider(SingletonCImpl singletonCImpl,
                    ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }
            
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0: // dagger.hilt.android.ActivityRetainedLifecycle
                    // Delegates to Hilt's lifecycle module to create the lifecycle object; the
                    // DoubleCheck wrapper above keeps it.
                    return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                    
                    default: throw new AssertionError(id);
                }
            }
        }
    }
    
    /**
     * Root component implementation. It owns the application context module and twenty-two cached
     * providers, builds the worker factory for WorkManager and injects AvApp. Children receive
     * this instance and read its provider fields directly, so each DoubleCheck binding has one
     * cached object shared by all of them.
     */
    private static final class SingletonCImpl extends AvApp_HiltComponents.SingletonC {
        
        /**
         * Used by almost every factory call below through
         * ApplicationContextModule_ProvideContextFactory.provideContext, which yields the
         * application Context each time it is called.
         */
        private final ApplicationContextModule applicationContextModule;
        
        private final SingletonCImpl singletonCImpl = this;
        
        private Provider<HceManager> provideHceManagerProvider;
        
        private Provider<AppDatabase> provideAppDatabaseProvider;
        
        private Provider<TerminalResource> provideTerminalResourceProvider;
        
        private Provider<CertsProvider> provideCertsProvider;
        
        private Provider<CAStorageCachedParallelLoadingImpl> provideCAStorageCachedParallelLoadingImplProvider;
        
        private Provider<CAStorage> provideCAStorageProvider;
        
        /**
         * Two SharedPreferences providers share one type: id 5 yields the app preferences and id
         * 10 the default preferences. Callers choose by field, so swapping the fields would point
         * readers at the other store.
         */
        private Provider<SharedPreferences> provideAppSharedPreferencesProvider;
        
        private Provider<BiometricPromptHelper> provideBiometricPromptHelperProvider;
        
        private Provider<IdCardEngine> provideIdCardEngineProvider;
        
        private Provider<PureCardController> providePureCardControllerProvider;
        
        private Provider<PureTerminalClient> providePureTerminalClientProvider;
        
        private Provider<SharedPreferences> provideDefaultSharedPreferencesProvider;
        
        private Provider<GetCardOwnerNameUseCase> provideGetCardOwnerNameUseCaseProvider;
        
        private Provider<AuthSessionHolder> provideAuthSessionHolderProvider;
        
        private Provider<SignSessionHolder> provideSignSessionHolderProvider;
        
        private Provider<GetAuthSessionIdFromUrlUseCase> provideGetAuthSessionIdFromUrlUseCaseProvider;
        
        private Provider<AuditLogHolder> provideAuditLogHolderProvider;
        
        private Provider<OneTimeCodeClient> provideOneTimeCodeClientProvider;
        
        private Provider<GetSignSessionIdFromUrlUseCase> provideGetSignSessionIdFromUrlUseCaseProvider;
        
        private Provider<FileDownloader> provideBelTlsPartialFileDownloaderProvider;
        
        private Provider<GetProxyConfigUseCase> provideGetProxyConfigUseCaseProvider;

        /**
         * Held by SingleCheck, not DoubleCheck, so there is no lock. The anonymous factory has no
         * fields, so a second instance from a racing first call would behave the same.
         */
        private Provider<CrlUpdateWorker_AssistedFactory> crlUpdateWorker_AssistedFactoryProvider;
        
        private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
            this.applicationContextModule = applicationContextModuleParam;
            // Providers are installed in the constructor, so the component is complete before any
            // child or injection can ask for a binding. None of the objects behind them is created
            // here.
            initialize(applicationContextModuleParam);
            
        }
        
        /**
         * Each scoped binding is an id-switched provider wrapped by DoubleCheck, which runs the
         * switch once, locking on first use, and returns the cached object afterwards.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final ApplicationContextModule applicationContextModuleParam) {
            this.provideHceManagerProvider = DoubleCheck.provider(new SwitchingProvider<HceManager>(singletonCImpl, 0));
            this.provideAppDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 1));
            this.provideTerminalResourceProvider = DoubleCheck.provider(new SwitchingProvider<TerminalResource>(singletonCImpl, 2));
            // Assigning id 4 before id 3 makes no difference: each SwitchingProvider reads sibling
            // fields only inside get(), and no get() runs during initialize().
            this.provideCAStorageCachedParallelLoadingImplProvider = DoubleCheck.provider(new SwitchingProvider<CAStorageCachedParallelLoadingImpl>(singletonCImpl, 4));
            this.provideCertsProvider = DoubleCheck.provider(new SwitchingProvider<CertsProvider>(singletonCImpl, 3));
            this.provideAppSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 5));
            this.provideCAStorageProvider = DoubleCheck.provider(new SwitchingProvider<CAStorage>(singletonCImpl, 6));
            this.provideBiometricPromptHelperProvider = DoubleCheck.provider(new SwitchingProvider<BiometricPromptHelper>(singletonCImpl, 7));
            this.provideIdCardEngineProvider = DoubleCheck.provider(new SwitchingProvider<IdCardEngine>(singletonCImpl, 8));
            this.providePureCardControllerProvider = DoubleCheck.provider(new SwitchingProvider<PureCardController>(singletonCImpl, 9));
            this.provideDefaultSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 10));
            this.provideGetCardOwnerNameUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetCardOwnerNameUseCase>(singletonCImpl, 11));
            this.providePureTerminalClientProvider = DoubleCheck.provider(new SwitchingProvider<PureTerminalClient>(singletonCImpl, 12));
            this.provideAuthSessionHolderProvider = DoubleCheck.provider(new SwitchingProvider<AuthSessionHolder>(singletonCImpl, 13));
            this.provideSignSessionHolderProvider = DoubleCheck.provider(new SwitchingProvider<SignSessionHolder>(singletonCImpl, 14));
            this.provideGetAuthSessionIdFromUrlUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetAuthSessionIdFromUrlUseCase>(singletonCImpl, 15));
            this.provideAuditLogHolderProvider = DoubleCheck.provider(new SwitchingProvider<AuditLogHolder>(singletonCImpl, 16));
            this.provideOneTimeCodeClientProvider = DoubleCheck.provider(new SwitchingProvider<OneTimeCodeClient>(singletonCImpl, 17));
            this.provideGetSignSessionIdFromUrlUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetSignSessionIdFromUrlUseCase>(singletonCImpl, 18));
            this.provideBelTlsPartialFileDownloaderProvider = DoubleCheck.provider(new SwitchingProvider<FileDownloader>(singletonCImpl, 19));
            this.provideGetProxyConfigUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetProxyConfigUseCase>(singletonCImpl, 20));
            this.crlUpdateWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<CrlUpdateWorker_AssistedFactory>(singletonCImpl, 21));
        }
        
        @Override
        public void injectAvApp(AvApp avApp) {
            // Forwards to the private helper that performs the member injections.
            injectAvApp2(avApp);
        }
        
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // An empty set contributes no value for Hilt's fragment context flag, so Hilt's
            // default behaviour for that flag applies.
            return ImmutableSet.<Boolean>of();
        }
        
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call returns a new builder bound to this singleton. Nothing is cached here, so
            // each build() on such a builder makes a separate ActivityRetainedCImpl.
            return new ActivityRetainedCBuilder(singletonCImpl);
        }
        
        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceCBuilder(singletonCImpl);
        }
        
        private CardRepository cardRepository() {
            // Not scoped: each call asks the module factory for a CardRepository and passes the
            // singleton AppDatabase, so every repository returned works on one database.
            return AppDatabaseModule_ProvideCardRepositoryFactory.provideCardRepository(provideAppDatabaseProvider.get());
        }
        
        private BaseCtxUtils baseCtxUtils() {
            // Called by the three program-info use cases. The result is not cached, so each gets
            // whatever the module factory returns for the application context.
            return RuntimeEnvironmentModule_ProvideBaseContextUtilFactory.provideBaseContextUtil(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }
        
        private SaveCurrentLogFile saveCurrentLogFile() {
            // Used by AvApp, MainActivity and SettingsLogsViewModel, and each receives its own
            // SaveCurrentLogFile built from the application context.
            return new SaveCurrentLogFile(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }
        
        private GetCrlUpdatePeriodInHoursUseCase getCrlUpdatePeriodInHoursUseCase() {
            return new GetCrlUpdatePeriodInHoursUseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), provideAppSharedPreferencesProvider.get());
        }
        
        private SetCrlUpdateWorkManagerUseCase setCrlUpdateWorkManagerUseCase() {
            // Work scheduling needs only the IO dispatcher and the application context.
            return new SetCrlUpdateWorkManagerUseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }
        
        private InitCrlUpdateWorkManagerUseCase initCrlUpdateWorkManagerUseCase() {
            // Startup CRL scheduling composes the period getter, period saver and scheduler, all
            // built new. AvApp receives this use case at injection time.
            return new InitCrlUpdateWorkManagerUseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), getCrlUpdatePeriodInHoursUseCase(), saveCrlUpdatePeriodUseCase(), setCrlUpdateWorkManagerUseCase());
        }
        
        private Resources resources() {
            // Resources are obtained from the application context on every call, and each view
            // model that needs them gets the value returned for that context.
            return RuntimeEnvironmentModule_ProvideResourcesFactory.provideResources(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        private PrivateStorage pin1CachePrivateStoragePrivateStorage() {
            // Builds the PIN1 cache storage from the app SharedPreferences singleton. It is not
            // cached, so SavePin1ToCache, GetPin1FromCache and ClearPin1Cache each get a new
            // PrivateStorage object.
            return PrivateStorageModule_ProvidePin1CachePrivateStorageFactory.providePin1CachePrivateStorage(provideAppSharedPreferencesProvider.get());
        }
        
        private SaveCrlUpdatePeriodUseCase saveCrlUpdatePeriodUseCase() {
            return new SaveCrlUpdatePeriodUseCase(CoroutineModule_ProvideIODispatcherFactory.provideIODispatcher(), provideAppSharedPreferencesProvider.get());
        }
        
        private Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
            ) {
            // Maps the fully qualified worker class name to its assisted factory provider. The
            // worker factory is looked up by class name, so the string must match
            // CrlUpdateWorker's real name; renaming or moving the class without updating it would
            // leave the worker unresolved here.
            return ImmutableMap.<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of("by.peltelin.avid.android.avidreader.app.CrlUpdateWorker", ((Provider) crlUpdateWorker_AssistedFactoryProvider));
        }

        private HiltWorkerFactory hiltWorkerFactory() {
            // Wraps the map in a HiltWorkerFactory. A new factory object is built on each call,
            // but all of them hold the same SingleCheck provider.
            return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
        }

        private AvApp injectAvApp2(AvApp instance) {
            // The order here decides which singleton is created first, not which instances are
            // shared. On a first run, provideCertsProvider.get() runs id 3, which calls
            // provideCAStorageCachedParallelLoadingImplProvider.get() and so builds the id 4
            // object. provideCAStorageProvider.get() then runs id 6 and reuses that same id 4
            // object instead of building a second one.
            AvApp_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
            AvApp_MembersInjector.injectSaveCurrentLogFile(instance, saveCurrentLogFile());
            AvApp_MembersInjector.injectHceManager(instance, provideHceManagerProvider.get());
            AvApp_MembersInjector.injectAppDatabase(instance, provideAppDatabaseProvider.get());
            AvApp_MembersInjector.injectTerminalResource(instance, provideTerminalResourceProvider.get());
            AvApp_MembersInjector.injectCertsProvider(instance, provideCertsProvider.get());
            AvApp_MembersInjector.injectInitCrlUpdateWorkManagerUseCase(instance, initCrlUpdateWorkManagerUseCase());
            AvApp_MembersInjector.injectCaStorage(instance, provideCAStorageProvider.get());
            return instance;
        }
        
        /**
         * Root-level id switch behind every scoped field. Its cases may call other providers of
         * the same component, so cross-dependencies are resolved lazily at first use and not at
         * construction.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            
            private final SingletonCImpl singletonCImpl;
            
            private final int id;
            
            SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }
            
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Each case builds one binding from module factory methods. The cast to T relies
                // on initialize() pairing each id with a correctly typed field, for example id 5
                // with provideAppSharedPreferencesProvider.
                switch (id) {
                    case 0: // by.peltelin.avid.android.avidreader.app.HceManager
                    return (T) HceModule_ProvideHceManagerFactory.provideHceManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    
                    case 1: // by.peltelin.avid.android.avidreader.db.AppDatabase
                    return (T) AppDatabaseModule_ProvideAppDatabaseFactory.provideAppDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    
                    case 2: // by.peltelin.avid.android.avidreader.terminal.TerminalResource
                    return (T) SystemModule_ProvideTerminalResourceFactory.provideTerminalResource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    
                    case 3: // by.peltelin.avid.android.avidreader.terminal.CertsProvider
                    // CertsProvider is built from the CA storage implementation singleton (id 4),
                    // not from the application context directly.
                    return (T) SystemModule_ProvideCertsProviderFactory.provideCertsProvider(singletonCImpl.provideCAStorageCachedParallelLoadingImplProvider.get());
                    
                    case 4: // by.peltelin.avid.android.avidreader.terminal.CAStorageCachedParallelLoadingImpl
                    return (T) SystemModule_ProvideCAStorageCachedParallelLoadingImplFactory.provideCAStorageCachedParallelLoadingImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    
                    case 5: // android.content.SharedPreferences
                    return (T) AppDatabaseModule_ProvideAppSharedPreferencesFactory.provideAppSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    
                    case 6: // by.peltelin.avid.android.avidreader.terminal.CAStorage
                    // CAStorage is built from that same id 4 object, so CertsProvider and
                    // CAStorage share one underlying instance.
                    return (T) SystemModule_ProvideCAStorageFactory.provideCAStorage(singletonCImpl.provideCAStorageCachedParallelLoadingImplProvider.get());
                    
                    case 7: // by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper
                    return (T) RuntimeEnvironmentModule_ProvideBiometricPromptHelperFactory.provideBiometricPromptHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    
                    case 8: // by.peltelin.avid.android.avidreader.id_card.IdCardEngine
                    return (T) SystemModule_ProvideIdCardEngineFactory.provideIdCardEngine(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    
                    case 9: // by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
                    // The card controller depends on the IdCardEngine singleton, so requesting id
                    // 9 first creates id 8 if it does not exist yet.
                    return (T) SystemModule_ProvidePureCardControllerFactory.providePureCardController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideIdCardEngineProvider.get());
                    
                    case 10: // android.content.SharedPreferences
                    return (T) AppDatabaseModule_ProvideDefaultSharedPreferencesFactory.provideDefaultSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    
                    case 11: // by.peltelin.avid.android.avidreader.usecases.card.GetCardOwnerNameUseCase
                    // Built with no arguments, as are ids 15, 16 and 18. DoubleCheck still makes
                    // each one a single shared instance.
                    return (T) SystemModule_ProvideGetCardOwnerNameUseCaseFactory.provideGetCardOwnerNameUseCase();
                    
                    case 12: // by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClient
                    // PureTerminalClient pulls in CAStorage (id 6) and TerminalResource (id 2), so
                    // its first creation can also trigger creation of id 4.
                    return (T) SystemModule_ProvidePureTerminalClientFactory.providePureTerminalClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideCAStorageProvider.get(), singletonCImpl.provideTerminalResourceProvider.get());
                    
                    case 13: // by.peltelin.avid.android.avidreader.terminal.pure.AuthSessionHolder
                    // Both session holders take the application context. They are separate
                    // singletons, one for auth and one for sign.
                    return (T) SystemModule_ProvideAuthSessionHolderFactory.provideAuthSessionHolder(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    
                    case 14: // by.peltelin.avid.android.avidreader.terminal.pure.SignSessionHolder
                    return (T) SystemModule_ProvideSignSessionHolderFactory.provideSignSessionHolder(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    
                    case 15: // by.peltelin.avid.android.avidreader.usecases.auth.GetAuthSessionIdFromUrlUseCase
                    return (T) SystemModule_ProvideGetAuthSessionIdFromUrlUseCaseFactory.provideGetAuthSessionIdFromUrlUseCase();
                    
                    case 16: // by.peltelin.avid.android.avidreader.usecases.audit.AuditLogHolder
                    return (T) SystemModule_ProvideAuditLogHolderFactory.provideAuditLogHolder();
                    
                    case 17: // by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeClient
                    // Built from the same context, CA storage and terminal resource as
                    // PureTerminalClient, but as a singleton of its own.
                    return (T) SystemModule_ProvideOneTimeCodeClientFactory.provideOneTimeCodeClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideCAStorageProvider.get(), singletonCImpl.provideTerminalResourceProvider.get());
                    
                    case 18: // by.peltelin.avid.android.avidreader.usecases.sign.GetSignSessionIdFromUrlUseCase
                    return (T) SystemModule_ProvideGetSignSessionIdFromUrlUseCaseFactory.provideGetSignSessionIdFromUrlUseCase();
                    
                    case 19: // by.peltelin.avid.android.avidreader.downloader.FileDownloader
                    // The downloader depends on PureTerminalClient (id 12), so creating it can
                    // cascade through ids 12, 6, 4 and 2 on first use.
                    return (T) FileDownloadingModule_ProvideBelTlsPartialFileDownloaderFactory.provideBelTlsPartialFileDownloader(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providePureTerminalClientProvider.get());
                    
                    case 20: // by.peltelin.avid.android.avidreader.usecases.proxy.GetProxyConfigUseCase
                    return (T) SystemModule_ProvideGetProxyConfigUseCaseFactory.provideGetProxyConfigUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    
                    case 21: // by.peltelin.avid.android.avidreader.app.CrlUpdateWorker_AssistedFactory
                    // Anonymous assisted factory. The context and WorkerParameters arrive at run
                    // time, and create() passes them straight to
                    // CrlUpdateWorker_Factory.newInstance, so each call yields a new worker.
                    return (T) new CrlUpdateWorker_AssistedFactory() {
                        @Override
                        public CrlUpdateWorker create(Context appContext, WorkerParameters workerParams) {
                            return CrlUpdateWorker_Factory.newInstance(appContext, workerParams);
                        }
                    };
                    
                    // Reaching this means an id outside 0..21 was wired in initialize().
                    default: throw new AssertionError(id);
                }
            }
        }
    }
}
