/*
 * Renders body text at a fixed 14sp size with slightly negative letter spacing and a 16.4sp line
 * height, in a normal and a bold weight, with onBackground as the default color. The String
 * overload wraps its text in an AnnotatedString and delegates, so both normal overloads share one
 * style.
 */
package by.peltelin.avid.android.avidreader.composable.widgets

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun TextPageDefault(text: String, color: Color = MaterialTheme.colorScheme.onBackground) =
    TextPageDefault(AnnotatedString(text), color)

@Composable
fun TextPageDefault(text: AnnotatedString, color: Color = MaterialTheme.colorScheme.onBackground) = Text(
    text = text,
    color = color,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    letterSpacing = (-0.28).sp,
    lineHeight = 16.4.sp
)

/**
 * Repeats the same size, spacing and line height inline instead of delegating, so a change to
 * those values must be made here too.
 */
@Composable
fun TextPageDefaultBold(text: String, color: Color = MaterialTheme.colorScheme.onBackground) =
    Text(
        text = text,
        color = color,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = (-0.28).sp,
        lineHeight = 16.4.sp,
    )
