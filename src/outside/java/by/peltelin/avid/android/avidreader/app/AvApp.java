package by.peltelin.avid.android.avidreader.app;

import app.viewmodel.actions.ViewModelCallback;

import app.analytics2.AnalyticsLogger;

import callbacks.ListHandler;

import card.commander.CardProgressState;

import cards.CardCache;

import collections.Iterables;

import app.core.AppStartupHandler;

import crash.CrashReporter;

import app.crl3.CrlComponents;
import app.crl3.PinCheckContinuation;

import flow.FlowContextUtils;

import app.inject.AppStatusManager;
import app.inject.BaseApplication;
import app.inject.CardReaderCallback;
import app.inject.CardState;
import app.inject.CardStateCheck;
import app.inject.CrashLogHandler;
import app.inject.FirebaseInitializer;
import app.inject.ProgressTracker;
import app.inject.StatusExt;

import app.coroutines2.Dispatchers;
import app.coroutines2.JobSupport;

import app.logs.LogFileManager;

import preferences.PreferenceNames;

import progress.ProgressListener;

import push.PusherComponent;

import runtime.Intrinsics;

import app.shared.Helpers;

import terminal.CaStorage;
import terminal.CrlFetchJob;
import terminal.CrlLoader;
import terminal.CrlManager;
import terminal.CrlSettings;
import terminal.PkiConfigurator;
import terminal.StateTransform;

import app.util.AppHelpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import by.peltelin.avid.android.avidreader.db.AppDatabase;
import by.peltelin.crypto.conscrypt.AvProvider;

import java.security.Security;
import java.util.ArrayList;
import java.util.Iterator;

import work.ConfigurationProvider;

import worker.WorkerFactory;

/**
 * Application entry point that sets up crash reporting, the security provider, CA and CRL loading,
 * and card state.
 */
