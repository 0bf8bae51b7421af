/*
 * Acts as the per-view-model component that creates view-model providers and the objects they
 * need, drawing shared singletons from an AppComponent. The constructor stores the AppComponent
 * and the lifecycle owner value. It builds thirty-nine ViewModelSwitchingProvider instances, ids 0
 * through 38, each given both components. The create methods assemble interactors, repositories
 * and settings from the AppComponent's DAO, database and preference providers or its context
 * module, making a new object on every call. Some factories reuse others; createSettingsManager,
 * for example, calls createAppSettings and AppComponent.createEncryptedPrefs.
 */
package app.inject;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.X_2;

import by.peltelin.avid.android.avidreader.db.AppDatabase;

import app.cards.CardHistoryRepository;
import app.cards.CardPreferences;
import app.cards.CardSelection;
import app.cards.CardStorage;
import app.certificates.CertificateListInteractor;
import app.coroutines2.Dispatchers;
import app.crl.CrlSettingsInteractor;
import app.data.CardDao;
import app.data.CertificateDao;
import app.data.HistoryDao;
import app.interactors.CertificateInteractor;
import app.interactors.HistoryCleaner;
import app.interactors.HistoryReader;
import app.nfc.NfcStatus;
import app.settings.AppSettings;
import app.settings.PinSettings;
import app.settings.PinSettingsFlags;
import app.settings.SecureSettings;
import app.settings.SettingsManager;
import app.terminal.CrlSettingsStorage;

import components.InjectorComponent;
import flowutils.FlowContextUtils;
import modules.ContextModule;
import scheduling.BackgroundDispatcher;
import viewmodels.ViewModelEntryPoint;

public final class ViewModelComponent implements ViewModelEntryPoint, InjectorComponent {
  /**
   * Source of every shared DAO, database and preference provider read by the factories below.
   */
  public final AppComponent appComponent;

  public final X_2 lifecycleOwner;

  /**
   * Provider for switching id 0; the fields below follow the same pattern up to id 38.
   */
  public final ViewModelSwitchingProvider viewModelProvider0;

  public final ViewModelSwitchingProvider viewModelProvider1;

  public final ViewModelSwitchingProvider viewModelProvider2;

  public final ViewModelSwitchingProvider viewModelProvider3;

  public final ViewModelSwitchingProvider viewModelProvider4;

  public final ViewModelSwitchingProvider viewModelProvider5;

  public final ViewModelSwitchingProvider viewModelProvider6;

  public final ViewModelSwitchingProvider viewModelProvider7;

  public final ViewModelSwitchingProvider viewModelProvider8;

  public final ViewModelSwitchingProvider viewModelProvider9;

  public final ViewModelSwitchingProvider viewModelProvider10;

  public final ViewModelSwitchingProvider viewModelProvider11;

  public final ViewModelSwitchingProvider viewModelProvider12;

  public final ViewModelSwitchingProvider viewModelProvider13;

  public final ViewModelSwitchingProvider viewModelProvider14;

  public final ViewModelSwitchingProvider viewModelProvider15;

  public final ViewModelSwitchingProvider viewModelProvider16;

  public final ViewModelSwitchingProvider viewModelProvider17;

  public final ViewModelSwitchingProvider viewModelProvider18;

  public final ViewModelSwitchingProvider viewModelProvider19;

  public final ViewModelSwitchingProvider viewModelProvider20;

  public final ViewModelSwitchingProvider viewModelProvider21;

  public final ViewModelSwitchingProvider viewModelProvider22;

  public final ViewModelSwitchingProvider viewModelProvider23;

  public final ViewModelSwitchingProvider viewModelProvider24;

  public final ViewModelSwitchingProvider viewModelProvider25;

  public final ViewModelSwitchingProvider viewModelProvider26;

  public final ViewModelSwitchingProvider viewModelProvider27;

  public final ViewModelSwitchingProvider viewModelProvider28;

  public final ViewModelSwitchingProvider viewModelProvider29;

  public final ViewModelSwitchingProvider viewModelProvider30;

  public final ViewModelSwitchingProvider viewModelProvider31;

  public final ViewModelSwitchingProvider viewModelProvider32;

  public final ViewModelSwitchingProvider viewModelProvider33;

  public final ViewModelSwitchingProvider viewModelProvider34;

  public final ViewModelSwitchingProvider viewModelProvider35;

  public final ViewModelSwitchingProvider viewModelProvider36;

  public final ViewModelSwitchingProvider viewModelProvider37;

  public final ViewModelSwitchingProvider viewModelProvider38;

