/*
 * Keeps one lazily created AppService, built on the first request under a lock on INSTANCE so that
 * concurrent first callers share one object.
 */
package app.holder;

import android.content.Context;

import app.service.AppService;

public final class AppServiceHolder {
    public static final AppServiceHolder INSTANCE = new AppServiceHolder();
    public AppService instance = null;

    public static AppService getInstance(Context context) {
        AppServiceHolder holder = INSTANCE;
        AppService service;
        synchronized (holder) {
            if (holder.instance == null) {
                // Uses the application context when present, else the caller's.
                Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                holder.instance = new AppService(appContext, 0);
            }
            service = holder.instance;
        }
        return service;
    }
}
