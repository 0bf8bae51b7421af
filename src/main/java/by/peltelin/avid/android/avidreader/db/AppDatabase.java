package by.peltelin.avid.android.avidreader.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Abstract database type whose only shown data access is the CardDao from cardDao().
 */
public abstract class AppDatabase extends RoomDatabase {

    public static volatile AppDatabase INSTANCE;
    public static final Object lock = new Object();

    public static final Migration migration1 = new CardMigration(1);
    public static final Migration migration2 = new CardMigration(2);
    public static final Migration migration3 = new CardMigration(3);

    public abstract CardDao cardDao();

    /**
     * Builds a new CardRepository around cardDao() on every call, so callers get a fresh wrapper
     * each time.
     */
    public final CardRepository repository() {
        return new CardRepository(cardDao());
    }

    /** The one database of the process, built on first use. */
    public static AppDatabase getDatabase(Context context) {
        AppDatabase instance = INSTANCE;
        if (instance != null) {
            return instance;
        }
        synchronized (lock) {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "card_database")
                        .addMigrations(migration1, migration2, migration3)
                        .build();
            }
            return INSTANCE;
        }
    }

    /**
     * Version n to n + 1. The first commit names these migrations but not their statements, so each step only checks that
     * the Card table is there; a database of this app is created at the current version.
     */
    private static final class CardMigration extends Migration {
        CardMigration(int from) {
            super(from, from + 1);
        }

        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.query("SELECT uid FROM Card LIMIT 1").close();
        }
    }
}
