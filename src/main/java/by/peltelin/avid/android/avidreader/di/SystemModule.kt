package by.peltelin.avid.android.avidreader.di

import android.content.Context

import by.peltelin.avid.android.avidreader.id_card.IdCardEngine
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.terminal.CAStorage
import by.peltelin.avid.android.avidreader.terminal.CAStorageCachedParallelLoadingImpl
import by.peltelin.avid.android.avidreader.terminal.CertsProvider
import by.peltelin.avid.android.avidreader.terminal.TerminalResource
import by.peltelin.avid.android.avidreader.terminal.onetimecode.DefaultOneTimeCodeClient
import by.peltelin.avid.android.avidreader.terminal.onetimecode.OneTimeCodeClient
import by.peltelin.avid.android.avidreader.terminal.pure.AuthSessionHolder
import by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClient
import by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClientDefault
import by.peltelin.avid.android.avidreader.terminal.pure.SignSessionHolder
import by.peltelin.avid.android.avidreader.usecases.audit.AuditLogHolder
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthSessionIdFromUrlUseCase
import by.peltelin.avid.android.avidreader.usecases.card.GetCardOwnerNameUseCase
import by.peltelin.avid.android.avidreader.usecases.proxy.GetProxyConfigUseCase
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignSessionIdFromUrlUseCase

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

/**
 * Dagger module that provides system-level dependencies.
 *
 * All provided dependencies are singletons.
 */
@Module
object SystemModule {

    /**
     * Provides a singleton instance of IdCardEngine.
     *
     * @param context Application context
     * @return Configured IdCardEngine instance
     */
    @Provides
    @Singleton
    fun provideIdCardEngine(@ApplicationContext context: Context): IdCardEngine {
        // setup() runs inside the provider, so it runs once, on the thread that first injects the
        // engine. Every consumer receives an engine that is already set up.
        return IdCardEngine(context).apply {
            // Initialize the engine immediately when provided
            setup()
        }
    }

    /**
     * Scoped as a singleton so that the CAStorage and CertsProvider bindings both resolve to this
     * one object and share its cache. Without this scope, each binding would get its own instance
     * and load its own copy.
     */
    @Provides
    @Singleton
    fun provideCAStorageCachedParallelLoadingImpl(@ApplicationContext context: Context): CAStorageCachedParallelLoadingImpl {
        // Holds the application context, not an Activity, so this singleton never keeps a screen
        // alive.
        return CAStorageCachedParallelLoadingImpl(context)
    }

    /**
     * Provides a singleton instance of CAStorage implementation.
     *
     * @param caStorageCachedParallelLoadingImpl Caching implementation of CAStorage interface
     * @return CAStorage interface implementation
     */
    @Provides
    @Singleton
    fun provideCAStorage(caStorageCachedParallelLoadingImpl: CAStorageCachedParallelLoadingImpl): CAStorage =
        caStorageCachedParallelLoadingImpl

    /**
     * Provides CertsProvider implementation using the same instance as CAStorage.
     *
     * @param caStorageCachedParallelLoadingImpl The same instance used for CAStorage
     * @return CertsProvider interface implementation
     */
    @Provides
    @Singleton
    fun provideCertsProvider(
        caStorageCachedParallelLoadingImpl: CAStorageCachedParallelLoadingImpl
    ): CertsProvider = caStorageCachedParallelLoadingImpl

    /**
     * One shared TerminalResource is handed to every terminal client that asks for it.
     */
    @Provides
    @Singleton
    fun provideTerminalResource(@ApplicationContext context: Context): TerminalResource {
        return TerminalResource(context)
    }

    /**
     * Provides a singleton instance of PureTerminalClient.
     *
     * @param context Application context
     * @param caStorage CAStorage implementation
     * @param terminalResourceProvider Terminal resource provider
     * @return PureTerminalClient interface implementation
     */
    @Provides
    @Singleton
    fun providePureTerminalClient(
        @ApplicationContext context: Context,
        caStorage: CAStorage,
        terminalResourceProvider: TerminalResource
    ): PureTerminalClient =
        PureTerminalClientDefault(
            context,
            caStorage,
            terminalResourceProvider
        )

