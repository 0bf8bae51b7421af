/*
 * SQL text from getSql, plus a bindTo step that receives an A_2 statement.
 */
package app.db.sqlite;

import b2.A_2;

public interface SupportSQLiteQuery {
    void bindTo(A_2 statement);

    String getSql();
}
