/*
 * Draws PIN and one-time-code entry as a centered row of fixed-size rounded cells, each cell drawn
 * by CodeDisplayElement. PinCodeDisplay fills cells from a count, VisiblePinCodeDisplay fills them
 * from the typed PIN string and can show its characters, and OneTimeCodeCodeDisplay shows every
 * character of a code. None of these functions hold state: the caller passes the counts, strings
 * and visibility flag, and recomposes them with new values.
 */
package by.peltelin.avid.android.avidreader.composable.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import by.peltelin.avid.android.avidreader.R

@Composable
fun PinCodeDisplay(
    filled: Int,
    length: Int,
    modifier: Modifier = Modifier,
    dotColor: Color = MaterialTheme.colorScheme.onBackground,
    elementWidth: Dp = 42.dp,
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The first `filled` cells get a dot and the rest stay empty, so filled = 2 and length
            // = 4 gives two dots followed by two blank cells. A filled of zero or less leaves all
            // cells blank, and a filled of length or more fills all of them.
            repeat(length) { i ->
                val currentFilled = i < filled
                CodeDisplayElement(
                    modifier = Modifier.height(52.dp).width(elementWidth),
                    filled = currentFilled,
                    color = dotColor,
                )
            }
        }
    }
}

@Composable
fun VisiblePinCodeDisplay(
    modifier: Modifier = Modifier,
    pin: String,
    pinLength: Int,
    pinVisible: Boolean,
    dotColor: Color = MaterialTheme.colorScheme.onBackground,
    visibilityButtonColor: Color = MaterialTheme.colorScheme.primary,
    elementWidth: Dp = 42.dp,
    onPinVisibilityChanged: () -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            repeat(pinLength) { i ->
                val currentFilled = i < pin.length
                // Whether a cell is filled comes from pin.length in both branches; pinVisible only
                // decides whether the real character or the default bullet is shown.
                if (pinVisible) {
                    // The range check keeps pin[i] in bounds for cells past the typed PIN. The
                    // space it falls back to is never drawn, because those cells are not filled.
                    // Characters beyond pinLength are never shown.
                    val c = if (i in 0..<pin.length) pin[i] else ' '
                    CodeDisplayElement(
                        modifier = Modifier.height(52.dp).width(elementWidth),
                        filled = currentFilled,
                        color = dotColor,
                        c = c,
                    )
                } else {
                    CodeDisplayElement(
                        modifier = Modifier.height(52.dp).width(elementWidth),
                        filled = currentFilled,
                        color = dotColor
                    )
                }
            }
            // The toggle cell has the same height and width as the PIN cells so the row stays
            // even. Clicking it only calls onPinVisibilityChanged, so the icon changes only after
            // the caller passes a new pinVisible.
            Box(
                modifier = Modifier
                    .height(52.dp)
                    .width(elementWidth)
                    .clip(RoundedCornerShape(12.dp))
                    .background(color = MaterialTheme.colorScheme.secondary)
                    .clickable { onPinVisibilityChanged.invoke() },
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(if (pinVisible) R.drawable.ic_action_hide else R.drawable.ic_action_show),
                    contentDescription = null,
                    tint = visibilityButtonColor,
                )
            }
        }
    }
}

@Composable
fun OneTimeCodeCodeDisplay(
    value: String,
    modifier: Modifier = Modifier,
    charColor: Color = MaterialTheme.colorScheme.onBackground,
    elementWidth: Dp = 42.dp,
    maxLen: Int = value.length,
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each index is read straight from value, so maxLen must not exceed value.length. A
            // smaller maxLen shows only that many leading characters.
            repeat(maxLen) { i ->
                val c = value[i]
                CodeDisplayElement(
                    modifier = Modifier.height(52.dp).width(elementWidth),
                    filled = true,
                    color = charColor,
                    c = c,
                )
            }
        }
    }
}

@Composable
fun CodeDisplayElement(
    filled: Boolean,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onBackground,
    backGroundColor: Color = MaterialTheme.colorScheme.secondary,
    c: Char = '•',
) {
    // The background is drawn even when the cell is empty, so the number of expected characters
    // stays visible. Text is added only for filled cells, and c defaults to a bullet for masked
    // input.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(color = backGroundColor),
        contentAlignment = Alignment.Center,
    ) {
        if (filled) {
            Text(
                text = "$c",
                color = color,
                fontSize = 32.sp,
                fontWeight = FontWeight.Normal,
            )
        }
    }
}
