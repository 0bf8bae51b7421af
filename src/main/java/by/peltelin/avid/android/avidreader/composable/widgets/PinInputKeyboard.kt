/*
 * Draws a numeric PIN keypad in Compose and turns key presses into an updated PIN string. Each
 * button calls `onKeyEvent` with a `Key` first, then a typed callback (`onNumClick`,
 * `onCancelClick` or `onBackspaceClick`). A caller can pass that `Key` to `inputPinCodeKey` to get
 * the next PIN text, or handle the typed callbacks directly. `PinInputKeyboardButton` draws one
 * key and provides `PinInputKeyboardButtonRippleTheme` through `LocalRippleTheme`.
 * `getDigitValueOrNull` is the digit lookup that `inputPinCodeKey` uses for every key other than
 * Clear and Backspace.
 */
@file:Suppress("DEPRECATION_ERROR") // RippleTheme: deprecated as an error since Compose 1.7, still served

package by.peltelin.avid.android.avidreader.composable.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import by.peltelin.avid.android.avidreader.R
import kotlin.math.max
import kotlin.text.take

/**
 * All callbacks default to no-ops, so a caller can wire only the `Key` stream or only the typed
 * callbacks. Cancel sends `Key.Clear` and backspace sends `Key.Backspace`, which are the two keys
 * `inputPinCodeKey` treats specially.
 */
@Composable
fun PinInputKeyboard(
    modifier: Modifier = Modifier,
    onKeyEvent: (androidx.compose.ui.input.key.Key) -> Unit = {},
    onNumClick: (Int) -> Unit = {},
    onBackspaceClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    // The caller's modifier sets the keypad's size. The surface colour fills the whole box,
    // including the gaps between the white buttons.
    Box(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface),
        contentAlignment = Alignment.TopStart,
    ) {
        // The column fills the box height, and its four rows take weight 1 each. The height left
        // after the 4.dp padding and the 4.dp gaps is split into 4.5 shares, so each row gets
        // about 22 percent of it.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Row 1
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Keying `remember` on the callbacks keeps the same lambda instance across
                // recompositions until a callback changes, so `Button` gets a stable `onClick`.
                // Every button below follows this pattern.
                PinInputKeyboardButton(
                    modifier = Modifier.weight(1f),
                    text = "1",
                    onClick = remember(onKeyEvent, onNumClick) { { onKeyEvent(Key.One); onNumClick(1) } },
                )
                PinInputKeyboardButton(
                    modifier = Modifier.weight(1f),
                    text = "2",
                    onClick = remember(onKeyEvent, onNumClick) { { onKeyEvent(Key.Two); onNumClick(2) } },
                )
                PinInputKeyboardButton(
                    modifier = Modifier.weight(1f),
                    text = "3",
                    onClick = remember(onKeyEvent, onNumClick) { { onKeyEvent(Key.Three); onNumClick(3) } },
                )
            }

            // Row 2
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top,
            ) {
                PinInputKeyboardButton(
                    modifier = Modifier.weight(1f),
                    text = "4",
                    onClick = remember(onKeyEvent, onNumClick) { { onKeyEvent(Key.Four); onNumClick(4) } },
                )
                PinInputKeyboardButton(
                    modifier = Modifier.weight(1f),
                    text = "5",
                    onClick = remember(onKeyEvent, onNumClick) { { onKeyEvent(Key.Five); onNumClick(5) } },
                )
                PinInputKeyboardButton(
                    modifier = Modifier.weight(1f),
                    text = "6",
                    onClick = remember(onKeyEvent, onNumClick) { { onKeyEvent(Key.Six); onNumClick(6) } },
                )
            }

            // Row 3
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top,
            ) {
                PinInputKeyboardButton(
                    modifier = Modifier.weight(1f),
                    text = "7",
                    onClick = remember(onKeyEvent, onNumClick) { { onKeyEvent(Key.Seven); onNumClick(7) } },
                )
                PinInputKeyboardButton(
                    modifier = Modifier.weight(1f),
                    text = "8",
                    onClick = remember(onKeyEvent, onNumClick) { { onKeyEvent(Key.Eight); onNumClick(8) } },
                )
                PinInputKeyboardButton(
                    modifier = Modifier.weight(1f),
                    text = "9",
                    onClick = remember(onKeyEvent, onNumClick) { { onKeyEvent(Key.Nine); onNumClick(9) } },
                )
            }

            // Row 4
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Cancel button (C)
                PinInputKeyboardButton(
                    modifier = Modifier.weight(1f),
                    text = "C",
                    color = MaterialTheme.colorScheme.error,
                    onClick = remember(onKeyEvent, onCancelClick) { { onKeyEvent(Key.Clear); onCancelClick() } },
                )

                // Zero button (0)
                PinInputKeyboardButton(
                    modifier = Modifier.weight(1f),
                    text = "0",
                    onClick = remember(onKeyEvent, onNumClick) { { onKeyEvent(Key.Zero); onNumClick(0) } },
                )

                // Backspace button
                PinInputKeyboardButton(
                    modifier = Modifier.weight(1f),
                    iconResourceId = R.drawable.ic_action_backspace,
                    onClick = remember(onKeyEvent, onBackspaceClick) { { onKeyEvent(Key.Backspace); onBackspaceClick() } },
                )
            }

            // This half-weight spacer leaves about 11 percent of the usable height blank below the
            // last row. That pushes the keys toward the top of the column.
            Spacer(Modifier.weight(0.5f))
        }
    }
}

