package by.peltelin.avid.android.avidreader.app;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * The assisted factory that HiltWorkerFactory finds CrlUpdateWorker by (its key is the worker's class name); the
 * component builds it over CrlUpdateWorker_Factory.
 */
@AssistedFactory
public interface CrlUpdateWorker_AssistedFactory extends WorkerAssistedFactory<CrlUpdateWorker> {
}
