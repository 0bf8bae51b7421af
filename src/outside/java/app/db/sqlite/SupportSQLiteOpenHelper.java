/*
 * Closeable helper that returns a SupportSQLiteDatabase from V and toggles write-ahead logging.
 */
package app.db.sqlite;

import java.io.Closeable;

public interface SupportSQLiteOpenHelper extends Closeable {
    SupportSQLiteDatabase V();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
