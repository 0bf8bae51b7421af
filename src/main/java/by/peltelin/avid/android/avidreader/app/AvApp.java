/*
 * Application entry point. On creation it starts Firebase setup in the background, tags crash
 * reports with a persistent app id, and registers an extra security provider and a crash handler.
 * It then builds the shared status, push and card objects and starts CA loading and CRL update
 * scheduling. Other code reaches these objects through the static instance, which stays null until
 * onCreate has run, and through getters that throw if a field was never set. PINs are kept as
 * Base64 ciphertext plus IV in the default preferences, and clearCurrentCard drops the card and
 * both stored PINs together.
 */
package by.peltelin.avid.android.avidreader.app;

import app.inject.BaseApplication;
import app.inject.CardStateCheck;
import app.inject.CrashLogHandler;
import app.inject.FirebaseInitializer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.preference.PreferenceManager;
import androidx.work.Configuration;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.db.AppDatabase;
import by.peltelin.avid.android.avidreader.id_card.CardHolder;
import by.peltelin.avid.android.avidreader.logging.Logging;
import by.peltelin.avid.android.avidreader.push.PusherManager;
import by.peltelin.avid.android.avidreader.security.PinTimeStorage;
import by.peltelin.avid.android.avidreader.terminal.CAStorage;
import by.peltelin.avid.android.avidreader.terminal.CertsProvider;
import by.peltelin.avid.android.avidreader.terminal.TerminalResource;
import by.peltelin.avid.android.avidreader.usecases.crls.InitCrlUpdateWorkManagerUseCase;
import by.peltelin.avid.android.avidreader.usecases.log.SaveCurrentLogFile;
import by.peltelin.avid.android.avidreader.util.AndroidDeviceIdentifier;
import by.peltelin.crypto.conscrypt.AvProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.security.Security;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AvApp extends BaseApplication implements Configuration.Provider {
    /**
     * Memory cache for getAppId; it is null until the first call loads or creates the id.
     */
    public String appId;
    public HiltWorkerFactory workerFactory;
    public String currentValue = "";
    public AppDatabase appDatabase;
    public CAStorage caStorage;
    public InitCrlUpdateWorkManagerUseCase initCrlUpdateWorkManagerUseCase;
    public CertsProvider certsProvider;
    public TerminalResource terminalResource;
    public String savedValue;
    public PusherManager pusherManager;
    public SaveCurrentLogFile saveCurrentLogFile;
    public AvAppStatus appStatus;
    public HceManager hceManager;
    public CardHolder cardHolder;
    public String firebaseId = "";
    public String appTitle = "";
    /**
     * Read by isActivityRunning; only a BaseActivity held here can report itself as running.
     */
    public Activity foregroundActivity;
    public final PinTimeStorage pinTimeStorage = new PinTimeStorage();
    /**
     * Assigned partway through onCreate, so getInstance returns null before the application has
     * been created.
     */
    public static AvApp instance;

    public static AvApp getInstance() {
        return instance;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        String str = "AvApp";
        Log.d(str, "onCreate...");
        // Fire-and-forget on the Default dispatcher: onCreate does not wait for it, so the lines
        // below can run before FirebaseInitializer finishes.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new FirebaseInitializer(this).initialize(continuation));
        // Firebase's init provider has set up the default app on a device; where it has not run, this does.
        com.google.firebase.FirebaseApp.initializeApp(this);
        FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
        // getAppId may read or write preferences here on its first call, because it loads or
        // creates the id before it is set as the crash reporter's user id.
        Log.i(str, "FirebaseCrashlytics appID: " + getAppId());
        crashReporter.setUserId(getAppId());
        Logging.INSTANCE.setApplicationContextProvider(() -> this);
        // An AvProvider is added only when no provider is registered under "AvAndroidProvider".
        // Position -1 is below the valid range, so Security appends it at the end of the list,
        // where it has the lowest preference.
        if (Security.getProvider("AvAndroidProvider") == null) {
            Security.insertProviderAt(new AvProvider(), -1);
        }
        // The current default handler is captured before it is replaced and is handed to
        // CrashLogHandler.
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(this, defaultUncaughtExceptionHandler));
        // instance is published before appStatus and cardHolder exist, so until the next lines
        // run, getAppStatus and getCardHolder on it would throw.
        instance = this;
        this.appStatus = new AvAppStatus(this);
        this.pusherManager = new PusherManager(this);
        this.cardHolder = new CardHolder(new app.inject.CardReaderCallback(this));
        CAStorage caStorage = this.caStorage;
        // caStorage has to be assigned before onCreate gets here; if it is still null, the Kotlin
        // helper throws UninitializedPropertyAccessException and the throw null after it is never
        // reached.
        if (caStorage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("caStorage");
            throw null;
        }
        // The root and sub CAs load, and the CRL manager starts its downloads in the background.
        caStorage.setup();
        InitCrlUpdateWorkManagerUseCase initCrlUpdateWorkManagerUseCase = this.initCrlUpdateWorkManagerUseCase;
        if (initCrlUpdateWorkManagerUseCase != null) {
            // CRL worker setup runs on the IO dispatcher without being awaited, whereas a missing
            // use case fails onCreate synchronously in the else branch.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> initCrlUpdateWorkManagerUseCase.initCrlUpdateWorkManager());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("initCrlUpdateWorkManagerUseCase");
            throw null;
        }
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager creates workers through this factory, so workerFactory must be set before
        // WorkManager first asks for the configuration.
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }

    @Override
    public final void onTerminate() {
        Log.d("AvApp", "onTerminate...");
        super.onTerminate();
    }

    /**
     * Clears the held card, then picks the next step: if getCurrentCard still returns a card, the
     * status becomes IDLE directly; if it returns null, a CardStateCheck runs on the IO dispatcher
     * without being awaited. Both stored PINs are removed afterwards in either case, each with a
     * synchronous commit.
     */
    public final void clearCurrentCard() {
        CardHolder cardHolder = getCardHolder();
        Log.d("CardHolder", "clearCurrentCard");
        cardHolder.clearCurrentCard();
        if (getCardHolder().getCurrentCard() != null) {
            getAppStatus().setStatus(new AvAppStatus.StatusExt(AvAppStatus.Status.IDLE, null));
        } else {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CardStateCheck(this, null));
        }
        clearPin1();
        clearPin2();
    }

    /**
     * Whether the activity in the foreground is resumed (the push messages are shown in it then).
     */
    public final boolean isActivityRunning() {
        Activity activity = foregroundActivity;
        // False when no foreground activity is set or it is not a BaseActivity; instanceof also
        // covers the null case.
        return activity instanceof by.peltelin.avid.android.avidreader.activity.BaseActivity
                && ((by.peltelin.avid.android.avidreader.activity.BaseActivity) activity).isActivityRunning();
    }

    public final CardHolder getCardState() {
        return getCardHolder();
    }

    /**
     * The account id of the push server, kept in the default preferences.
     */
    public final String readAccountId() {
        String stored = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.pref_account_id), "");
        // The null check means the method returns "" instead of null in every case.
        return stored == null ? "" : stored;
    }

    public final void reportError(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * Stores the ciphertext and IV as Base64 strings under paired keys in one edit, committed
     * synchronously; clearPin1 and the PIN 1 getters use the same two keys.
     */
    public final void setPin1(byte[] encrypted, byte[] iv) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("enc_pin1", Base64.encodeToString(encrypted, Base64.DEFAULT)).putString("enc_pin1_iv", Base64.encodeToString(iv, Base64.DEFAULT)).commit();
    }

    /**
     * Same scheme as setPin1, under the enc_pin2 and enc_pin2_iv keys.
     */
    public final void setPin2(byte[] encrypted, byte[] iv) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("enc_pin2", Base64.encodeToString(encrypted, Base64.DEFAULT)).putString("enc_pin2_iv", Base64.encodeToString(iv, Base64.DEFAULT)).commit();
    }

    /**
     * Removes both PIN 1 entries in one synchronous commit, so the matching getters then return
     * empty arrays.
     */
    public final void clearPin1() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("enc_pin1").remove("enc_pin1_iv").commit();
    }

    public final void clearPin2() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("enc_pin2").remove("enc_pin2_iv").commit();
    }

    /**
     * Resolves the id in three steps under the instance lock: the memory cache, then the "appId"
     * entry of the private "AvApp" preferences, then a new device identifier that is saved there
     * with a synchronous commit. Later calls, and later launches once the id is saved, return the
     * same value. checkNotNull throws if the identifier source returned null.
     */
    public final String getAppId() {
        String appId;
        synchronized (this) {
            appId = this.appId;
            if (appId == null) {
                SharedPreferences sharedPreferences = getSharedPreferences("AvApp", MODE_PRIVATE);
                appId = sharedPreferences.getString("appId", null);
                this.appId = appId;
                if (appId == null) {
                    appId = AndroidDeviceIdentifier.INSTANCE.getUniqueDeviceIdentifier(this);
                    this.appId = appId;
                    SharedPreferences.Editor editor = getSharedPreferences("AvApp", MODE_PRIVATE).edit();
                    editor.putString("appId", appId);
                    editor.commit();
                }
            }
        }
        Intrinsics.checkNotNull(appId);
        return appId;
    }

    /**
     * Like getCardHolder, this throws UninitializedPropertyAccessException instead of returning
     * null; appStatus is assigned in onCreate.
     */
    public final AvAppStatus getAppStatus() {
        AvAppStatus appStatusManager = this.appStatus;
        if (appStatusManager != null) {
            return appStatusManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appStatus");
        throw null;
    }

    public final CardHolder getCardHolder() {
        CardHolder cardHolder = this.cardHolder;
        if (cardHolder != null) {
            return cardHolder;
        }
        Intrinsics.throwUninitializedPropertyAccessException("cardHolder");
        throw null;
    }

    /**
     * No code in this class assigns hceManager, so this throws unless the public field has been
     * set by a caller.
     */
    public final HceManager getHceManager() {
        HceManager hceManager = this.hceManager;
        if (hceManager != null) {
            return hceManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("hceManager");
        throw null;
    }

    public final byte[] getEncryptedPin1() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Decodes what setPin1 stored; when the key is absent, the "" default is decoded, which
        // gives a zero-length array rather than null.
        byte[] decoded = Base64.decode(sharedPreferences.getString("enc_pin1", ""), Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(decoded, "decode(...)");
        return decoded;
    }

    public final byte[] getEncryptedPin1Iv() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        byte[] decoded = Base64.decode(sharedPreferences.getString("enc_pin1_iv", ""), Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(decoded, "decode(...)");
        return decoded;
    }

    public final byte[] getEncryptedPin2() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Same decoding as getEncryptedPin1, on the PIN 2 key.
        byte[] decoded = Base64.decode(sharedPreferences.getString("enc_pin2", ""), Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(decoded, "decode(...)");
        return decoded;
    }

    public final byte[] getEncryptedPin2Iv() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        byte[] decoded = Base64.decode(sharedPreferences.getString("enc_pin2_iv", ""), Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(decoded, "decode(...)");
        return decoded;
    }
}
