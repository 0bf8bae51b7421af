package by.peltelin.avid.android.avidreader.terminal

import android.app.Application
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import by.peltelin.avid.android.avidreader.db.AppDatabase
import by.peltelin.avid.android.avidreader.di.AppDatabaseModule
import by.peltelin.avid.android.avidreader.di.FileDownloadingModule
import by.peltelin.avid.android.avidreader.di.PrivateStorageModule
import by.peltelin.avid.android.avidreader.di.SystemModule
import by.peltelin.avid.android.avidreader.downloader.FileDownloaderProcess
import by.peltelin.avid.android.avidreader.id_card.StandInIsoDep
import by.peltelin.avid.android.avidreader.id_card.pure.PureCardController
import by.peltelin.avid.android.avidreader.usecases.DecomposeIdCardProtocolException
import by.peltelin.avid.android.avidreader.usecases.WrongPIN1
import by.peltelin.avid.android.avidreader.usecases.WrongPIN2
import by.peltelin.avid.android.avidreader.usecases.auth.AuthWithCardUseCase
import by.peltelin.avid.android.avidreader.usecases.auth.CancelAuthUseCase
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthReturnUriUseCase
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthSessionParamBySessionId
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthUsedBrowserBySessionId
import by.peltelin.avid.android.avidreader.usecases.auth.SetPin1ToAuthSession
import by.peltelin.avid.android.avidreader.usecases.auth.StartNewAuthSessionUseCase
import by.peltelin.avid.android.avidreader.usecases.belvevex.GetPin1CachingEnabled
import by.peltelin.avid.android.avidreader.usecases.belvevex.Pin1CachingAuthSuccessReceiver
import by.peltelin.avid.android.avidreader.usecases.belvevex.SavePin1ToCache
import by.peltelin.avid.android.avidreader.usecases.downloader.AddFileToDownloaderQueue
import by.peltelin.avid.android.avidreader.usecases.downloader.GetLastDownloadedFileInfo
import by.peltelin.avid.android.avidreader.usecases.downloader.ShowDownloadedFile
import by.peltelin.avid.android.avidreader.usecases.downloader.StopDownloading
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignReturnUriUseCase
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignSessionParamBySessionId
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin1ToSignSession
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin2ToSignSession
import by.peltelin.avid.android.avidreader.usecases.sign.SignWithCardUseCase
import by.peltelin.avid.android.avidreader.usecases.sign.StartNewSignSessionUseCase
import com.google.firebase.FirebaseApp
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import standin.idcard.NfcField
import standin.idcard.StandInIdCard
import standin.keystore.AndroidKeyStoreProvider
import standin.net.LocalHosts
import standin.terminal.TerminalServer

