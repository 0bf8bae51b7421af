package by.peltelin.avid.android.avidreader.usecases.crls

import androidx.work.WorkInfo
import androidx.work.WorkManager
import by.peltelin.avid.android.avidreader.activity.LaunchedApp
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** The periodic CRL update that the app start schedules (the settings change it: SettingsCrlUpdatingTest). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CrlUpdateWorkTest {
    @Test
    fun theAppStartSchedulesTheStoredPeriodAWeekByDefault() {
        LaunchedApp(crlsBeforeApp = true).use { host ->
            val work = host.await("CRL update work") {
                WorkManager.getInstance(host.app).getWorkInfosForUniqueWork("CrlUpdateWork").get().singleOrNull()
            }
            assertEquals(WorkInfo.State.ENQUEUED, work.state)
            assertEquals(TimeUnit.HOURS.toMillis(168), work.periodicityInfo!!.repeatIntervalMillis)
            assertEquals(TimeUnit.MINUTES.toMillis(20), work.initialDelayMillis)
        }
    }
}
