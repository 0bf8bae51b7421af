/*
 * Bindable compiled statement with executeUpdateDelete returning an int and X returning a long.
 */
package app.db.sqlite;

public interface SupportSQLiteStatement extends SupportSQLiteProgram {
    long X();

    int executeUpdateDelete();
}