/**
 * Signing in and signing documents with a terminal: the deep link starts the session at the stand-in terminal
 * server, the stand-in card answers the server's challenge and signs its hashes, and the app returns to the service.
 * Everything is built as SystemModule and the generated Dagger code build it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [StandInIsoDep::class])
class TerminalJobsTest {
    private val crls = CrlFixture()
    private val context = RuntimeEnvironment.getApplication()
    private val terminalResource = SystemModule.provideTerminalResource(context)
    private val terminal = TerminalServer(listOf(AUTH_SERVER, SIGN_SERVER, DEFAULT_SERVER).map { terminalResource.getResource(it)!!.detachUrl })
    private val io = Dispatchers.IO

    private val client = SystemModule.providePureTerminalClient(context, SystemModule.provideCAStorage(crls.caStorage), terminalResource)
    private val authSessions = SystemModule.provideAuthSessionHolder(context)
    private val signSessions = SystemModule.provideSignSessionHolder(context)
    private val controller = SystemModule.providePureCardController(context, SystemModule.provideIdCardEngine(context))
    private val appPrefs = AppDatabaseModule.provideAppSharedPreferences(context)
    private val decompose = DecomposeIdCardProtocolException(context)
    private val pin1Receiver = Pin1CachingAuthSuccessReceiver(
        GetPin1CachingEnabled(appPrefs),
        SavePin1ToCache(PrivateStorageModule.providePin1CachePrivateStorage(appPrefs).also { AndroidKeyStoreProvider.install() }, appPrefs)
    )
    private val card = StandInIdCard(StandInIdCard.Holder(), PIN1, PIN2, PUK, CAN)

    init {
        // As the app's start does: errors are logged to Crashlytics.
        FirebaseApp.initializeApp(context)
        System.setProperty(LocalHosts.SETTING, System.getProperty(LocalHosts.SETTING) + "," + terminal.hostsSetting())
        crls.setup()
    }

    @After
    fun close() {
        terminal.close()
        crls.close()
        AppDatabase.INSTANCE?.close()
        AppDatabase.INSTANCE = null
    }

    /** Runs a card job the way the user does: the job waits for the card, then the card is held to the phone. */
    private fun <T> withCard(job: suspend () -> Result<T>): Result<T> = runBlocking {
        val results = PureCardController::class.java.getDeclaredField("_resultsFlow")
            .apply { isAccessible = true }.get(controller) as MutableSharedFlow<*>
        val listening = results.subscriptionCount.value
        val running = async(Dispatchers.Default) { job() }
        withTimeout(10_000) {
            while (controller.nextCommand == null || results.subscriptionCount.value <= listening) delay(5)
        }
        controller.startNfc(NfcField.present(card))
        withTimeout(30_000) { running.await() }
    }

    private fun startAuth(sessionId: String, launched: String, serverId: String = AUTH_SERVER): Result<String> = runBlocking {
        StartNewAuthSessionUseCase(io, client, authSessions)(
            Uri.parse("boauth2://auth?session=$sessionId&device=idcard&launched=$launched" +
                if (serverId.isEmpty()) "" else "&server-id=$serverId"))
    }

    private fun startSign(sessionId: String): Result<String> = runBlocking {
        StartNewSignSessionUseCase(io, client, signSessions)(
            Uri.parse("boauth2://sign?session=$sessionId&device=idcard&launched=deeplink&server-id=$SIGN_SERVER"))
    }

    private fun authWithCard(sessionId: String) =
        withCard { AuthWithCardUseCase(io, client, controller, authSessions, decompose, pin1Receiver)(sessionId) }

    @Test
    fun authDeepLinkSignsInWithTheCardAndReturnsToTheService() {
        val id = terminal.newAuthSession("https://service.example/back", "org.example.browser")
        assertEquals(Result.success(id), startAuth(id, "job_flow"))

        // The info screen: the task refined where the terminal left it blank, the browser that opened the link.
        val params = GetAuthSessionParamBySessionId(authSessions)(id).getOrThrow() as BAuth2TaskParams
        assertEquals("No event description", params.eventID)
        assertEquals(params.app, params.appAcr)
        assertEquals("org.example.browser", GetAuthUsedBrowserBySessionId(authSessions)(id))

        SetPin1ToAuthSession(authSessions)(PIN1, id)
        val task = authWithCard(id).getOrThrow()!!

        assertEquals(TerminalServer.State.AUTHENTICATED, terminal.state(id))
        assertEquals(card.certificate(), terminal.cardCertificate(id))
        val eId = JSONObject(terminal.cardInfo(id)!!).getJSONObject("eId")
        assertEquals(setOf("so", "so_sign_cert", "so_sign_cert_chain", "DG1", "DG2", "DG3", "DG4", "DG5", "DG6"), eId.keys().asSequence().toSet())
        // Launched from a job flow: the return URI is where the terminal's redirects end.
        val back = runBlocking { GetAuthReturnUriUseCase(io, client, authSessions)(task.params.redirectURL!!, id) }.getOrThrow()
        assertTrue("$back", back!!.startsWith("https://service.example/back?code="))
    }

    @Test
    fun wrongPin1FailsTheCardStepAndTheSessionCanStillBeCancelled() {
        val id = terminal.newAuthSession("https://service.example/back", null)
        assertEquals(Result.success(id), startAuth(id, "deeplink"))
        SetPin1ToAuthSession(authSessions)("000000", id)

        val error = authWithCard(id).exceptionOrNull()
        assertTrue("$error", error is WrongPIN1)
        assertEquals(2, (error as WrongPIN1).attempts)
        assertNull(terminal.cardCertificate(id))

        CancelAuthUseCase(client)(id)
        awaitUntil { terminal.state(id) == TerminalServer.State.CANCELLED }
    }

    @Test
    fun startGoesToTheNamedOrDefaultTerminalAndFailsForAnUnknownServerOrSession() {
        val id = terminal.newAuthSession("https://service.example/back", null)
        val unknownServer = startAuth(id, "deeplink", "no-such-terminal").exceptionOrNull()
        assertTrue("$unknownServer", unknownServer is TerminalException)
        assertEquals("Unknown server: no-such-terminal", unknownServer!!.message)
        assertEquals(TerminalServer.State.CREATED, terminal.state(id))

        // Without a server id the link goes to the default terminal, served over plain HTTP.
        val atDefault = terminal.newAuthSession("https://service.example/back", null)
        assertEquals(Result.success(atDefault), startAuth(atDefault, "deeplink", ""))
        assertEquals(TerminalServer.State.DETACHED, terminal.state(atDefault))

        val unknownSession = startAuth("0e0c4d1c-1111-2222-3333-444455556666", "deeplink").exceptionOrNull()
        assertTrue("$unknownSession", unknownSession is HttpException)
        assertEquals(404, (unknownSession as HttpException).statusCode)
    }

    @Test
    fun signSessionWithTwoDocumentsEndsWithSignaturesTheTerminalAccepts() {
        val documents = mapOf("contract.pdf" to Random.nextBytes(5000), "annex.txt" to "Annex 1".toByteArray())
        val id = terminal.newSignSession("https://service.example/signed", null, documents)
        assertEquals(Result.success(id), startSign(id))
        val params = GetSignSessionParamBySessionId(signSessions)(id).getOrThrow() as SignTaskParams
        assertEquals(documents.keys.toList(), params.sign.reqs.map { it.descr })
        assertEquals("No event description", params.eventID)
        SetPin1ToSignSession(signSessions)(PIN1, id)
        SetPin2ToSignSession(signSessions)(PIN2, id)

        val task = withCard {
            SignWithCardUseCase(io, client, controller, signSessions, decompose, pin1Receiver)(id)
        }.getOrThrow()!!

        assertEquals(TerminalServer.State.SIGNED, terminal.state(id))
        assertEquals(documents.keys, terminal.signatures(id).keys)
        // Launched by a deep link: back to the browser with the URL as it is.
        val redirect = task.params.redirectURL!!
        assertEquals(Result.success(redirect), runBlocking { GetSignReturnUriUseCase(io, client, signSessions)(redirect, id) })
    }

    @Test
    fun wrongPin2FailsTheSigningAndTheRetrySignsTheHashesAlreadyReceived() {
        val documents = mapOf("contract.pdf" to Random.nextBytes(3000))
        val id = terminal.newSignSession("https://service.example/signed", null, documents)
        assertEquals(Result.success(id), startSign(id))
        SetPin1ToSignSession(signSessions)(PIN1, id)
        SetPin2ToSignSession(signSessions)("0000000", id)
        val sign = { withCard { SignWithCardUseCase(io, client, controller, signSessions, decompose, pin1Receiver)(id) } }

        val error = sign().exceptionOrNull()
        assertTrue("$error", error is WrongPIN2)
        assertEquals(TerminalServer.State.PROVEN, terminal.state(id))

        SetPin2ToSignSession(signSessions)(PIN2, id)
        assertTrue(sign().isSuccess)
        assertEquals(TerminalServer.State.SIGNED, terminal.state(id))
        assertEquals(documents.keys, terminal.signatures(id).keys)
    }

    @Test
    fun documentToSignDownloadsInRangesAndOpensInAViewer() {
        val document = Random.nextBytes(10_000)
        val id = terminal.newSignSession("https://service.example/signed", null, mapOf("contract.pdf" to document))
        assertEquals(Result.success(id), startSign(id))
        val url = (GetSignSessionParamBySessionId(signSessions)(id).getOrThrow() as SignTaskParams).sign.reqs[0].data_url!!
        val downloader = FileDownloadingModule.provideBelTlsPartialFileDownloader(context, client)

        val events = runBlocking { withTimeout(30_000) { AddFileToDownloaderQueue(downloader)(url).toList() } }

        assertEquals(FileDownloaderProcess.Finished, events.last())
        assertEquals(listOf("bytes=0-4047", "bytes=4048-8095", "bytes=8096-12143"), terminal.ranges("contract.pdf"))
        val info = GetLastDownloadedFileInfo(downloader)(url)!!
        assertEquals("contract.pdf", info.fileName)
        assertArrayEquals(document, File(info.filePath).readBytes())

        // As on a device, the public folders lie in the external storage, which the provider's paths name.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath())
        // A PDF viewer is installed.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        val viewer = ComponentName("org.example.viewer", "org.example.viewer.Viewer")
        shadowOf(context.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(context.packageManager).addIntentFilterForActivity(viewer,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("application/pdf") })
        ShowDownloadedFile(downloader)(url)
        val shown = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, shown.action)
        assertEquals("application/pdf", shown.type)
        assertEquals(Uri.parse("content://by.peltelin.avid.android.avidreader.provider/downloads/contract.pdf"), shown.data)
        assertTrue(shown.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun stoppedDownloadEndsCancelledAndLeavesNoFile() {
        val id = terminal.newSignSession("https://service.example/signed", null, mapOf("big.bin" to Random.nextBytes(400_000)))
        assertEquals(Result.success(id), startSign(id))
        val url = (GetSignSessionParamBySessionId(signSessions)(id).getOrThrow() as SignTaskParams).sign.reqs[0].data_url!!
        val downloader = FileDownloadingModule.provideBelTlsPartialFileDownloader(context, client)

        val events = runBlocking {
            withTimeout(30_000) {
                AddFileToDownloaderQueue(downloader)(url)
                    .onEach { if (it is FileDownloaderProcess.Progress && it.value > 0f) StopDownloading(downloader)(url) }
                    .toList()
            }
        }

        assertEquals(FileDownloaderProcess.Cancelled, events.last())
        // 400,000 bytes are 99 ranges of 4048.
        assertTrue(terminal.ranges("big.bin").size < 99)
        assertNull(GetLastDownloadedFileInfo(downloader)(url))
        assertTrue(!File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "big.bin").exists())
    }

    private companion object {
        const val AUTH_SERVER = "dev-oauth-alpha"
        const val SIGN_SERVER = "dev-sign-alpha"
        const val DEFAULT_SERVER = "oauth-bio"
        const val PIN1 = "123456"
        const val PIN2 = "1234567"
        const val PUK = "1234567890"
        const val CAN = "112233"
    }
}
