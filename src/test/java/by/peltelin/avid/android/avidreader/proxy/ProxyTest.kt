package by.peltelin.avid.android.avidreader.proxy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.LaunchedApp
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.di.CoroutineModule
import by.peltelin.avid.android.avidreader.terminal.CRLManager
import by.peltelin.avid.android.avidreader.terminal.awaitUntil
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCRLsStatusFlow
import by.peltelin.avid.android.avidreader.usecases.crls.TryLoadAllCrlUseCase
import by.peltelin.avid.android.avidreader.usecases.proxy.GetProxyConfigUseCase
import by.peltelin.avid.android.avidreader.usecases.proxy.StartProxyService
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.Socket
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import standin.crl.CrlDistributionServer
import standin.net.LocalHosts
import standin.pki.StandinCa
import standin.solvotix.ProxyConfigServer

/**
 * The local proxy: a proxy deep link reaches MainActivity, whose proxy screen starts (or stops) ProxyForegroundService
 * through the use cases (the service runs as Android runs a started service, with what the app's component injects); it
 * downloads its config from the stand-in config server, enables the proxy engine and reports its status by broadcast;
 * requests through the proxy's port reach their server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AvApp::class)
class ProxyTest {
    companion object {
        /** The address that ProxyHolder starts the HTTP proxy on. */
        private const val PROXY_PORT = 10224
        private lateinit var crls: CrlDistributionServer

        /**
         * Before AvApp starts loading the CRLs: their hosts point at the stand-in distribution points. The CA of the CRL
         * servers' certificate lists it as revoked: the proxy's revocation check refuses them as a TLS upstream.
         */
        @BeforeClass @JvmStatic
        fun crlServers() {
            crls = CrlDistributionServer(CRLManager.crls.values)
            crls.revoke("stend2-gossuok-sub-2024.crl", crls.tlsCertificate().serialNumber)
            System.setProperty(LocalHosts.SETTING, crls.hostsSetting())
        }

        @AfterClass @JvmStatic
        fun closeCrlServers() = crls.close()
    }

    private val context = ApplicationProvider.getApplicationContext<AvApp>()
    private val io = CoroutineModule.provideIODispatcher()
    /** The config makes the proxy reach nces.by over TLS, trusting the root of the stand-in servers' certificates. */
    private val configServer = ProxyConfigServer.start(listOf("nces.by"), listOf(StandinCa.load("stend-gossuok-root-2024").certificate))
    private val statuses = CopyOnWriteArrayList<String>()
    private val services = mutableListOf<ServiceController<ProxyForegroundService>>()
    private var run: LaunchedApp? = null

    init {
        System.setProperty(LocalHosts.SETTING, crls.hostsSetting() + "," + configServer.hostsEntry())
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                statuses += intent.getStringExtra(ProxyServiceAction.SERVICE_STATUS)!!
            }
        }, IntentFilter(ProxyServiceAction.SERVICE_STATUS), Context.RECEIVER_EXPORTED)
    }

    @After
    fun stopAll() {
        run?.close()
        services.forEach { it.destroy() }
        awaitUntil { !proxyListening() }
        configServer.close()
    }

    @Test
    fun proxyDeepLinksStartTheProxyWhichCarriesRequestsToTheirServerAndStopIt() {
        val returnLink = "https://return.example/done?id=7"
        val run = LaunchedApp().launch(proxyLink("start", returnLink)).also { this.run = it }
        runStartedService()
        run.waitFor("the proxy started") { "STARTED" in statuses && context.getString(R.string.proxy_control_status_connected) in run.texts() }
        assertEquals(listOf("INITIALIZING", "INITIALIZED", "STARTING", "STARTED"), statuses)
        assertEquals(1, configServer.downloads())
        assertTrue(returnLink in returns())

        val target = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val seen = CopyOnWriteArrayList<String>()
        target.createContext("/") { exchange ->
            seen += exchange.requestURI.toString()
            val body = "reached ${exchange.requestURI.path}".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        target.start()
        try {
            val url = URL("http://127.0.0.1:${target.address.port}/page?q=1")
            val connection = url.openConnection(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", PROXY_PORT))) as HttpURLConnection
            assertEquals(200, connection.responseCode)
            assertEquals("reached /page", connection.inputStream.use { it.readBytes().decodeToString() })
            assertEquals(listOf("/page?q=1"), seen)
        } finally {
            target.stop(0)
        }

        run.controller.newIntent(proxyLink("stop", returnLink))
        runStartedService()
        awaitUntil { "STOPPED" in statuses }
        assertEquals(listOf("STOPPING", "STOPPED"), statuses.drop(4))
        assertTrue(shadowOf(services.single().get()).isStoppedBySelf)
        services.single().destroy()
        services.clear()
        awaitUntil { !proxyListening() }
    }

    @Test
    fun configIsDownloadedOnceAndThenReadFromTheCache() {
        val first = runBlocking { GetProxyConfigUseCase(context)() }.getOrThrow()
        assertEquals(5, JSONObject(first.decodeToString()).getInt("version"))
        configServer.answer(500)
        assertEquals(first.decodeToString(), runBlocking { GetProxyConfigUseCase(context)() }.getOrThrow().decodeToString())
        assertEquals(1, configServer.downloads())
    }

    @Test
    fun configServerErrorEndsTheStartInErrorWithoutAProxy() {
        configServer.answer(503)
        runBlocking { StartProxyService(io, context)().getOrThrow() }
        runStartedService()
        awaitUntil { "ERROR" in statuses }
        assertEquals(listOf("INITIALIZING", "ERROR"), statuses)
        assertFalse(proxyListening())
    }

    @Test
    fun tlsUpstreamWhoseCertificateALoadedCrlRevokesIsRefused() {
        runBlocking { withTimeout(30_000) { TryLoadAllCrlUseCase(LoadCRLsStatusFlow(context.certsProvider), io)() } }
        runBlocking { StartProxyService(io, context)().getOrThrow() }
        runStartedService()
        awaitUntil { "STARTED" in statuses }
        val url = URL("http://nces.by/wp-content/uploads/certificates/pki/kuc.crl")
        val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", PROXY_PORT))
        awaitUntil { (url.openConnection(proxy) as HttpURLConnection).responseCode == 502 }
        val refused = url.openConnection(proxy) as HttpURLConnection
        assertEquals(502, refused.responseCode)
        assertTrue(refused.errorStream.use { it.readBytes().decodeToString() }.contains("revoked"))
    }

    private fun proxyLink(action: String, returnLink: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("boauth2://proxy?action=$action&return=" + Uri.encode(returnLink)))

    /** The links that the app opened in another app. */
    private fun returns(): List<String> =
        generateSequence { shadowOf(context).nextStartedActivity }.filter { it.action == Intent.ACTION_VIEW }.map { it.dataString!! }.toList()

    /** Runs the app's next RUN or STOP intent for the proxy service as Android does: its one instance gets it. */
    private fun runStartedService() {
        var intent: Intent
        do {
            awaitUntil { shadowOf(context).peekNextStartedService() != null }
            intent = shadowOf(context).nextStartedService
        } while (intent.component?.className != ProxyForegroundService::class.java.name || intent.action == ProxyServiceAction.STATUS)
        if (services.isEmpty()) {
            services += Robolectric.buildService(ProxyForegroundService::class.java, intent).create()
        }
        services.single().withIntent(intent).startCommand(0, services.size)
    }

    private fun proxyListening() = runCatching { Socket("127.0.0.1", PROXY_PORT).close() }.isSuccess
}
