/*
 * Compose widgets that draw a horizontal progress bar under a header row, with a title on the left
 * and a count on the right. The two titled variants share the same column-and-row layout and
 * differ only in how they build the count text. Both hand the bar itself to ProgressBar, which
 * wraps Material3's LinearProgressIndicator with theme colors and rounded ends.
 */
package by.peltelin.avid.android.avidreader.composable.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

@Composable
fun TitledProgressBar(
    title: String,
    progress: Float,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            TextPageDefault(text = title)
            // The weighted Spacer takes all width left in the row, so the count texts sit against
            // the right edge.
            Spacer(modifier = Modifier.weight(weight = 1.0f))
            // Progress is treated as a fraction and truncated, not rounded, so 0.456 shows "45%";
            // values outside 0 to 1 are not clamped.
            TextPageDefault(text = "${(progress * 100).toInt()}%")
            TextPageDefault(text = " / 100%")
        }
        ProgressBar(
            progress = progress,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
        )
    }
}

@Composable
fun ItemCounterTitledProgressBar(
    title: String,
    completedSteps: Int,
    totalSteps: Int?,
    progress: Float,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            TextPageDefault(text = title)
            Spacer(modifier = Modifier.weight(weight = 1.0f))
            TextPageDefault(text = "$completedSteps")
            // A null total shows as "?", so 3 completed of an unknown total reads "3 / ?".
            TextPageDefault(text = " / ${totalSteps ?: "?"}")
        }
        // The bar draws the passed progress, not completedSteps divided by totalSteps, so the
        // caller keeps the two in step.
        ProgressBar(
            progress = progress,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
        )
    }
}

@Composable
fun ProgressBar(
    progress: Float,
    modifier: Modifier = Modifier
) {
    // The filled part uses the primary color and the unfilled track uses the tertiary color.
    LinearProgressIndicator(
        progress = progress,
        modifier = modifier,
        color = MaterialTheme.colorScheme.primary,
        trackColor = MaterialTheme.colorScheme.tertiary,
        strokeCap = StrokeCap.Round
    )
}
