package by.peltelin.avid.android.avidreader.terminal

import android.app.Application
import android.net.Uri
import android.os.Environment
import by.peltelin.avid.android.avidreader.db.AppDatabase
import by.peltelin.avid.android.avidreader.di.FileDownloadingModule
import by.peltelin.avid.android.avidreader.di.SystemModule
import by.peltelin.avid.android.avidreader.downloader.FileDownloaderProcess
import by.peltelin.avid.android.avidreader.usecases.auth.StartNewAuthSessionUseCase
import by.peltelin.avid.android.avidreader.usecases.downloader.AddFileToDownloaderQueue
import by.peltelin.avid.android.avidreader.usecases.downloader.GetLastDownloadedFileInfo
import by.peltelin.avid.android.avidreader.usecases.downloader.StopDownloading
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignSessionParamBySessionId
import by.peltelin.avid.android.avidreader.usecases.sign.StartNewSignSessionUseCase
import com.google.firebase.FirebaseApp
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.net.LocalHosts
import standin.terminal.TerminalServer

/**
 * The terminal's rules that no screen's test reaches: which terminal a link's session starts at (and the errors for an
 * unknown server or session), and a document download stopped half-way. Everything is built as SystemModule and the
 * generated Dagger code build it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TerminalJobsTest {
    private val crls = CrlFixture()
    private val context = RuntimeEnvironment.getApplication()
    private val terminalResource = SystemModule.provideTerminalResource(context)
    private val terminal = TerminalServer(listOf(AUTH_SERVER, SIGN_SERVER, DEFAULT_SERVER).map { terminalResource.getResource(it)!!.detachUrl })
    private val io = Dispatchers.IO

    private val client = SystemModule.providePureTerminalClient(context, SystemModule.provideCAStorage(crls.caStorage), terminalResource)
    private val authSessions = SystemModule.provideAuthSessionHolder(context)
    private val signSessions = SystemModule.provideSignSessionHolder(context)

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

    private fun startAuth(sessionId: String, launched: String, serverId: String = AUTH_SERVER): Result<String> = runBlocking {
        StartNewAuthSessionUseCase(io, client, authSessions)(
            Uri.parse("boauth2://auth?session=$sessionId&device=idcard&launched=$launched" +
                if (serverId.isEmpty()) "" else "&server-id=$serverId"))
    }

    private fun startSign(sessionId: String): Result<String> = runBlocking {
        StartNewSignSessionUseCase(io, client, signSessions)(
            Uri.parse("boauth2://sign?session=$sessionId&device=idcard&launched=deeplink&server-id=$SIGN_SERVER"))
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
    }
}
