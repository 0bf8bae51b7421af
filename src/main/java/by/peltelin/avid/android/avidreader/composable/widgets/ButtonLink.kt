/*
 * Shows a text-only button whose label is drawn by TextPageDefault in the given color, green by
 * default; without an onClick, tapping it does nothing.
 */
package by.peltelin.avid.android.avidreader.composable.widgets

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

@Composable
fun ButtonLink(
    text: String,
    color: Color = Color.Green,
    onClick: () -> Unit = {},
) {
    TextButton(
        onClick = onClick
    ) {
        TextPageDefault(
            text = AnnotatedString(text),
            color = color
        )
    }
}
