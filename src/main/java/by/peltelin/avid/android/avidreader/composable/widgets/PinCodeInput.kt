/*
 * Renders a PIN entry in which a BasicTextField takes numeric input but draws only a pin display
 * in its place. The pin text is owned by the caller: each edit is cut to pinLength and passed up
 * through onValueChanged, and the field shows whatever pin is passed back in. An optional title
 * sits above the field and an optional error line below it.
 */
package by.peltelin.avid.android.avidreader.composable.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.math.min

@Composable
fun PinCodeInput(
    modifier: Modifier = Modifier,
    title: String? = null,
    pin: String,
    pinLength: Int,
    pinVisible: Boolean = false,
    errorMessage: String? = null,
    onValueChanged: (String) -> Unit,
    onPinVisibilityChanged: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When title is null, neither the title nor its 8 dp spacer is emitted.
        title?.let {
            TextPageTitle(text = it, textAlign = TextAlign.Center)
            Spacer(Modifier.height(8.dp))
        }

        // Rebuilt from pin on every recomposition with the cursor at the end, so typing always
        // appends and backspace removes the last digit.
        val value = TextFieldValue(
            text = pin,
            selection = TextRange(pin.length)
        )

        // Input beyond pinLength is dropped before reaching the caller; with pinLength 4, typing
        // into "1234" yields "12345", which is sent up as "1234".
        BasicTextField(
            value = value,
            onValueChange = {
                onValueChanged(it.text.take(pinLength))
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword
            ),
            singleLine = true,
            // The text field itself is hidden; only the pin display is drawn
            decorationBox = { _ ->
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The screen width less 60 dp is split into pinLength + 1 slots, with each
                    // slot capped at 42 dp. A 360 dp screen with pinLength 4 gives 300 / 5 = 60,
                    // capped to 42; a 240 dp screen with pinLength 6 gives 180 / 7, about 25.7.
                    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
                    val elementWith =
                        min(42f, (screenWidth.value - 60f) / (pinLength + 1)).dp
                    VisiblePinCodeDisplay(
                        pin = pin,
                        pinLength = pinLength,
                        pinVisible = pinVisible,
                        elementWidth = elementWith,
                        onPinVisibilityChanged = onPinVisibilityChanged
                    )
                    // The error is drawn beneath the digits with 32 dp side padding, and only when
                    // a message is given.
                    if (errorMessage != null) {
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 32.dp),
                            contentAlignment = Alignment.TopStart,
                            propagateMinConstraints = false
                        ) {
                            TextPageSmall(
                                errorMessage,
                                color = MaterialTheme.colorScheme.error
                            )
                        }
                    }
                }
            }
        )
    }
}
