package by.peltelin.avid.android.avidreader.features.settings

import by.peltelin.avid.android.avidreader.activity.LaunchedApp
import androidx.work.WorkInfo
import androidx.work.WorkManager
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.di.CoroutineModule
import by.peltelin.avid.android.avidreader.terminal.CRLManager
import by.peltelin.avid.android.avidreader.usecases.crls.GetCrlUpdatePeriodInHoursUseCase
import by.peltelin.avid.android.avidreader.usecases.crls.TestWorkManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The CRL update screen (settings, about, the settings icon beside the certificates): a chosen period is stored and
 * schedules the periodic update, "update now" runs the update worker, which loads every CRL again, and manual only
 * cancels the periodic update.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h1600dp")
class SettingsCrlUpdatingTest {
    private val host = LaunchedApp(crlsBeforeApp = true)

    @After
    fun close() = host.close()

    private fun crlWork(): List<WorkInfo> = WorkManager.getInstance(host.app).getWorkInfosForUniqueWork("CrlUpdateWork").get()

    private fun period() = runBlocking { GetCrlUpdatePeriodInHoursUseCase(CoroutineModule.provideIODispatcher(), host.app.getSharedPreferences("AvApp", 0))() }.getOrThrow()

    @Test
    fun choosingAPeriodSchedulesTheWorkUpdateNowLoadsTheCrlsAndManualOnlyCancelsIt() {
        TestWorkManager.install(host.app)
        host.openSettings()
        host.click(host.app.getString(R.string.settings_main_button_about_program))
        host.click(host.app.getString(R.string.settings_about_program_button_certs_and_crl), beside = true)
        host.waitForText(host.app.getString(R.string.settings_crls_cfg_title))
        host.waitFor("every CRL") { CRLManager.crls.keys.all { host.app.certsProvider.getPemCRL(it) != null } }

        host.click(host.app.getString(R.string.settings_crls_cfg_upd_every_day_title))
        host.waitFor("daily work") { crlWork().singleOrNull()?.periodicityInfo?.repeatIntervalMillis == TimeUnit.HOURS.toMillis(24) }
        assertEquals(WorkInfo.State.ENQUEUED, crlWork().single().state)
        assertEquals(24, period())

        host.click(host.app.getString(R.string.settings_crls_cfg_upd_button_update_now))
        host.waitFor("CRLs loaded again") { CRLManager.crls.values.all { host.server.requests(it.substringAfterLast('/')) == 2 } }
        // and the periodic update starts again a whole period later
        host.waitFor("daily work a day later") { crlWork().single().initialDelayMillis == TimeUnit.HOURS.toMillis(24) }

        host.click(host.app.getString(R.string.settings_crls_cfg_upd_off_title))
        host.waitFor("cancelled work") { crlWork().single().state == WorkInfo.State.CANCELLED }
        assertEquals(-1, period())
    }
}
