package by.peltelin.avid.android.avidreader.activity

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.app.AvAppStatus
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.ui.StartFragment
import by.peltelin.avid.android.avidreader.usecases.firstlaunch.FirstLaunchPrefConst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** What MainActivity does beside the first screen as it starts and resumes: the stored card, NFC, notifications. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AvApp::class)
class MainActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = LaunchedApp.servers()
    }

    private val phone = LaunchedApp()

    @After
    fun close() = phone.close()

    private fun cardShown() = (phone.activity.currentFragment as StartFragment).binding!!.idcIdcard.visibility == View.VISIBLE

    @Test
    fun storedCardIsShownOnTheStartScreenUntilItLeavesTheDatabase() {
        phone.store(Card().apply { serial = "AQIDBA=="; photo = "eA==" }).launch()
        phone.waitFor("the stored card on the start screen") { cardShown() }
        assertEquals("AQIDBA==", phone.app.cardHolder.getCurrentCard()?.serial)

        runBlocking(Dispatchers.IO) { phone.app.appDatabase.cardDao().clearAllCards() }
        phone.waitFor("no card") { !cardShown() && phone.app.appStatus.status.status == AvAppStatus.Status.NO_CARD_LOADED }
        assertNull(phone.app.cardHolder.getCurrentCard())
    }

    private fun snackbar() = phone.activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun aPhoneWithNfcOffIsToldSo() {
        shadowOf(phone.app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(phone.app)).setEnabled(false)
        phone.launch()
        phone.waitFor("the NFC-off notice") { snackbar() == phone.app.getString(R.string.nfc_disabled) }
    }

    @Test
    fun whereTheSystemWantsAReasonTheNotificationPermissionIsAskedAfterTheQuestion() {
        shadowOf(phone.app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        // as LaunchedApp.launch starts it after the first launch, but with notifications not allowed yet
        phone.appPrefs.edit().putBoolean(FirstLaunchPrefConst.FIRST_LAUNCH_FINISHED, true).commit()
        val started = Robolectric.buildActivity(MainActivity::class.java, phone.app.packageManager.getLaunchIntentForPackage(phone.app.packageName)).setup()
        phone.waitFor("the question") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        phone.idle()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(started.get()).lastRequestedPermission?.requestedPermissions?.toList())
        started.pause().stop().destroy()
    }
}
