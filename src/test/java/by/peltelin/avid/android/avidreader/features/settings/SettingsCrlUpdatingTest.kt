package by.peltelin.avid.android.avidreader.features.settings

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.work.WorkInfo
import androidx.work.WorkManager
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule
import by.peltelin.avid.android.avidreader.di.CoroutineModule
import by.peltelin.avid.android.avidreader.features.settings.updating.CrlUpdatePeriod
import by.peltelin.avid.android.avidreader.features.settings.updating.SettingsCrlUpdatingConfigScreen
import by.peltelin.avid.android.avidreader.features.settings.updating.SettingsCrlUpdatingConfigViewModel
import by.peltelin.avid.android.avidreader.features.settings.updating.setNavActions
import by.peltelin.avid.android.avidreader.features.settings.updating.uiState
import by.peltelin.avid.android.avidreader.usecases.crls.GetCrlUpdatePeriodInHoursUseCase
import by.peltelin.avid.android.avidreader.usecases.crls.SaveCrlUpdatePeriodUseCase
import by.peltelin.avid.android.avidreader.usecases.crls.SetCrlUpdateWorkManagerUseCase
import by.peltelin.avid.android.avidreader.usecases.crls.TestWorkManager
import by.peltelin.avid.android.avidreader.usecases.crls.UpdateAllCrlsNowUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The CRL update period screen: a chosen period is stored and schedules the periodic update; manual only cancels it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1600dp")
class SettingsCrlUpdatingTest {
    private val context = RuntimeEnvironment.getApplication()
    private val io = CoroutineModule.provideIODispatcher()
    private val appPrefs = AppDatabaseModule.provideAppSharedPreferences(context)
    private val getPeriod = GetCrlUpdatePeriodInHoursUseCase(io, appPrefs)
    private val setWork = SetCrlUpdateWorkManagerUseCase(io, context)
    private val host = SettingsHost()

    @Before
    fun freshWorkManager() = TestWorkManager.install(context)

    private fun crlWork(): List<WorkInfo> = WorkManager.getInstance(context).getWorkInfosForUniqueWork("CrlUpdateWork").get()

    @Test
    fun choosingAPeriodSchedulesTheWorkAndManualOnlyCancelsIt() {
        val viewModel = SettingsCrlUpdatingConfigViewModel(getPeriod, SaveCrlUpdatePeriodUseCase(io, appPrefs), setWork,
            UpdateAllCrlsNowUseCase(io, context, getPeriod, setWork), SavedStateHandle())
        runBlocking { SaveCrlUpdatePeriodUseCase(io, appPrefs)(1) }
        host.show(SettingsNavDestinations.CRL_UPDATE_CONFIG_SCREEN_ROUTE, mapOf(
            SettingsNavDestinations.CRL_UPDATE_CONFIG_SCREEN_ROUTE to { navActions, _ ->
                SettingsCrlUpdatingConfigScreen(navActions, viewModel.apply { setNavActions(navActions) })
            },
        ))
        // the stored period is shown
        host.await("period") { viewModel.uiState.value.takeIf { it.crlUpdatePeriod == CrlUpdatePeriod.EVERY_HOUR } }

        host.click(string(R.string.settings_crls_cfg_upd_every_day_title))
        host.await("daily work") { crlWork().singleOrNull()?.takeIf { it.state == WorkInfo.State.ENQUEUED } }
        assertEquals(TimeUnit.HOURS.toMillis(24), crlWork().single().periodicityInfo!!.repeatIntervalMillis)
        assertEquals(24, runBlocking { getPeriod() }.getOrThrow())
        assertEquals(CrlUpdatePeriod.EVERY_DAY, viewModel.uiState.value.crlUpdatePeriod)

        host.click(string(R.string.settings_crls_cfg_upd_off_title))
        host.await("cancelled work") { crlWork().single().takeIf { it.state == WorkInfo.State.CANCELLED } }
        assertEquals(-1, runBlocking { getPeriod() }.getOrThrow())
        assertEquals(CrlUpdatePeriod.MANUAL_ONLY, viewModel.uiState.value.crlUpdatePeriod)
    }

    private fun string(id: Int) = context.getString(id)
}
