/*
 * Dagger module that supplies the app database, its card repository and two distinct
 * SharedPreferences instances. The database is a singleton, and the repository is obtained from
 * it. The two preference bindings share the SharedPreferences type, so the AppPrefs and
 * DefaultPrefs qualifiers tell them apart.
 */
package by.peltelin.avid.android.avidreader.di

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import by.peltelin.avid.android.avidreader.db.AppDatabase
import by.peltelin.avid.android.avidreader.db.CardRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object AppDatabaseModule {
    @Singleton
    @Provides
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase {
        // Creation is delegated to AppDatabase.getDatabase.
        return AppDatabase.getDatabase(context)
    }

    @Provides
    fun provideCardRepository(appDatabase: AppDatabase): CardRepository {
        // This binding has no scope, so each injection asks the singleton database for its
        // repository again.
        return appDatabase.repository()
    }

    /**
     * Backed by a separate "AvApp" preferences file, opened private to this app.
     */
    @AppPrefs
    @Singleton
    @Provides
    fun provideAppSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
            context.getSharedPreferences("AvApp", Context.MODE_PRIVATE)

    /**
     * Backed by the app's default preferences file, as used by the androidx preference framework.
     */
    @DefaultPrefs
    @Singleton
    @Provides
    fun provideDefaultSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)
}
