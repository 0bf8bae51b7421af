/*
 * Builds a SupportSQLiteOpenHelper from the settings in one OpenHelperConfiguration.
 */
package app.db.sqlite;

public interface OpenHelperFactory {
    SupportSQLiteOpenHelper create(OpenHelperConfiguration openHelperConfiguration);
}