  public ViewModelComponent(final AppComponent appComponent,
      final ComponentImpl componentImpl, final X_2 lifecycleOwnerParam) {
    this.appComponent = appComponent;
    this.lifecycleOwner = lifecycleOwnerParam;
    // Each provider is looked up by its switching id.
    this.viewModelProvider0 = new ViewModelSwitchingProvider(appComponent, this, 0);
    this.viewModelProvider1 = new ViewModelSwitchingProvider(appComponent, this, 1);
    this.viewModelProvider2 = new ViewModelSwitchingProvider(appComponent, this, 2);
    this.viewModelProvider3 = new ViewModelSwitchingProvider(appComponent, this, 3);
    this.viewModelProvider4 = new ViewModelSwitchingProvider(appComponent, this, 4);
    this.viewModelProvider5 = new ViewModelSwitchingProvider(appComponent, this, 5);
    this.viewModelProvider6 = new ViewModelSwitchingProvider(appComponent, this, 6);
    this.viewModelProvider7 = new ViewModelSwitchingProvider(appComponent, this, 7);
    this.viewModelProvider8 = new ViewModelSwitchingProvider(appComponent, this, 8);
    this.viewModelProvider9 = new ViewModelSwitchingProvider(appComponent, this, 9);
    this.viewModelProvider10 = new ViewModelSwitchingProvider(appComponent, this, 10);
    this.viewModelProvider11 = new ViewModelSwitchingProvider(appComponent, this, 11);
    this.viewModelProvider12 = new ViewModelSwitchingProvider(appComponent, this, 12);
    this.viewModelProvider13 = new ViewModelSwitchingProvider(appComponent, this, 13);
    this.viewModelProvider14 = new ViewModelSwitchingProvider(appComponent, this, 14);
    this.viewModelProvider15 = new ViewModelSwitchingProvider(appComponent, this, 15);
    this.viewModelProvider16 = new ViewModelSwitchingProvider(appComponent, this, 16);
    this.viewModelProvider17 = new ViewModelSwitchingProvider(appComponent, this, 17);
    this.viewModelProvider18 = new ViewModelSwitchingProvider(appComponent, this, 18);
    this.viewModelProvider19 = new ViewModelSwitchingProvider(appComponent, this, 19);
    this.viewModelProvider20 = new ViewModelSwitchingProvider(appComponent, this, 20);
    this.viewModelProvider21 = new ViewModelSwitchingProvider(appComponent, this, 21);
    this.viewModelProvider22 = new ViewModelSwitchingProvider(appComponent, this, 22);
    this.viewModelProvider23 = new ViewModelSwitchingProvider(appComponent, this, 23);
    this.viewModelProvider24 = new ViewModelSwitchingProvider(appComponent, this, 24);
    this.viewModelProvider25 = new ViewModelSwitchingProvider(appComponent, this, 25);
    this.viewModelProvider26 = new ViewModelSwitchingProvider(appComponent, this, 26);
    this.viewModelProvider27 = new ViewModelSwitchingProvider(appComponent, this, 27);
    this.viewModelProvider28 = new ViewModelSwitchingProvider(appComponent, this, 28);
    this.viewModelProvider29 = new ViewModelSwitchingProvider(appComponent, this, 29);
    this.viewModelProvider30 = new ViewModelSwitchingProvider(appComponent, this, 30);
    this.viewModelProvider31 = new ViewModelSwitchingProvider(appComponent, this, 31);
    this.viewModelProvider32 = new ViewModelSwitchingProvider(appComponent, this, 32);
    this.viewModelProvider33 = new ViewModelSwitchingProvider(appComponent, this, 33);
    this.viewModelProvider34 = new ViewModelSwitchingProvider(appComponent, this, 34);
    this.viewModelProvider35 = new ViewModelSwitchingProvider(appComponent, this, 35);
    this.viewModelProvider36 = new ViewModelSwitchingProvider(appComponent, this, 36);
    this.viewModelProvider37 = new ViewModelSwitchingProvider(appComponent, this, 37);
    this.viewModelProvider38 = new ViewModelSwitchingProvider(appComponent, this, 38);
  }

  /**
   * Wraps the certificate DAO from provider 12. Calling getClass on a null component throws
   * NullPointerException before the provider is touched.
   */
  public static CertificateListInteractor createCertificateListInteractor(ViewModelComponent component) {
    component.getClass();
    return new CertificateListInteractor((CertificateDao) component.appComponent.certificateDaoProvider.get());
  }

  /**
   * Takes the same certificate DAO provider as the list interactor, so both work over one DAO
   * source.
   */
  public static CertificateInteractor createCertificateInteractor(ViewModelComponent component) {
    component.getClass();
    return new CertificateInteractor((CertificateDao) component.appComponent.certificateDaoProvider.get());
  }

