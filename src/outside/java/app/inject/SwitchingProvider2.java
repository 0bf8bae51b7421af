/*
 * Provider that builds one of twenty dependencies, chosen by the id fixed at construction. The app
 * context comes from component.appModule, and other inputs come from the component's own
 * providers. Cases 0 and 9 also launch a coroutine on a scope built from M_2.a. They return the
 * new object without waiting for that coroutine. An unknown id throws AssertionError.
 */
package app.inject;

import app.addcard.nfc.PureCardController;
import app.addcard.nfc.TagPollingAction;
import app.auth.AuthManager;
import app.auth.session2.PureTerminalClient;
import app.auth.session2.SessionRegistry;
import app.auth.session2.SessionStore;
import app.auth.session2.TerminalClient;
import app.biometric.BiometricStatusCheck;
import app.card.CardActionHandler;
import app.card.flow.CardNameParser;
import download.PartialFileDownloader;
import app.mainactions.MainActions;
import app.network.session.SessionApiClient;
import app.proxy2.ProxyConfigStore;

import android.content.Context;
import android.content.SharedPreferences;

import by.peltelin.avid.android.avidreader.db.AppDatabase;

import card.commander.IdCardEngine;

import io.Io;

import parser.Parser;

import t6.v0_2;

import app.coroutines2.M_2;

import terminal.CaStorage;
import terminal.PkiConfigurator;
import terminal.TerminalRegistry;

public final class SwitchingProvider2 implements U7.a_2 {
    public final AppComponent component;
    /**
     * Selects the branch in get. Valid values are 0 through 19.
     */
    public final int id;

    public SwitchingProvider2(AppComponent component, int i) {
        this.component = component;
        this.id = i;
    }