public final class AvApp extends BaseApplication implements ConfigurationProvider {
    public String appId;
    public WorkerFactory workerFactory;
    public final CardCache cardCache = new CardCache();
    public String currentValue = "";
    public AppDatabase appDatabase;
    public CaStorage caStorage;
    public CrlComponents initCrlUpdateWorkManagerUseCase;
    public CrlSettings crlSettings;
    public String savedValue;
    public PusherComponent pusherComponent;
    public LogFileManager logFileManager;
    public AppStatusManager appStatus;
    public ProgressTracker hceManager;
    public CardProgressState cardHolder;
    public static AvApp instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        String str = "AvApp";
        Log.d(str, "onCreate...");
        int i = 3;
        int i2 = 0;
        // Firebase setup runs on the Default dispatcher, and onCreate continues without waiting
        // for it.
        Helpers.startCoroutine(AppHelpers.wrapInScopeContext(Dispatchers.Default), null, 0, new FirebaseInitializer(this, null), i);
        CrashReporter crashReporter = CrashReporter.getInstance();
        // The first call may create and store the app id.
        Log.i(str, "FirebaseCrashlytics appID: " + getAppId());
        crashReporter.setAppId(getAppId());
        AnalyticsLogger.analyticsContext = new CardReaderCallback(this);
        // The provider is registered only once per process. With position -1, insertProviderAt
        // puts it after every existing provider.
        if (Security.getProvider("AvAndroidProvider") == null) {
            Security.insertProviderAt(new AvProvider(), -1);
        }
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default handler is passed to the new one instead of being dropped.
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(this, defaultUncaughtExceptionHandler));
        // Static callers see null until this point in onCreate.
        instance = this;
        this.appStatus = new AppStatusManager(this);
        this.pusherComponent = new PusherComponent(this);
        CardReaderCallback cardReaderCallback = new CardReaderCallback(this);
        CardProgressState cardProgressState = new CardProgressState();
        cardProgressState.progressListener = cardReaderCallback;
        this.cardHolder = cardProgressState;
        // caStorage must be set before this line, or onCreate fails with an uninitialized-property
        // error.
        CaStorage caStorage = this.caStorage;
        if (caStorage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("caStorage");
            throw null;
        }
        // This cast assumes the stored instance is a PkiConfigurator.
        PkiConfigurator pkiConfigurator = (PkiConfigurator) caStorage;
        pkiConfigurator.rootCaProvider.init();
        pkiConfigurator.subCaProvider.init();
        Object crlUrls = CrlManager.crlUrls;
        ViewModelCallback viewModelCallback = new ViewModelCallback(29, pkiConfigurator);
        Context context = pkiConfigurator.context;
        // crlManager must exist before the fetch job and the loader loop below use it.
        pkiConfigurator.crlManager = new CrlManager(context, viewModelCallback);
        // The CRL fetch runs on the IO dispatcher in the background.
        Helpers.startCoroutine(AppHelpers.wrapInScopeContext(Dispatchers.IO), null, 0, new CrlFetchJob(pkiConfigurator, null), i);
        CrlManager crlManager = pkiConfigurator.crlManager;
        if (crlManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("crlManager");
            throw null;
        }
        StateTransform successTransform = StateTransform.LIST_HANDLER_ONE;
        // The result of mkdir is ignored, so an existing cache directory is fine.
        crlManager.cacheFile.mkdir();
        // A snapshot of the URL keys; the same list goes to every ListHandler.
        Iterable list = Iterables.toList((Iterable) CrlManager.crlUrls.keySet());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String str2 = (String) it.next();
            crlManager.updateEntry(str2, new AppStartupHandler(crlManager, 6, str2));
        }
        // One result list is shared by the handlers of all loaders.
        ArrayList arrayList = new ArrayList();
        Iterator it2 = crlManager.loaders.iterator();
        while (it2.hasNext()) {
            CrlLoader crlLoader = (CrlLoader) it2.next();
            ListHandler listHandler = new ListHandler(arrayList, crlLoader, list, successTransform, 5);
            crlLoader.getClass();
            crlLoader.listener = listHandler;
            // Step the loader's job until it reports state 0 or 1.
            while (true) {
                JobSupport jobSupport = crlLoader.job;
                // Any result other than 0 or 1 runs the step again, synchronously inside onCreate.
                int iStep = jobSupport.step(jobSupport.state());
                if (iStep == 0 || iStep == i2) {
                    break;
                }
                if (iStep == 1) {
                    break;
                } else {
                    i2 = 0;
                }
            }
        }
        // This use case must be set; the error comes only after all of the CRL work above has
        // started.
        CrlComponents crlComponents = this.initCrlUpdateWorkManagerUseCase;
        if (crlComponents != null) {
            Helpers.startCoroutine(AppHelpers.wrapInScopeContext(Dispatchers.IO), null, 0, new PinCheckContinuation(crlComponents, null), 3);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("initCrlUpdateWorkManagerUseCase");
            throw null;
        }
    }

    @Override
    public final void onTerminate() {
        Log.d("AvApp", "onTerminate...");
        super.onTerminate();
    }

    /**
     * Forgets the current card and its progress, empties the card cache, and deletes both stored
     * encrypted PINs with their IVs.
     */
    public final void clearCurrentCard() {
        CardProgressState cardHolder = getCardHolder();
        Log.d("CardHolder", "clearCurrentCard");
        cardHolder.currentCard = null;
        ProgressListener progressListener = cardHolder.progressListener;
        if (progressListener != null) {
            progressListener.clearProgress();
        }
        this.cardCache.clear();
        if (getCardHolder().currentCard != null) {
            getAppStatus().setStatus(new StatusExt(CardState.IDLE, null));
        } else {
            Helpers.startCoroutine(AppHelpers.wrapInScopeContext(Dispatchers.IO), null, 0, new CardStateCheck(this, null), 3);
        }
        // commit writes synchronously, so the PIN data is gone once this method returns.
        getSharedPreferences(PreferenceNames.getFileName(this), 0).edit().remove("enc_pin1").remove("enc_pin1_iv").commit();
        getSharedPreferences(PreferenceNames.getFileName(this), 0).edit().remove("enc_pin2").remove("enc_pin2_iv").commit();
    }

    /**
     * Lazily loads the app id under this object's lock: memory first, then the "AvApp"
     * preferences, then a newly created id that is stored with commit before it is returned.
     */
    public final String getAppId() {
        String string;
        synchronized (this) {
            string = this.appId;
            if (string == null) {
                SharedPreferences sharedPreferences = getSharedPreferences("AvApp", 0);
                string = sharedPreferences.getString("appId", null);
                this.appId = string;
                if (string == null) {
                    string = FlowContextUtils.createAppId(this);
                    this.appId = string;
                    SharedPreferences.Editor editorEdit = getSharedPreferences("AvApp", 0).edit();
                    editorEdit.putString("appId", string);
                    editorEdit.commit();
                }
            }
        }
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Throws if appStatus has not been set yet, as the getters below also do for their fields.
     */
    public final AppStatusManager getAppStatus() {
        AppStatusManager appStatusManager = this.appStatus;
        if (appStatusManager != null) {
            return appStatusManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appStatus");
        throw null;
    }

    public final CardProgressState getCardHolder() {
        CardProgressState cardProgressState = this.cardHolder;
        if (cardProgressState != null) {
            return cardProgressState;
        }
        Intrinsics.throwUninitializedPropertyAccessException("cardHolder");
        throw null;
    }

    public final ProgressTracker getHceManager() {
        ProgressTracker progressTracker = this.hceManager;
        if (progressTracker != null) {
            return progressTracker;
        }
        Intrinsics.throwUninitializedPropertyAccessException("hceManager");
        throw null;
    }

    public final byte[] getEncryptedPin1() {
        SharedPreferences sharedPreferences = getSharedPreferences(PreferenceNames.getFileName(this), 0);
        // A missing entry falls back to the default string; malformed Base64 throws
        // IllegalArgumentException.
        byte[] decoded = Base64.decode(sharedPreferences.getString("enc_pin1", ""), 0);
        Intrinsics.checkNotNullExpressionValue(decoded, "decode(...)");
        return decoded;
    }

    public final byte[] getEncryptedPin1Iv() {
        SharedPreferences sharedPreferences = getSharedPreferences(PreferenceNames.getFileName(this), 0);
        byte[] decoded = Base64.decode(sharedPreferences.getString("enc_pin1_iv", ""), 0);
        Intrinsics.checkNotNullExpressionValue(decoded, "decode(...)");
        return decoded;
    }

    public final byte[] getEncryptedPin2() {
        SharedPreferences sharedPreferences = getSharedPreferences(PreferenceNames.getFileName(this), 0);
        byte[] decoded = Base64.decode(sharedPreferences.getString("enc_pin2", ""), 0);
        Intrinsics.checkNotNullExpressionValue(decoded, "decode(...)");
        return decoded;
    }
}
