package by.peltelin.avid.android.avidreader.features.firstlaunch

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.LaunchedApp
import by.peltelin.avid.android.avidreader.terminal.CRLManager
import by.peltelin.avid.android.avidreader.ui.StartFragment
import by.peltelin.avid.android.avidreader.usecases.firstlaunch.FirstLaunchPrefConst
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The first launch from the launcher intent: the CRL load screen (without the action bar) follows the CRLs AvApp
 * loads from the stand-in distribution points and goes on to the start screen, or shows the error screen with the
 * URLs that failed, from which the user continues.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FirstLaunchTest {
    private fun finished(host: LaunchedApp) = host.app.getSharedPreferences("AvApp", 0).getBoolean(FirstLaunchPrefConst.FIRST_LAUNCH_FINISHED, false)

    @Test
    fun everyCrlLoadsAndTheFlowGoesOnToTheStartScreen() {
        LaunchedApp(crlsBeforeApp = true).use { host ->
            val total = CRLManager.crls.size
            val activity = host.launch(firstLaunch = true).activity

            host.waitFor("start screen") { activity.currentFragment is StartFragment }
            assertTrue(finished(host))
            assertEquals(R.id.startFragment, activity.navController.currentDestination?.id)
            assertEquals(total, CRLManager.crls.keys.count { host.app.certsProvider.getPemCRL(it) != null })
        }
    }

    @Test
    fun withACrlHostFailingTheErrorScreenListsItsUrlsAndContinueGoesOn() {
        LaunchedApp(crlsBeforeApp = true, blockedHosts = setOf("cdn.belpost.by")).use { host ->
            val failed = CRLManager.crls.values.filter { "cdn.belpost.by" in it }
            val activity = host.launch(firstLaunch = true).activity

            host.waitForText(host.app.getString(R.string.first_launch_error_screen_crl_load_failed))
            val texts = host.texts()
            assertTrue(texts.containsAll(failed))
            assertTrue(texts.none { it.startsWith("http") && it !in failed })
            assertTrue(activity.currentFragment is FirstLaunchFragment)
            assertFalse(activity.supportActionBar!!.isShowing)

            host.click(host.app.getString(R.string.first_launch_error_screen_button_continue))
            host.waitFor("start screen") { activity.currentFragment is StartFragment }
            assertFalse(finished(host))
            assertTrue(activity.supportActionBar!!.isShowing)
        }
    }
}
