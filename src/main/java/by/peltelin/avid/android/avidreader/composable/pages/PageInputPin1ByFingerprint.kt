/*
 * Renders a PIN-entry page as a top-aligned column: a padded title bar carrying the back callback,
 * a step indicator, a fixed 24 dp gap, then a PIN display driven only by character counts.
 */
package by.peltelin.avid.android.avidreader.composable.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import by.peltelin.avid.android.avidreader.composable.widgets.PinCodeDisplay
import by.peltelin.avid.android.avidreader.composable.widgets.ScreenTitle
import by.peltelin.avid.android.avidreader.composable.widgets.StepIndicator

@Composable
fun PageInputPinByFingerPrint(
    title: String,
    pinValue: String,
    modifier: Modifier = Modifier,
    onCancelButton: (() -> Unit)? = null,
    onBackButton: (() -> Unit)? = null,
    pinLen: Int = 6
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // onBackButton is forwarded as is, so the null default reaches ScreenTitle unchanged.
            ScreenTitle(title, onBackButton)
        }

        Box(contentAlignment = Alignment.Center) {
            // The indicator arguments are fixed literals and do not follow pinLen.
            StepIndicator(6, 2, Modifier.padding(horizontal = 12.dp, vertical = 16.dp))
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Only the entered length reaches the display, never the digits themselves; for pinValue
        // "123" with the default pinLen this passes 3 and 6.
        PinCodeDisplay(pinValue.length, pinLen)
    }
}
