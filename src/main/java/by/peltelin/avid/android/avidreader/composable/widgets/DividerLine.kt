/*
 * Draws a full-width horizontal rule, 1 dp tall, filled with the theme's secondary color.
 */
package by.peltelin.avid.android.avidreader.composable.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The default modifier adds 12 dp side padding, and any modifier passed in replaces it, so a
 * caller who wants the inset must include it.
 */
@Composable
fun DividerLine(
    modifier: Modifier = Modifier
        .padding(horizontal = 12.dp)
) {
    // requiredHeight keeps the line at 1 dp even when the parent's constraints ask for another
    // height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .requiredHeight(1.dp)
            .background(MaterialTheme.colorScheme.secondary)
    )
}
