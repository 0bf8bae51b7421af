@file:Suppress("DEPRECATION_ERROR") // RippleTheme: deprecated as an error since Compose 1.7, still served

package by.peltelin.avid.android.avidreader.composable.widgets

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * [RippleTheme] for the PIN keyboard buttons, based on the tertiary color.
 */
internal object PinInputKeyboardButtonRippleTheme : RippleTheme {
    /**
     * lightTheme is fixed to true, so the ripple is computed as for a light theme even when the
     * app is in dark mode.
     */
    @Composable
    override fun defaultColor(): Color = RippleTheme.defaultRippleColor(
        contentColor = MaterialTheme.colorScheme.tertiary,
        lightTheme = true
    )

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleTheme.defaultRippleAlpha(
        contentColor = MaterialTheme.colorScheme.tertiary,
        lightTheme = true
    )
}
