/*
 * Scoped provider that builds a new AppProviders on each get call from nine providers. Seven
 * providers come through the constructor, and the two cache providers are always taken from
 * CacheDefaults. Each get resolves every provider again, so whether the parts are shared or fresh
 * depends on those providers.
 */
package app.provider;

import app.cache.CacheDefaults;
import app.cache.CacheStore;
import app.config.ConfigStore;
import app.di.ScopedProvider;
import app.inject.Provider;
import app.settings.SettingsProvider;
import app.storage.Storage;
import app.sync.ApiClient;
import app.sync.SyncClient;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ProviderFactory implements ScopedProvider {
    public final Provider contextProvider;
    public final Provider configProvider;
    public final Provider syncProvider;
    public final Provider settingsProvider;
    public final Provider executorProvider;
    public final Provider storageProvider;
    public final Provider primaryCacheProvider;
    public final Provider secondaryCacheProvider;
    public final Provider clientProvider;

    public ProviderFactory(Provider contextProvider, Provider configProvider, Provider syncProvider, SettingsProvider settingsProvider, Provider executorProvider, Provider storageProvider, Provider clientProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.syncProvider = syncProvider;
        this.settingsProvider = settingsProvider;
        this.executorProvider = executorProvider;
        this.storageProvider = storageProvider;
        // The cache providers are fixed here rather than injected, so they cannot be swapped
        // through the constructor.
        this.primaryCacheProvider = CacheDefaults.primaryCache;
        this.secondaryCacheProvider = CacheDefaults.secondaryCache;
        this.clientProvider = clientProvider;
    }

    @Override
    public final Object get() {
        // Each cast must match what its provider yields; a wrong binding fails with
        // ClassCastException when get is called, not at construction.
        return new AppProviders((Context) this.contextProvider.get(), (ConfigStore) this.configProvider.get(), (SyncClient) this.syncProvider.get(), (Settings) this.settingsProvider.get(), (Executor) this.executorProvider.get(), (Storage) this.storageProvider.get(), (CacheStore) this.primaryCacheProvider.get(), (CacheStore) this.secondaryCacheProvider.get(), (ApiClient) this.clientProvider.get());
    }
}
