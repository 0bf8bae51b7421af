/*
 * Closeable SQL program binding blob, null and string values by index, plus E.
 */
package app.db.sqlite;

import java.io.Closeable;

public interface SupportSQLiteProgram extends Closeable {
    void bindBlob(int index, byte[] value);

    void E(long value, int index);

    void bindNull(int index);

    void bindString(int index, String value);
}