    /**
     * Provides a singleton instance of OneTimeCodeClient.
     *
     * @param context Application context
     * @param caStorage CAStorage implementation
     * @param terminalResourceProvider Terminal resource provider
     * @return OneTimeCodeClient interface implementation
     */
    @Provides
    @Singleton
    fun provideOneTimeCodeClient(
        @ApplicationContext context: Context,
        caStorage: CAStorage,
        terminalResourceProvider: TerminalResource
    ): OneTimeCodeClient =
        DefaultOneTimeCodeClient(caStorage)

    /**
     * Provides a singleton instance of AuthSessionHolder for managing authentication session state.
     *
     * @param context Application context
     * @return AuthSessionHolder instance
     */
    @Provides
    @Singleton
    fun provideAuthSessionHolder(@ApplicationContext context: Context): AuthSessionHolder {
        // As a singleton, the auth session state set on one screen stays visible to every later
        // injection until the process ends.
        return AuthSessionHolder()
    }

    /**
     * Provides a singleton instance of SignSessionHolder for managing signing session state.
     *
     * @param context Application context
     * @return SignSessionHolder instance
     */
    @Provides
    @Singleton
    fun provideSignSessionHolder(@ApplicationContext context: Context): SignSessionHolder {
        // Like the auth holder, one SignSessionHolder is shared app-wide, so signing session state
        // survives across screens.
        return SignSessionHolder()
    }

    /**
     * Provides a singleton instance of AuditLogHolder for managing audit log state.
     *
     * @return AuditLogHolder instance
     */
    @Provides
    @Singleton
    fun provideAuditLogHolder(): AuditLogHolder {
        // A single AuditLogHolder means all writers and readers see the same audit log state.
        return AuditLogHolder()
    }

    /**
     * Provides a singleton instance of PureCardController.
     *
     * @param context Application context
     * @param idCardEngine IdCardEngine instance
     * @return Configured PureCardController instance
     */
    @Provides
    @Singleton
    fun providePureCardController(
        @ApplicationContext context: Context,
        idCardEngine: IdCardEngine
    ): PureCardController {
        // The controller depends on IdCardEngine, so Dagger builds the engine and runs its setup()
        // before this constructor. The controller's own setup() therefore always runs after the
        // engine's.
        return PureCardController(
            context,
            idCardEngine
        ).apply {
            // Initialize the controller immediately
            setup()
        }
    }

    /**
     * Provides a singleton instance of GetProxyConfigUseCase.
     *
     * @param context Application context
     * @return GetProxyConfigUseCase instance
     */
    @Provides
    @Singleton
    fun provideGetProxyConfigUseCase(@ApplicationContext context: Context): GetProxyConfigUseCase {
        // Built with the application context, so the proxy lookup does not depend on any Activity.
        return GetProxyConfigUseCase(context)
    }

    /**
     * Provides a singleton instance of GetAuthSessionIdFromUrlUseCase.
     *
     * @return GetAuthSessionIdFromUrlUseCase instance
     */
    @Provides
    @Singleton
    fun provideGetAuthSessionIdFromUrlUseCase(): GetAuthSessionIdFromUrlUseCase {
        return GetAuthSessionIdFromUrlUseCase()
    }

    /**
     * Provides a singleton instance of GetSignSessionIdFromUrlUseCase.
     *
     * @return GetSignSessionIdFromUrlUseCase instance
     */
    @Provides
    @Singleton
    fun provideGetSignSessionIdFromUrlUseCase(): GetSignSessionIdFromUrlUseCase {
        return GetSignSessionIdFromUrlUseCase()
    }

    /**
     * Provides a singleton instance of GetCardOwnerNameUseCase.
     *
     * @return GetCardOwnerNameUseCase instance
     */
    @Provides
    @Singleton
    fun provideGetCardOwnerNameUseCase(): GetCardOwnerNameUseCase {
        return GetCardOwnerNameUseCase()
    }
}
