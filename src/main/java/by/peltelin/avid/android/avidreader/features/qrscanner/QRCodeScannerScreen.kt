/*
 * Shows a full-screen camera scanner that passes the text of a decoded code to the caller and then
 * frees the camera. The CodeScanner is built inside the AndroidView factory. It is kept in a
 * remembered list so that the DisposableEffect can release it when the composable leaves
 * composition, even if no scan or error happened.
 */
package by.peltelin.avid.android.avidreader.features.qrscanner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import by.peltelin.avid.android.avidreader.composable.LogScreenOpening

import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode

/**
 * AndroidView for qrcode scanner
 * @param qrCodeReturn - returning qrcode value
 */
@Composable
fun QRCodeScannerScreen(qrCodeReturn: (String) -> Unit) {
    LogScreenOpening("QRCodeScannerScreen")
    // A plain list, not Compose state, so adding the scanner triggers no recomposition; it only
    // hands the instance from the factory to the dispose handler.
    val scannerHolder = remember { mutableListOf<CodeScanner>() }
    DisposableEffect(Unit) {
        onDispose {
            // Frees the camera if the screen closes before either callback has released it.
            scannerHolder.forEach { it.releaseResources() }
            scannerHolder.clear()
        }
    }
    Box(
        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {
        AndroidView(
            factory = { context ->
                CodeScannerView(context).apply {
                    var codeScanner: CodeScanner
                    codeScanner = CodeScanner(
                        context,
                        this
                    ).apply {
                        isAutoFocusEnabled = true
                        isAutoFocusButtonVisible = false
                        scanMode = ScanMode.SINGLE
                        // On a decode, the text goes to the caller and the camera is released. On
                        // an error, the camera is released and nothing is reported.
                        setDecodeCallback(DecodeCallback {
                            qrCodeReturn(it.text)
                            releaseResources()
                        })
                        setErrorCallback(ErrorCallback {
                            releaseResources()
                        })
                    }
                    scannerHolder.add(codeScanner)
                    // The preview starts inside the factory, so it runs each time the view is
                    // created.
                    codeScanner.startPreview()
                }
            }, modifier = Modifier
        )
    }
}
