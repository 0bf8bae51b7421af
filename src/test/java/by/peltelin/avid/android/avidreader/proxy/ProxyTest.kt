package by.peltelin.avid.android.avidreader.proxy

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.compose.rememberNavController
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.di.CoroutineModule
import by.peltelin.avid.android.avidreader.features.proxy.ProxyNavActions
import by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlScreen
import by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlViewModel
import by.peltelin.avid.android.avidreader.terminal.CrlFixture
import by.peltelin.avid.android.avidreader.terminal.awaitUntil
import by.peltelin.avid.android.avidreader.ui.theme.AvIDReaderTheme
import by.peltelin.avid.android.avidreader.usecases.app.GoToDeepLink
import by.peltelin.avid.android.avidreader.usecases.proxy.GetProxyConfigUseCase
import by.peltelin.avid.android.avidreader.usecases.proxy.GetProxyServiceStatus
import by.peltelin.avid.android.avidreader.usecases.proxy.StartProxyService
import by.peltelin.avid.android.avidreader.usecases.proxy.StopProxyService
import com.google.firebase.FirebaseApp
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.Socket
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import standin.net.LocalHosts
import standin.pki.StandinCa
import standin.solvotix.ProxyConfigServer

/**
 * The local proxy: the use cases start and stop ProxyForegroundService (run as Android runs a started service), which
 * downloads its config from the stand-in config server, enables the proxy engine and reports its status by broadcast;
 * requests through the proxy's port reach their server. The control screen acts on a proxy deep link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProxyTest {
    private val context = RuntimeEnvironment.getApplication()
    private val io = CoroutineModule.provideIODispatcher()
    /** The CRL distribution points and the CA storage that the app start sets up (the service's CertsProvider). */
    private val crls = CrlFixture()
    /** The config makes the proxy reach nces.by over TLS, trusting the root of the stand-in servers' certificates. */
    private val configServer = ProxyConfigServer.start(listOf("nces.by"), listOf(StandinCa.load("stend-gossuok-root-2024").certificate))
    private val statuses = CopyOnWriteArrayList<String>()
    private val services = mutableListOf<ServiceController<ProxyForegroundService>>()
    private var activity: ComponentActivity? = null

    init {
        // As the app start does: ProxyHolder logs a CRL it cannot read through Firebase.
        FirebaseApp.initializeApp(context)
        System.setProperty(LocalHosts.SETTING, crls.server.hostsSetting() + "," + configServer.hostsEntry())
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                statuses += intent.getStringExtra(ProxyServiceAction.SERVICE_STATUS)!!
            }
        }, IntentFilter(ProxyServiceAction.SERVICE_STATUS), Context.RECEIVER_EXPORTED)
    }

    @After
    fun stopAll() {
        activity?.finish()
        services.forEach { it.destroy() }
        awaitUntil { !proxyListening() }
        configServer.close()
        crls.close()
    }

    @Test
    fun startedProxyCarriesRequestsToTheirServerAndStops() {
        runBlocking { StartProxyService(io, context)().getOrThrow() }
        runStartedService()
        awaitUntil { "STARTED" in statuses }
        assertEquals(listOf("INITIALIZING", "INITIALIZED", "STARTING", "STARTED"), statuses)
        assertEquals(1, configServer.downloads())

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

        runBlocking { StopProxyService(io, context)().getOrThrow() }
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
        // The CA of the CRL servers' certificate lists it; once its CRL is loaded the proxy's revocation check refuses
        // the server.
        crls.server.revoke("stend2-gossuok-sub-2024.crl", crls.server.tlsCertificate().serialNumber)
        runBlocking { StartProxyService(io, context)().getOrThrow() }
        runStartedService()
        crls.awaitFirstLoad()
        awaitUntil { "STARTED" in statuses }
        val url = URL("http://nces.by/wp-content/uploads/certificates/pki/kuc.crl")
        val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", PROXY_PORT))
        awaitUntil { (url.openConnection(proxy) as HttpURLConnection).responseCode == 502 }
        val refused = url.openConnection(proxy) as HttpURLConnection
        assertEquals(502, refused.responseCode)
        assertTrue(refused.errorStream.use { it.readBytes().decodeToString() }.contains("revoked"))
    }

    @Test
    fun deepLinkWithStartRunsTheProxyAndReturns() {
        val returnLink = "https://return.example/done?id=7"
        val viewModel = ProxyControlViewModel(SavedStateHandle(), StartProxyService(io, context), StopProxyService(io, context),
            GoToDeepLink(context), GetProxyServiceStatus(io, context))
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply {
            setContent {
                AvIDReaderTheme(dynamicColor = false) {
                    ProxyControlScreen("boauth2://proxy?action=start&return=$returnLink", ProxyNavActions(rememberNavController()) {}, viewModel)
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        runStartedService()
        awaitUntil { "STARTED" in statuses && viewModel.uiState.value.phase.name == "CONNECTED" }
        assertTrue(proxyListening())
        val returned = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, returned.action)
        assertEquals(returnLink, returned.dataString)
        assertTrue(texts().contains(context.getString(R.string.proxy_control_status_connected)))
    }

    /** Runs the next RUN or STOP intent that the app started as Android does: the one service instance gets it. */
    private fun runStartedService() {
        var intent: Intent
        do {
            awaitUntil { shadowOf(context).peekNextStartedService() != null }
            intent = shadowOf(context).nextStartedService
        } while (intent.action == ProxyServiceAction.STATUS)
        if (services.isEmpty()) {
            services += Robolectric.buildService(ProxyForegroundService::class.java, intent).apply {
                // What the app's dependency injection gives the service.
                get().injected = true
                get().certsProvider = crls.setup().caStorage
                get().getProxyConfigUseCase = GetProxyConfigUseCase(context)
                create()
            }
        }
        services.single().withIntent(intent).startCommand(0, services.size)
    }

    private fun proxyListening() = runCatching { Socket("127.0.0.1", PROXY_PORT).close() }.isSuccess

    private fun texts(): List<String> = nodes(activity!!.window.decorView).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> buildList {
            fun walk(node: SemanticsNode) { add(node); node.children.forEach(::walk) }
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
        }
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        /** The address that ProxyHolder starts the HTTP proxy on. */
        const val PROXY_PORT = 10224
    }
}
