package by.peltelin.avid.android.avidreader.db;

import carddb.CardDao;
import app.card.db.CardRepository;

import room.SupportSQLiteDatabase;

import locator.AppLocator;

import migration.Migration;

/**
 * Abstract database type whose only shown data access is the CardDao from getDao().
 */
public abstract class AppDatabase extends SupportSQLiteDatabase {

    public static volatile AppDatabase INSTANCE;
    public static final AppLocator lock = new AppLocator();

    public static final Migration migration1 = new Migration(1);
    public static final Migration migration2 = new Migration(2);
    public static final Migration migration3 = new Migration(3);

    public abstract CardDao getDao();

    /**
     * Builds a new CardRepository around getDao() on every call, so callers get a fresh wrapper
     * each time.
     */
    public final CardRepository createOpenHelper() {
        return new CardRepository(getDao());
    }

}
