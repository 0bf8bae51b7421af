package by.peltelin.avid.android.avidreader.ui

import android.Manifest
import android.view.View
import androidx.test.core.app.ApplicationProvider
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.LaunchedApp
import by.peltelin.avid.android.avidreader.app.AvApp
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.net.LocalHosts
import standin.terminal.TerminalServer

/**
 * Scanning a QR code from the start screen: the scan button opens the scanner (the camera allowed), which reads the
 * camera's picture; a picture with no code leaves the scanner as it is, and the code of a session link of the stand-in
 * terminal leads through the link's redirect into that session's sign-in request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AvApp::class)
class ScanTest {
    companion object {
        /** Before AvApp starts loading the CRLs: their hosts point at the stand-in distribution points. */
        @BeforeClass @JvmStatic
        fun servers() = LaunchedApp.servers()
    }

    @get:Rule val folder = TemporaryFolder()
    private val app = ApplicationProvider.getApplicationContext<AvApp>()
    private val terminal = TerminalServer(listOf(app.terminalResource.getResource("dev-oauth-alpha")!!.detachUrl))
    private val run = LaunchedApp()

    init {
        System.setProperty(LocalHosts.SETTING, System.getProperty(LocalHosts.SETTING) + "," + terminal.hostsSetting())
    }

    @After
    fun close() {
        System.clearProperty("camera.image")
        run.close()
        terminal.close()
    }

    @Test
    fun theScannedCodeOfASessionLinkOpensItsSignInRequestAndAPictureWithNoCodeLeavesTheScanner() {
        val camera = folder.newFile("camera.png")
        System.setProperty("camera.image", camera.path)
        picture(null, camera)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        run.launch()
        run.activity.findViewById<View>(R.id.cardScan)!!.performClick()
        run.waitFor("the scanner") { run.destination() == R.id.update_scan_rfid }
        repeat(20) {
            Thread.sleep(25)
            run.idle()
        }
        assertEquals(R.id.update_scan_rfid, run.destination())

        val id = terminal.newAuthSession("https://service.example/back", null)
        picture(QRCodeWriter().encode(terminal.sessionUrl(id), BarcodeFormat.QR_CODE, 300, 300), camera)
        // a tap on the scanner starts its preview again
        run.activity.findViewById<View>(R.id.scanner)!!.performClick()
        run.waitForText(app.getString(R.string.auth_info_screen_title))
        assertEquals("QR", terminal.launchMode(id))
    }

    /** The camera's picture: the code in black on white, or white alone. */
    private fun picture(code: BitMatrix?, file: File) {
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 300) for (y in 0 until 300) image.setRGB(x, y, if (code?.get(x, y) == true) 0 else 0xFFFFFF)
        ImageIO.write(image, "png", file)
    }
}
