package by.peltelin.avid.android.avidreader.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.widget.TextView
import androidx.preference.PreferenceManager
import by.peltelin.avid.android.avidreader.activity.LaunchedApp
import by.peltelin.avid.android.avidreader.activity.MainActivity
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.terminal.CRLManager
import by.peltelin.avid.android.avidreader.usecases.crls.TestWorkManager
import org.junit.AfterClass
import org.junit.BeforeClass
import standin.crl.CrlDistributionServer
import android.os.Looper
import android.util.Log
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import by.peltelin.avid.android.avidreader.R
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.IssuedToken
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import standin.net.LocalHosts
import standin.push.PushServer
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Push messages through the app's start (AvApp's Firebase start sets up the push account kept in the settings), its
 * messaging service, MessagingWorker and the push client, with the stand-in push server behind the host setting; the
 * requests reach MainActivity's cloud-request receiver. Firebase's backend is not here: a message or a new token
 * reaches the service as the platform hands it over (the service's intent), and an issued token sits in Firebase's
 * token store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AvApp::class)
class PushTest {
    companion object {
        private lateinit var crls: CrlDistributionServer

        /** Before AvApp starts loading the CRLs: their hosts point at the stand-in distribution points. */
        @BeforeClass @JvmStatic
        fun crlServers() {
            crls = CrlDistributionServer(CRLManager.crls.values)
            System.setProperty(LocalHosts.SETTING, crls.hostsSetting())
        }

        @AfterClass @JvmStatic
        fun closeCrlServers() = crls.close()
    }

    private val app: AvApp get() = ApplicationProvider.getApplicationContext()
    private val account = "375291112233"
    private lateinit var server: PushServer
    private var run: LaunchedApp? = null

    @Before
    fun setUp() {
        server = PushServer.start()
        System.setProperty(LocalHosts.SETTING, crls.hostsSetting() + "," + server.hostsEntry())
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(app)
        IssuedToken.none()
        TestWorkManager.install(app)
    }

    @After
    fun tearDown() {
        // No call of the push client outlives its test: its callbacks reach Firebase, which the next test sets up anew.
        app.pusherManager.pusherUtil.httpPusher?.dispatcher?.let { dispatcher ->
            dispatcher.cancelAll()
            val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
            while (dispatcher.runningCallsCount() > 0 && System.nanoTime() < end) Thread.sleep(10)
        }
        run?.close()
        server.close()
    }

