/*
 * Renders a page title as Material3 Text at 16sp with an 18.75sp line height and tightened letter
 * spacing, colored by the theme's onBackground unless a color is passed.
 */
package by.peltelin.avid.android.avidreader.composable.widgets

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun TextPageTitle(text: String, color: Color = MaterialTheme.colorScheme.onBackground, textAlign: TextAlign = TextAlign.Left) {
    Text(
        text = text,
        color = color,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = (-0.64).sp,
        textAlign = textAlign,
        lineHeight = 18.75.sp
    )
}