/**
 * Either `text` or `iconResourceId` can be given. If both are set, both are drawn, and if neither
 * is set, the button is empty. Width comes from the caller's modifier (weight 1 in a row), and
 * height fills the row.
 */
@Composable
fun PinInputKeyboardButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    iconResourceId: Int? = null,
    color: Color = MaterialTheme.colorScheme.onSurface,
    onClick: () -> Unit = {},
) {
    // Wrap content in a CompositionLocalProvider to use our custom ripple theme
    CompositionLocalProvider(LocalRippleTheme provides PinInputKeyboardButtonRippleTheme) {
        // The container is white whatever the theme, and only the content colour follows `color`.
        // Cancel uses this to show an error-coloured "C" on the same white key. Zero content
        // padding gives the glyph the whole cell when rows are short.
        Button(
            onClick = onClick,
            modifier = modifier
                .fillMaxHeight(),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.White,
                contentColor = color,
            ),
            contentPadding = PaddingValues(0.dp),
        ) {
            // The colour is set explicitly on the text and on the icon tint, so both match
            // `color`.
            if (text != null) {
                Text(text = text, color = color)
            }
            if (iconResourceId != null) {
                Icon(
                    painter = painterResource(iconResourceId),
                    contentDescription = null,
                    tint = color,
                )
            }
        }
    }
}

/**
 * Maps the ten digit keys to their values, for example `Key.Seven` gives 7. Any other key,
 * including Clear and Backspace, gives null.
 */
fun Key.getDigitValueOrNull(): Int? =
    when (this) {
        Key.Zero -> 0
        Key.One -> 1
        Key.Two -> 2
        Key.Three -> 3
        Key.Four -> 4
        Key.Five -> 5
        Key.Six -> 6
        Key.Seven -> 7
        Key.Eight -> 8
        Key.Nine -> 9
        else -> null
    }

/**
 * Returns the new PIN text and never changes its input, so the caller must store the result. For
 * example, with "12" and `Key.Three`, it returns "123".
 */
@JvmName("inputPinCodeKey")
fun inputPinCodeKey(
    current: String,
    pressedKey: Key,
    limit: Int? = null,
): String {
    // Clear and Backspace are checked before the digit lookup. Since neither is a digit, they
    // would otherwise fall into the else branch and leave the text unchanged.
    return when (pressedKey) {
        Key.Clear -> {
            ""
        }

        Key.Backspace -> {
            // Clamping at 0 makes backspace on an empty string return "" instead of calling
            // `take(-1)`, which throws. For example, "123" becomes "12".
            current.take(max(0, current.length - 1))
        }

        else -> {
            // The digit is appended first and then the text is cut to `limit`. With "1234", limit
            // 4 and `Key.Five`, "12345".take(4) gives "1234", so extra digits are dropped. A null
            // limit means no cap, and any non-digit key returns `current` unchanged.
            pressedKey.getDigitValueOrNull()?.let {
                (current + it).take(limit ?: Int.MAX_VALUE)
            } ?: current
        }
    }
}
