/*
 * Bundles the five settings an OpenHelperFactory needs to build a SupportSQLiteOpenHelper, all
 * fixed at construction: context, database name, a callback, a no-backup-directory flag and an
 * allow-data-loss flag.
 */
package app.db.sqlite;

import X5.k_2;

import android.content.Context;

import b2.E_2;

public final class OpenHelperConfiguration {
    public final boolean allowDataLoss;
    public final E_2 callback;
    public final Context context;
    public final String name;
    public final boolean useNoBackupDirectory;

    public OpenHelperConfiguration(Context context, String name, E_2 callback, boolean useNoBackupDirectory, boolean allowDataLoss) {
        k_2.t(context, "context");
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackupDirectory = useNoBackupDirectory;
        this.allowDataLoss = allowDataLoss;
    }
}