    public final Object get() {
        AppComponent component = this.component;
        int i = this.id;
        // Cases are not in numeric order, since 10 comes first; only the id value decides the
        // branch.
        switch (i) {
            case 10:
                Context context = component.appModule.context;
                // The context is passed to v0_2.q before use in most branches. In cases 2, 13 and
                // 14 it is checked this way but not handed to the created object.
                v0_2.q(context);
                // Case 10 opens the preferences file named by T1.c_2.a(context) in private mode 0.
                SharedPreferences defaultSharedPreferences = context.getSharedPreferences(T1.c_2.a(context), 0);
                X5.k_2.s(defaultSharedPreferences,
                        "getDefaultSharedPreferences(...)");
                return defaultSharedPreferences;
            case 0:
                Context context_1 = component.appModule.context;
                v0_2.q(context_1);

                ProgressTracker progressTracker = new ProgressTracker(context_1);
                // Case 0 returns the tracker immediately while BiometricStatusCheck runs in its
                // coroutine. Callers may therefore use the tracker before that check has finished.
                g6.b_2.b0(U5.h_2.f(M_2.a), null, 0, new BiometricStatusCheck(progressTracker, null), 3);
                return progressTracker;
            case 1:
                Context context_2 = component.appModule.context;
                v0_2.q(context_2);
                // Case 1 gets the database through AppDatabase.Companion.getInstance instead of
                // constructing one.
                return AppDatabase.Companion.getInstance(context_2);
            case 2:
                Context context_3 = component.appModule.context;
                v0_2.q(context_3);
                return new TerminalRegistry();
            case 3:
                // Cases 3 and 6 behave identically: both return what pkiConfiguratorProvider
                // gives, after checking it with t.
                PkiConfigurator caStorageCachedParallelLoadingImpl = (PkiConfigurator) component.pkiConfiguratorProvider.get();
                X5.k_2.t(caStorageCachedParallelLoadingImpl, "caStorageCachedParallelLoadingImpl");
                return caStorageCachedParallelLoadingImpl;
            case 4:
                Context context_4 = component.appModule.context;
                v0_2.q(context_4);
                return new PkiConfigurator(context_4);
            case 5:
                Context context_5 = component.appModule.context;
                v0_2.q(context_5);
                // Case 5 opens a separate private preferences file named "AvApp", distinct from
                // the file used in case 10.
                SharedPreferences sharedPreferences = context_5.getSharedPreferences("AvApp", 0);
                X5.k_2.s(sharedPreferences, "getSharedPreferences(...)");
                return sharedPreferences;
            case 6:
                PkiConfigurator caStorageCachedParallelLoadingImpl2 = (PkiConfigurator) component.pkiConfiguratorProvider.get();
                X5.k_2.t(caStorageCachedParallelLoadingImpl2,
                        "caStorageCachedParallelLoadingImpl");
                return caStorageCachedParallelLoadingImpl2;
            case 7:
                Context context_6 = component.appModule.context;
                v0_2.q(context_6);
                return new MainActions(context_6);
            case 8:
                Context context_7 = component.appModule.context;
                v0_2.q(context_7);
                IdCardEngine idCardEngine = new IdCardEngine(context_7);
                // Io.touch and Parser.touch run after the engine is built, each time this case
                // creates one.
                Io.touch();
                Parser.touch();
                return idCardEngine;
            case 9:
                Context context_8 = component.appModule.context;
                v0_2.q(context_8);
                // Case 9 takes its engine from idCardEngineProvider. It then launches
                // TagPollingAction on the new controller and returns that controller without
                // waiting.
                IdCardEngine idCardEngine2 = (IdCardEngine) component.idCardEngineProvider.get();
                X5.k_2.t(idCardEngine2, "idCardEngine");

                PureCardController pureCardController = new PureCardController(context_8, idCardEngine2);
                g6.b_2.b0(U5.h_2.f(M_2.a), null, 0, new TagPollingAction(pureCardController, null), 3);
                return pureCardController;
            case 11:
                return new CardNameParser();
            case 12:
                Context context_10 = component.appModule.context;
                v0_2.q(context_10);
                CaStorage caStorage = (CaStorage) component.caStorageProvider.get();
                TerminalRegistry terminalRegistry = (TerminalRegistry) component.terminalResourceProviderProvider.get();
                X5.k_2.t(caStorage, "caStorage");
                X5.k_2.t(terminalRegistry, "terminalResourceProvider");
                // Case 12 needs both the CA storage and the terminal registry from their
                // providers, each checked with t before use.
                PureTerminalClient pureTerminalClient = new PureTerminalClient(context_10,
                        caStorage,
                        terminalRegistry);
                return pureTerminalClient;
            case 13:
                Context context_9 = component.appModule.context;
                v0_2.q(context_9);
                return new SessionRegistry();
            case 14:
                Context context_11 = component.appModule.context;
                v0_2.q(context_11);
                return new SessionStore();
            case 15:
                return new AuthManager();
            case 16:
                Context context_12 = component.appModule.context;
                v0_2.q(context_12);
                CaStorage caStorage2 = (CaStorage) component.caStorageProvider.get();
                TerminalRegistry terminalRegistry2 = (TerminalRegistry) component.terminalResourceProviderProvider.get();
                X5.k_2.t(caStorage2, "caStorage");
                X5.k_2.t(terminalRegistry2, "terminalResourceProvider");
                // Case 16 builds the session API client around the CA storage from
                // caStorageProvider.
                SessionApiClient sessionApiClient = new SessionApiClient(caStorage2);
                return sessionApiClient;
            case 17:
                return new CardActionHandler();
            case 18:
                Context context_13 = component.appModule.context;
                v0_2.q(context_13);
                // Case 18 casts the value from pureTerminalClientProvider to TerminalClient and
                // gives it, with the context, to the downloader.
                TerminalClient terminalClient = (TerminalClient) component.pureTerminalClientProvider.get();
                X5.k_2.t(terminalClient, "pureTerminalClient");
                return new PartialFileDownloader(context_13, terminalClient);
            case 19:
                Context context_14 = component.appModule.context;
                v0_2.q(context_14);
                ProxyConfigStore proxyConfigStore = new ProxyConfigStore(context_14);
                return proxyConfigStore;

            default:
                // Any id outside 0 to 19 ends here. For example, id 20 throws AssertionError(20).
                throw new AssertionError(i);
        }
    }
}