  /**
   * The preferences from provider 5 are read three times: inside createEncryptedPrefs, for
   * PinSettings itself and for PinSettingsFlags. Whether these are one object depends on that
   * provider.
   */
  public static PinSettings createPinSettings(ViewModelComponent component) {
    component.getClass();
    AppComponent appComponent = component.appComponent;
    return new PinSettings(AppComponent.createEncryptedPrefs(appComponent), (SharedPreferences) appComponent.appPrefsProvider.get(), new PinSettingsFlags((SharedPreferences) appComponent.appPrefsProvider.get()));
  }

  /**
   * Builds a new ContextModule around the AppComponent's context on each call rather than
   * returning the existing module.
   */
  public static ContextModule createContextModule(ViewModelComponent component) {
    Context context = component.appComponent.appModule.context;
    FlowContextUtils.requireProvided(context);
    return new ContextModule(context);
  }

  /**
   * The reader and the cleaner below each take the history DAO from provider 14.
   */
  public static HistoryReader createHistoryReader(ViewModelComponent component) {
    return new HistoryReader((HistoryDao) component.appComponent.historyDaoProvider.get());
  }

  public static HistoryCleaner createHistoryCleaner(ViewModelComponent component) {
    return new HistoryCleaner((HistoryDao) component.appComponent.historyDaoProvider.get());
  }

  /**
   * Needs the card DAO from provider 13 and the history DAO from provider 14, passed in that
   * order.
   */
  public static CardHistoryRepository createCardHistoryRepository(ViewModelComponent component) {
    AppComponent appComponent = component.appComponent;
    return new CardHistoryRepository((CardDao) appComponent.cardDaoProvider.get(), (HistoryDao) appComponent.historyDaoProvider.get());
  }

  /**
   * Uses the application context from the AppComponent's module, not anything tied to the
   * lifecycle owner.
   */
  public final NfcStatus createNfcStatus() {
    Context context = appComponent.appModule.context;
    FlowContextUtils.requireProvided(context);
    return new NfcStatus(context);
  }

  /**
   * The only factory here that takes the database itself from provider 1. It also takes both
   * preference sets, the main ones from 5 and the secondary ones from 10.
   */
  public final CardStorage createCardStorage() {
    // The dispatcher goes through requireProvided before any provider is asked for its object.
    BackgroundDispatcher dispatcher = Dispatchers.b;
    FlowContextUtils.requireProvided(dispatcher);
    AppComponent appComponent = this.appComponent;
    AppDatabase database = (AppDatabase) appComponent.appDatabaseProvider.get();
    SharedPreferences preferences = (SharedPreferences) appComponent.appPrefsProvider.get();
    SharedPreferences secondaryPreferences = (SharedPreferences) appComponent.secondaryPrefsProvider.get();
    return new CardStorage(dispatcher, database, preferences, secondaryPreferences);
  }

  /**
   * Reads only the main preferences; createSettingsManager reuses this method for its first
   * argument.
   */
  public final AppSettings createAppSettings() {
    return new AppSettings((SharedPreferences) appComponent.appPrefsProvider.get());
  }

  /**
   * Wraps the CRL settings storage from provider 3.
   */
  public final CrlSettingsInteractor createCrlSettingsInteractor() {
    return new CrlSettingsInteractor((CrlSettingsStorage) appComponent.crlSettingsStorageProvider.get());
  }

  /**
   * Card selection, like card preferences below, reads the secondary preferences from provider 10
   * rather than the main ones, together with the dispatcher from Dispatchers.
   */
  public final CardSelection createCardSelection() {
    BackgroundDispatcher dispatcher = Dispatchers.b;
    FlowContextUtils.requireProvided(dispatcher);
    SharedPreferences preferences = (SharedPreferences) this.appComponent.secondaryPrefsProvider.get();
    return new CardSelection(dispatcher, preferences);
  }

  /**
   * Built the same way as CardSelection, from the secondary preferences and the dispatcher.
   */
  public final CardPreferences createCardPreferences() {
    BackgroundDispatcher dispatcher = Dispatchers.b;
    FlowContextUtils.requireProvided(dispatcher);
    SharedPreferences preferences = (SharedPreferences) this.appComponent.secondaryPrefsProvider.get();
    return new CardPreferences(dispatcher, preferences);
  }

  /**
   * Combines a fresh AppSettings with a SecureSettings built from a new EncryptedPrefs and the
   * main preferences. Each call therefore yields separate wrapper objects over whatever provider 5
   * returns.
   */
  public final SettingsManager createSettingsManager() {
    AppComponent appComponent = this.appComponent;
    return new SettingsManager(createAppSettings(), new SecureSettings(AppComponent.createEncryptedPrefs(appComponent), (SharedPreferences) appComponent.appPrefsProvider.get()));
  }
}
