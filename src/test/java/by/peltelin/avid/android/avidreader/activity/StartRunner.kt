package by.peltelin.avid.android.avidreader.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.terminal.TerminalResource
import by.peltelin.avid.android.avidreader.ui.StartFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import standin.keystore.AndroidKeyStoreProvider
import standin.net.LocalHosts
import standin.otc.CoordinatorServer
import standin.pki.StandinCa
import standin.push.PushServer
import standin.solvotix.ProxyConfigServer
import standin.terminal.TerminalServer

/**
 * The start (README "Start"): AvApp from the manifest and MainActivity by its launcher intent, or by a VIEW intent with
 * the URI of -Dstart.uri (`session=new` in it opens a session at the stand-in terminal first), with the stand-in
 * servers; it prints the screen's texts and writes its picture to target/start.png. Named without "Test", it runs only
 * when asked for: `mvn -B test -Dtest=StartRunner [-Dstart.uri=...]`.
 */
@RunWith(RobolectricTestRunner::class)
// Real pixels: android-all 15 brings Android's native graphics for Linux and macOS (x86_64, aarch64) and Windows x86_64.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartRunner {
    companion object {
        /** Before AvApp starts loading the CRLs: their hosts point at the stand-in distribution points. */
        @BeforeClass @JvmStatic
        fun servers() = LaunchedApp.servers()
    }

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<AvApp>()
        AndroidKeyStoreProvider.install()
        // As on a phone, the public folders (Downloads) lie under the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        val apis = listOf("dev-oauth-alpha", "dev-sign-alpha", TerminalResource.EMPTY_SERVER_ID)
        val terminal = TerminalServer(apis.map { TerminalResource(app).getResource(it)!!.detachUrl })
        val roots = listOf(StandinCa.load("stend-gossuok-root-2024").certificate)
        System.setProperty(LocalHosts.SETTING, listOf(System.getProperty(LocalHosts.SETTING), terminal.hostsSetting(),
            CoordinatorServer().hostsEntry(), PushServer.start().hostsEntry(), ProxyConfigServer.start(listOf("nces.by"), roots).hostsEntry())
            .joinToString(","))

        val uri = System.getProperty("start.uri").orEmpty()
        val intent = if (uri.isEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        else Intent(Intent.ACTION_VIEW, Uri.parse(uri.replace("session=new", "session=" + newSession(terminal, uri))))
        // -Dcamera.image=<file>: the camera's picture, written there as the QR code of a new sign-in session's link,
        // which the scanner reads once the start screen's scan button has opened it.
        val image = System.getProperty("camera.image")?.let { File(it) }
        image?.let { qrPicture(terminal.sessionUrl(terminal.newAuthSession("https://service.example/back", null)), it) }
        if (image != null) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        var scan = image != null
        repeat(50) {
            if (scan && activity.currentFragment is StartFragment) scan = !activity.findViewById<View>(R.id.cardScan)!!.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        val root = activity.window.decorView
        println("Start: ${intent.action} ${intent.data ?: ""}")
        val shown = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!.childFragmentManager.fragments.last()
        println("Screen: ${activity.resources.getResourceEntryName(activity.navController.currentDestination!!.id)} (${shown.javaClass.simpleName})")
        texts(root).forEach { println("  $it") }
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        val file = File("target/start.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${file.absolutePath} (${root.width}x${root.height})")
    }

    /** A session for the link: auth, or sign with one small document. */
    private fun newSession(terminal: TerminalServer, uri: String): String =
        if (uri.startsWith("boauth2://sign")) terminal.newSignSession("https://service.example/signed", null, mapOf("document.txt" to "A document to sign.".toByteArray()))
        else terminal.newAuthSession("https://service.example/back", null)

    private fun qrPicture(link: String, file: File) {
        val code = QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 300, 300)
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 300) for (y in 0 until 300) image.setRGB(x, y, if (code[x, y]) 0 else 0xFFFFFF)
        ImageIO.write(image, "png", file)
    }

    /** The texts shown: of the views, and of the Compose content by its semantics. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> semantics(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && !view.text.isNullOrBlank() -> listOf(view.text.toString())
        !view.contentDescription.isNullOrBlank() -> listOf("[${view.contentDescription}]")
        else -> emptyList()
    }

    private fun semantics(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "[$it]" } +
            node.children.flatMap { semantics(it) }
}
