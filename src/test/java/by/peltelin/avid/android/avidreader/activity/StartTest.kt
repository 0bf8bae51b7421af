package by.peltelin.avid.android.avidreader.activity

import android.Manifest
import android.app.LocaleManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.RadioButton
import androidx.test.core.app.ApplicationProvider
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.ui.StartFragment
import by.peltelin.avid.android.avidreader.usecases.firstlaunch.FirstLaunchPrefConst
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The app from its launcher intent: AvApp from the manifest, MainActivity, the first screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AvApp::class)
class StartTest {
    companion object {
        /** Before AvApp starts loading the CRLs: their hosts point at the stand-in distribution points. */
        @BeforeClass @JvmStatic
        fun servers() = LaunchedApp.servers()
    }

    private val app = ApplicationProvider.getApplicationContext<AvApp>()

    private fun launch(): MainActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun laterLaunch(): MainActivity {
        app.getSharedPreferences("AvApp", Context.MODE_PRIVATE).edit().putBoolean(FirstLaunchPrefConst.FIRST_LAUNCH_FINISHED, true).commit()
        return launch()
    }

    @Test
    fun laterLaunchShowsTheStartScreen() {
        val activity = laterLaunch()
        assertTrue(activity.currentFragment is StartFragment)
        assertEquals(app.getString(R.string.start_add_card), (activity.currentFragment as StartFragment).binding!!.cardAddIdCard.contentDescription)
    }

    @Test
    fun theScanButtonOpensTheScannerWhenTheCameraIsAllowed() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = laterLaunch()
        (activity.currentFragment as StartFragment).binding!!.cardScan.performClick()
        for (i in 1..100) {
            if (activity.navController.currentDestination?.id == R.id.update_scan_rfid) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(R.id.update_scan_rfid, activity.navController.currentDestination?.id)
    }

    @Test
    fun theLanguageChooserShowsTheStartScreenInRussian() = LaunchedApp().use { run ->
        run.launch()
        shadowOf(run.activity).clickMenuItem(R.id.action_language)
        val chooser = ShadowDialog.getLatestDialog()
        chooser.findViewById<RadioButton>(R.id.ru_set)!!.performClick()
        chooser.findViewById<Button>(R.id.hide_lang_dialog)!!.performClick()
        // as Android does with the app's new locales: its configuration takes them and the activity is made again
        RuntimeEnvironment.setQualifiers(app.getSystemService(LocaleManager::class.java)!!.applicationLocales.toLanguageTags())
        run.controller.configurationChange()
        run.waitFor("the start screen") { run.activity.currentFragment is StartFragment }
        assertEquals("Добавить ID-карту", (run.activity.currentFragment as StartFragment).binding!!.cardAddIdCard.contentDescription)
    }
}
