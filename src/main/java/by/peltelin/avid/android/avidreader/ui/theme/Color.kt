/*
 * Three opaque colours; the light scheme in Theme.kt uses two of them as primary and error.
 */
package by.peltelin.avid.android.avidreader.ui.theme

import androidx.compose.ui.graphics.Color

val CertLoadingStatusLoaded = Color(0xFF259891)
val CertLoadingStatusLoading = Color(0xFFD27846)
val CertLoadingStatusError = Color(0xFFDC5858)
