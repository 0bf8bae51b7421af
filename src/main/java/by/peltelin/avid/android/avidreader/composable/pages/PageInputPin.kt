/*
 * Builds a PIN-entry page: a title with an optional back action, a step indicator, an optional
 * description, a row of PIN cells sized to the screen width and an optional error line, stacked
 * top to bottom. A second full-size box pins the optional cancel button and the on-screen keyboard
 * to the bottom. Key presses go straight to the caller's onKeyboard callback, and the caller owns
 * pinValue, so the page only redraws whatever state it is given.
 */
package by.peltelin.avid.android.avidreader.composable.pages

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigOptional
import by.peltelin.avid.android.avidreader.composable.widgets.PinCodeDisplay
import by.peltelin.avid.android.avidreader.composable.widgets.PinInputKeyboard
import by.peltelin.avid.android.avidreader.composable.widgets.ScreenTitle
import by.peltelin.avid.android.avidreader.composable.widgets.StepIndicator
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageDefault
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageSmall
import kotlin.math.min

@Composable
fun PageInputPin(
    title: String,
    pinValue: String,
    onKeyboard: (key: Key) -> Unit,
    modifier: Modifier = Modifier,
    onCancelButton: (() -> Unit)? = null,
    onBackButton: (() -> Unit)? = null,
    errorMessage: String? = null,
    pinLen: Int = 6,
    showKeyboard: Boolean = true,
    showCancelButton: Boolean = true,
    totalSteps: Int = 6,
    currentStep: Int = 2,
    description: String? = null
) {
    Column(modifier) {
        Box(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            ScreenTitle(
                text = title,
                onBackPressed = onBackButton
            )
        }

        Box(
            contentAlignment = Alignment.Center
        ) {
            StepIndicator(
                totalSteps = totalSteps,
                currentStep = currentStep,
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 16.dp)
            )
        }
        Spacer(modifier = Modifier.height(24.dp))

        // When description is null, both its box and the 16dp spacer below it are skipped, so the
        // PIN cells move up.
        if (description != null) {
            Box(
                modifier = Modifier.padding(horizontal = 12.dp),
                contentAlignment = Alignment.TopStart,
            )
            {
                TextPageDefault(
                    text = description
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }

        val configuration = LocalConfiguration.current
        // For example, at 360dp wide with six cells, (360 - 60) / 6 = 50, which is capped to 42dp;
        // at 300dp wide, 240 / 6 = 40dp.
        val screenWidth = configuration.screenWidthDp
        // Fit all pin cells into the screen width, at most 42.dp each
        val elementWith = min(42f, (screenWidth - 60f) / pinLen).dp
        PinCodeDisplay(
            filled = pinValue.length,
            length = pinLen,
            elementWidth = elementWith
        )

        // The error text sits under the cells in the theme's error color, 32dp in from each side.
        if (errorMessage != null) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 32.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                TextPageSmall(
                    text = errorMessage,
                    color = MaterialTheme.colorScheme.error,
                )
            }
        }
    }
    // This box is emitted beside the Column, not inside it, so where it lands depends on the
    // caller's layout; it fills all the space it gets and anchors its content at the bottom
    // center.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column {
            if (showCancelButton) {
                // The button appears only when showCancelButton is true and a callback is
                // supplied, yet the spacer below is still added when the callback is null.
                onCancelButton?.let {
                    ButtonBigOptional(
                        text = stringResource(id = R.string.page_error_button_cancel),
                        onClick = it,
                        modifier = Modifier.padding(horizontal = 12.dp),
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
            if (showKeyboard) {
                // The keyboard takes at most half the height available to this Column.
                PinInputKeyboard(
                    modifier = Modifier.fillMaxHeight(0.5f),
                    onKeyEvent = onKeyboard
                )
            }
        }
    }
}
