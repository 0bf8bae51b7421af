/*
 * Dagger module that creates the singleton HceManager and starts its setup on a background
 * coroutine.
 */
package by.peltelin.avid.android.avidreader.di

import android.content.Context
import by.peltelin.avid.android.avidreader.app.HceManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Module
object HceModule {

    @Singleton
    @Provides
    fun provideHceManager(@ApplicationContext context: Context): HceManager {
        val hceManager = HceManager(context)
        // setup runs asynchronously on Dispatchers.Default, in a scope that is never cancelled.
        CoroutineScope(Dispatchers.Default).launch {
            hceManager.setup()
        }
        // The manager is returned at once, so callers cannot assume setup has finished.
        return hceManager
    }

}
