/*
 * Renders small body text either as plain Compose Text or as parsed Markdown, both built from one
 * private TextStyle so the two variants look the same. Color defaults to the theme's onBackground,
 * and only the plain variant accepts an alignment.
 */
package by.peltelin.avid.android.avidreader.composable.widgets

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import dev.jeziellago.compose.markdowntext.MarkdownText

@Composable
fun TextPageSmall(text: String, color: Color = MaterialTheme.colorScheme.onBackground, textAlign: TextAlign = TextAlign.Start) {
    Text(
        text = text,
        textAlign = textAlign,
        style = textPageSmallTextStyle(color)
    )
}


@Composable
fun TextPageSmallMarkdown(markdownText: String, color: Color = MaterialTheme.colorScheme.onBackground) {
    MarkdownText(
        markdown = markdownText,
        style = textPageSmallTextStyle(color)
    )
}


/**
 * Sets 12sp text on a 14sp line height with slightly negative letter spacing, and any change here
 * affects both composables.
 */
private fun textPageSmallTextStyle(color: Color): TextStyle {
    return TextStyle(
        color = color,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = (-0.24).sp,
        lineHeight = 14.sp
    )
}
