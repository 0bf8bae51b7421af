package by.peltelin.avid.android.avidreader.usecases.crls

import android.app.Application
import androidx.work.WorkInfo
import androidx.work.WorkManager
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule
import by.peltelin.avid.android.avidreader.di.CoroutineModule
import by.peltelin.avid.android.avidreader.terminal.CRLManager
import by.peltelin.avid.android.avidreader.terminal.CertsProvider
import by.peltelin.avid.android.avidreader.terminal.CrlFixture
import by.peltelin.avid.android.avidreader.terminal.awaitUntil
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The application as far as CrlUpdateWorker needs it: AvApp's injected CertsProvider. */
class CrlWorkerTestApp : Application() {
    @JvmField
    var certsProvider: CertsProvider? = null
}

/** The periodic CRL update (settings and app start) and the update worker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CrlWorkerTestApp::class)
class CrlUpdateWorkTest {
    private val app = RuntimeEnvironment.getApplication() as CrlWorkerTestApp
    private val io = CoroutineModule.provideIODispatcher()
    private val appPrefs = AppDatabaseModule.provideAppSharedPreferences(app)
    private val getPeriod = GetCrlUpdatePeriodInHoursUseCase(io, appPrefs)
    private val savePeriod = SaveCrlUpdatePeriodUseCase(io, appPrefs)
    private val setWork = SetCrlUpdateWorkManagerUseCase(io, app)

    @Before
    fun freshWorkManager() = TestWorkManager.install(app)

    private fun crlWork(): List<WorkInfo> = WorkManager.getInstance(app).getWorkInfosForUniqueWork("CrlUpdateWork").get()

    @Test
    fun settingThePeriodSchedulesTheUniquePeriodicWorkAndSwitchingItOffCancelsIt() {
        // the app start schedules the stored period, a week by default
        InitCrlUpdateWorkManagerUseCase(io, getPeriod, savePeriod, setWork)()
        awaitUntil { crlWork().singleOrNull()?.state == WorkInfo.State.ENQUEUED }
        assertEquals(TimeUnit.HOURS.toMillis(168), crlWork().single().periodicityInfo!!.repeatIntervalMillis)
        assertEquals(TimeUnit.MINUTES.toMillis(20), crlWork().single().initialDelayMillis)

        // the settings switch the update off
        runBlocking {
            savePeriod(-1)
            setWork(getPeriod().getOrThrow())
        }
        awaitUntil { crlWork().single().state == WorkInfo.State.CANCELLED }
    }

    @Test
    fun theWorkerUpdatesTheCrls() {
        CrlFixture().use { f ->
            f.setup().awaitFirstLoad()
            app.certsProvider = f.caStorage
            val loadedAt = f.caStorage.getCRLsStatusFlow().value.associate { it.name to it.lastUpdateTimeMillis!! }

            runBlocking { savePeriod(24); UpdateAllCrlsNowUseCase(io, app, getPeriod, setWork)() }.getOrThrow()

            f.await { f.caStorage.getCRLsStatusFlow().value.all { it.lastUpdateTimeMillis!! > loadedAt.getValue(it.name) } }
            CRLManager.crls.values.forEach { assertEquals(it, 2, f.server.requests(it.substringAfterLast('/'))) }
            // and the periodic update starts again a whole period later
            assertEquals(TimeUnit.HOURS.toMillis(24), crlWork().single().periodicityInfo!!.repeatIntervalMillis)
            assertEquals(TimeUnit.HOURS.toMillis(24), crlWork().single().initialDelayMillis)
        }
    }
}
