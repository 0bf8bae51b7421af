package by.peltelin.avid.android.avidreader.usecases.hint

import android.app.Application
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HintCountersTest {
    private val appPrefs = AppDatabaseModule.provideAppSharedPreferences(RuntimeEnvironment.getApplication())
    private val now = Dispatchers.Unconfined

    @Test
    fun usageAndShareCountersCountSeparately() = runBlocking {
        repeat(2) { IncrementCardUsageCounter(now, appPrefs)() }
        IncrementShareCardCounter(now, appPrefs)()

        assertEquals(2, GetCardUsageCounter(now, appPrefs)().getOrThrow())
        assertEquals(1, GetShareCardCounter(now, appPrefs)().getOrThrow())
    }
}
