/*
 * Builds the app's Material 3 theme. It picks a colour scheme from the dark-mode flag and, on
 * Android 12 and later, from the wallpaper-based dynamic schemes. It then tints the status bar
 * with that scheme's primary colour and passes the scheme and Typography to MaterialTheme around
 * the content. The two private schemes apply only when dynamic colour is off or the device is
 * older.
 */
package by.peltelin.avid.android.avidreader.ui.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * The dark fallback sets only three roles; every other role keeps the Material 3 dark default.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Color.Red,
    secondary = Color(0xFFE8EAED),
    tertiary = Color(0xFF737E89)
)

/**
 * The light fallback takes primary and error from Color.kt, so they share values with the
 * certificate status colours; roles left unset keep the light defaults.
 */
private val LightColorScheme = lightColorScheme(
    primary = CertLoadingStatusLoaded,
    onPrimary = Color(0xFFFFFFFF),

    secondary = Color(0xFFE8EAED),
    tertiary = Color(0xFF737E89),

    background = Color(0xFFF5F5F9),
    surface = Color(0xFFD1D3D6),
    onSurface = Color(0xFF161616),

    error = CertLoadingStatusError,
)

@Composable
fun AvIDReaderTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Dynamic schemes need API 31 (S). If dynamicColor is true on an older device, this branch
        // is skipped and the static schemes below apply.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }
    val view = LocalView.current
    // Layout-editor previews have no Activity, so the window work is skipped there; at runtime the
    // cast inside requires the view's context to be an Activity.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the status bar follows scheme
        // changes such as a dark-mode toggle.
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = colorScheme.primary.toArgb()
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars =
                darkTheme
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