    /** The account id kept in the settings and the token Firebase issued, which the app's start reads. */
    private fun startPush(issuedToken: String?) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.pref_account_id), account).commit()
        if (issuedToken != null) IssuedToken.keep(app, issuedToken)
    }

    private fun launch(): MainActivity = LaunchedApp().launch().also { run = it }.activity

    private fun service(): AvIdCardFirebaseMsgService =
        Robolectric.buildService(AvIdCardFirebaseMsgService::class.java).create().get()

    /** A data message as the platform hands it to the service. */
    private fun deliver(data: Map<String, String>) {
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE")
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        intent.putExtra("google.message_id", "0:" + System.nanoTime())
        service().handleIntent(intent)
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.nanoTime() > end) fail("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    private fun cloudRequests(): List<Intent> =
        shadowOf(app).broadcastIntents.filter { it.action == "by.peltelin.avidcard.tool.broadcastCloudRequest" }

    private fun Intent.message(): DataMessage? = getParcelableExtra("extra.message.data", DataMessage::class.java)

    @Test
    fun aDataMessageIsConfirmedAtThePushServerAndItsRequestReachesMainActivity() {
        startPush("fcm-token-1")
        launch()
        waitFor("the token's registration") { server.tokens(account).isNotEmpty() }
        val data = server.send(account, mapOf("type" to "auth", "label" to "Bank", "key_id" to "key-7"))

        deliver(data)

        waitFor("the confirmation") { server.confirmed().contains(data["messageId"]) }
        val request = cloudRequests().single()
        assertEquals(app.packageName, request.`package`)
        assertEquals("X", request.getStringExtra("broadcastCloudAsk4PIN"))
        assertEquals(DataMessage(data["messageId"]!!, "Bank", "key-7"), request.message())
        // MainActivity's cloud-request receiver takes it up (the first commit only logs it there).
        assertTrue(ShadowLog.getLogsForTag("MainActivity").any { it.msg == "processServerRequest start" })
    }

    @Test
    fun signAndUntypedRequestsAreBroadcastForSigningAndOtherTypesOnlyConfirmed() {
        startPush("fcm-token-2")
        waitFor("the token's registration") { server.tokens(account).isNotEmpty() }
        val sign = server.send(account, mapOf("type" to "sign", "label" to "Contract", "certId" to "cert-1"))
        val untyped = server.send(account, mapOf("requestId" to "42", "requestType" to "pdf"))
        val other = server.send(account, mapOf("type" to "news"))

        deliver(sign)
        deliver(untyped)
        deliver(other)

        waitFor("three confirmations") { server.confirmed().size == 3 }
        val (signRequest, untypedRequest) = cloudRequests()
        assertEquals(2, cloudRequests().size)
        assertEquals("X", signRequest.getStringExtra("broadcastCloudAsk4Sign"))
        assertEquals(DataMessage(sign["messageId"]!!, "Contract", "cert-1"), signRequest.message())
        assertEquals("X", untypedRequest.getStringExtra("broadcastCloudAsk4Sign"))
        assertEquals(DataMessage(untyped["messageId"]!!, "???", "?", "", 42L, "pdf"), untypedRequest.message())
    }

    @Test
    fun aMessageWithoutItsIdIsNeitherConfirmedNorBroadcastAndTheErrorShown() {
        startPush("fcm-token-3")
        waitFor("the token's registration") { server.tokens(account).isNotEmpty() }

        deliver(mapOf("type" to "auth", "label" to "Bank"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.error_message, "messageId not specified"), ShadowToast.getTextOfLatestToast())
        assertTrue(cloudRequests().isEmpty())
        assertTrue(server.confirmed().isEmpty())
    }

    @Test
    fun aNewTokenIsRegisteredWithThePushServerAfterLogin() {
        startPush(null)
        waitFor("the login") { server.logins(account) == 1 }

        IssuedToken.keep(app, "fcm-token-4")
        service().handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-4"))

        // the start's own token request may still be open and take the new token too: wait for the new login
        waitFor("the new login") { server.logins(account) == 2 }
        waitFor("the registration") { server.tokens(account).isNotEmpty() }
        assertEquals(setOf("fcm-token-4"), server.tokens(account).toSet())
        assertEquals("fcm-token-4", app.pusherManager.accUtil.token)
        waitFor("the login toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.login_success) }
    }

    @Test
    fun theTokenIsRegisteredAgainAfterAnHour() {
        startPush("fcm-token-5")
        waitFor("the token's registration") { server.tokens(account).isNotEmpty() }
        val looper = shadowOf(Looper.getMainLooper())

        looper.idleFor(Duration.ofMinutes(59))
        Thread.sleep(200)
        assertEquals(1, server.logins(account))
        assertEquals(1, server.tokens(account).size)

        looper.idleFor(Duration.ofMinutes(1))
        waitFor("the second login") { server.logins(account) == 2 }
        waitFor("the second registration") { server.tokens(account).size >= 2 }
        assertTrue(server.tokens(account).all { it == "fcm-token-5" })
    }

    @Test
    fun aFailingPushServerIsLoggedAndNothingWaitsForIt() {
        startPush("fcm-token-6")
        waitFor("the token's registration") { server.tokens(account).isNotEmpty() }

        // A message the server never sent: its confirmation is refused.
        deliver(mapOf("messageId" to "unknown-1", "type" to "news"))
        waitFor("the refusal in the log") {
            ShadowLog.getLogsForTag("PusherUtil").any { it.type == Log.ERROR && it.msg.contains("/notifications/unknown-1/confirm refused: 404") }
        }

        // The server is down: the confirmation fails, the request is still broadcast and the work ends.
        val data = server.send(account, mapOf("type" to "auth", "label" to "Bank", "key_id" to "key-8"))
        server.close()
        deliver(data)
        waitFor("the request") { cloudRequests().isNotEmpty() }
        assertEquals(DataMessage(data["messageId"]!!, "Bank", "key-8"), cloudRequests().single().message())
        waitFor("the failure in the log") {
            ShadowLog.getLogsForTag("PusherUtil").any { it.type == Log.ERROR && it.msg.contains("/notifications/${data["messageId"]}/confirm failed") }
        }
        val works = WorkManager.getInstance(app).getWorkInfos(WorkQuery.Builder.fromTags(listOf(MessagingWorker::class.java.name))
            .addStates(listOf(WorkInfo.State.SUCCEEDED)).build()).get()
        assertEquals(2, works.size)

        // A new token cannot be registered either; the login's failure leaves nothing waiting.
        IssuedToken.keep(app, "fcm-token-7")
        service().handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-7"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("fcm-token-6"), server.tokens(account))
    }

    @Test
    fun aMessageWithANotificationIsShownAsASystemNotificationAndInMainActivityWhileItIsInFront() {
        val message = RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Sign")
            putString("gcm.n.body", "Doc")
        })

        service().onMessageReceived(message)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).getNotification(79)
        assertEquals("by.peltelin.avidcard.tool.sign_channel", notification.channelId)
        assertEquals(app.getString(R.string.channel_name), manager.getNotificationChannel(notification.channelId).name)
        assertEquals(app.getString(R.string.msg_asked_e_sign, "Sign"), notification.extras.getString("android.title"))
        assertEquals("Doc", notification.extras.getString("android.text"))
        manager.cancelAll()

        // NFC on: MainActivity has nothing else to say.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val activity = launch()
        service().onMessageReceived(message)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Sign: Doc", activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text.toString())
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
        assertTrue(cloudRequests().isEmpty())
    }
}
