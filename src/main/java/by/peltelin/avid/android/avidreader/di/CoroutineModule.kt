/*
 * Dagger module that exposes the Default and IO coroutine dispatchers, told apart by qualifiers.
 */
package by.peltelin.avid.android.avidreader.di

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
object CoroutineModule {

    /**
     * Meant for CPU-bound work.
     */
    @DefaultDispatcher
    @Provides
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    /**
     * Meant for blocking file and network I/O.
     */
    @IoDispatcher
    @Provides
    fun provideIODispatcher(): CoroutineDispatcher = Dispatchers.IO
}
