/*
 * Factory that builds CrlUpdateWorker objects; get just forwards its arguments to the static
 * newInstance, and create returns a new, stateless factory on every call.
 */
package by.peltelin.avid.android.avidreader.app;

import android.content.Context;

import androidx.work.WorkerParameters;

public final class CrlUpdateWorker_Factory {
  public CrlUpdateWorker get(Context appContext, WorkerParameters workerParams) {
    return newInstance(appContext, workerParams);
  }

  public static CrlUpdateWorker_Factory create() {
    return new CrlUpdateWorker_Factory();
  }

  public static CrlUpdateWorker newInstance(Context appContext, WorkerParameters workerParams) {
    return new CrlUpdateWorker(appContext, workerParams);
  }
}
