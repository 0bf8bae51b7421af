package by.peltelin.avid.android.avidreader.features.auth

import androidx.compose.ui.platform.ComposeView
import by.peltelin.avid.android.avidreader.ui.theme.AvIDReaderTheme

/**
 * AuthFragment's Compose root: the app's theme around the sign-in NavHost.
 */
fun ComposeView.setAuthContent(taskUrl: String, onCloseAuthFeature: (String?, String?) -> Unit) {
    setContent { AvIDReaderTheme(false, false) { AuthContent(taskUrl, onCloseAuthFeature) } }
}
