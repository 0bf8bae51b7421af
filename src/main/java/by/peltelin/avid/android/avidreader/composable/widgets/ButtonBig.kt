/*
 * Builds full-width, 52dp-tall buttons with 16dp rounded corners and a centered 15sp label.
 * ButtonBigPrimary and ButtonBigOptional only pick a ButtonColors set and pass their other
 * arguments through unchanged to ButtonBig. ButtonBig applies the shared shape, size, padding and
 * text style. A new variant needs only its own colors and a call to ButtonBig.
 */
package by.peltelin.avid.android.avidreader.composable.widgets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ButtonBigPrimary(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    ButtonBig(
        text = text,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
            disabledContainerColor = MaterialTheme.colorScheme.primary.copy(
                alpha = 0.5f
            ),
            disabledContentColor = MaterialTheme.colorScheme.onPrimary.copy(
                alpha = 0.5f
            )
        )
    )
}

@Composable
fun ButtonBigOptional(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    ButtonBig(
        text = text,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            contentColor = MaterialTheme.colorScheme.onBackground,
            disabledContainerColor = Color.White,
            disabledContentColor = MaterialTheme.colorScheme.tertiary
        )
    )
}

@Composable
fun ButtonBig(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors
) {
    val shape = RoundedCornerShape(16.dp)
    // Zero content padding removes the button's default inner padding, so the label can use the
    // full 52dp height and full width.
    val values = PaddingValues(0.dp)
    Button(
        onClick = onClick,
        modifier = modifier
            .height(52.dp)
            .fillMaxWidth(),
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = values
    ) {
        Text(
            text = text,
            fontSize =  15.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}
