/*
 * Draws a horizontal progress bar of equal-width rounded segments, one per step, with segments up
 * to the current step in the theme's primary color and the rest in secondary. Both inputs are
 * clamped first, so out-of-range values still render a bar.
 */
package by.peltelin.avid.android.avidreader.composable.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun StepIndicator(
    totalSteps: Int,
    currentStep: Int,
    modifier: Modifier = Modifier
) {
    // Raising the count to at least 1 keeps the loop range non-empty, so a zero or negative total
    // still draws one segment.
    val safeTotalSteps = totalSteps.coerceAtLeast(1)
    // With totalSteps 5, a currentStep of 7 becomes 5 and fills every segment, and 0 becomes 1, so
    // the first segment is always filled.
    val safeCurrentStep = currentStep.coerceIn(1, safeTotalSteps)
    val passedColor = MaterialTheme.colorScheme.primary
    val futureColor = MaterialTheme.colorScheme.secondary

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        for (index in 1..safeTotalSteps) {
            // Steps are 1-based, so step 3 of 5 fills segments 1 to 3.
            val segmentColor = if (index <= safeCurrentStep) passedColor else futureColor
            // weight(1f) splits the width left after the 4dp gaps equally among segments.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(4.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(segmentColor)
            )
        }
    }
}
