package app.db.sqlite;

import X5.k_2;

import b2.A_2;

/**
 * Fixed SQL text with no placeholders; a null query is rejected at construction.
 */
public final class SimpleSQLiteQuery implements SupportSQLiteQuery {
    public final String query;

    public SimpleSQLiteQuery(String query) {
        k_2.t(query, "query");
        this.query = query;
    }

    @Override
    public final String getSql() {
        return this.query;
    }

    // The query has no bind arguments, so there is nothing to bind
    @Override
    public final void bindTo(A_2 statement) {
    }
}
