/*
 * Plain holder for an executor, sync client, settings and storage, fixed at construction and
 * exposed as public final fields.
 */
package app.provider;

import app.storage.Storage;
import app.sync.SyncClient;

import java.util.concurrent.Executor;

public final class ProviderDependencies {
    public final Executor executor;
    public final SyncClient syncClient;
    public final Settings settings;
    public final Storage storage;

    public ProviderDependencies(final Executor executor, final SyncClient syncClient, final Settings settings, final Storage storage) {
        this.executor = executor;
        this.syncClient = syncClient;
        this.settings = settings;
        this.storage = storage;
    }
}
