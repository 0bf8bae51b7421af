/*
 * Closeable database handle that runs raw SQL, compiles statements and runs SupportSQLiteQuery
 * objects into Cursors, optionally with a CancellationSignal; isOpen reports its open state.
 */
package app.db.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface SupportSQLiteDatabase extends Closeable {
    boolean F();

    boolean H();

    Cursor query(SupportSQLiteQuery supportSQLiteQuery);

    void M();

    void N();

    void d();

    void e();

    boolean isOpen();

    void execSQL(String sql);

    SupportSQLiteStatement compileStatement(String sql);

    Cursor query(SupportSQLiteQuery supportSQLiteQuery, CancellationSignal cancellationSignal);
}
