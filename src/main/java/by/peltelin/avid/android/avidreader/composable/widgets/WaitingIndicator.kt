/*
 * Draws a small fixed-size spinning progress ring for waiting states. Callers can change only its
 * color, stroke width and outer modifier.
 */
package by.peltelin.avid.android.avidreader.composable.widgets

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun WaitingIndicator(modifier: Modifier = Modifier,
                     color: Color = MaterialTheme.colorScheme.tertiary,
                     strokeWidth: Dp = 2.dp
) {
    // The 28 dp size is chained after the caller's modifier. The transparent track leaves only the
    // moving arc visible.
    CircularProgressIndicator(
        modifier = modifier
            .size(28.dp),
        color = color,
        strokeWidth = strokeWidth,
        trackColor = Color.Transparent
    )
}
