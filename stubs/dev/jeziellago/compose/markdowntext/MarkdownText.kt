// Stand-in for the compose-markdown library (dev.jeziellago), which no registry here serves: the one composable the app
// calls. It renders the Markdown with Markwon (served) into a TextView that takes the given text style.
package dev.jeziellago.compose.markdowntext

import android.util.TypedValue
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.viewinterop.AndroidView
import io.noties.markwon.Markwon

@Composable
fun MarkdownText(markdown: String, modifier: Modifier = Modifier, style: TextStyle = TextStyle.Default) {
    val context = LocalContext.current
    val markwon = remember(context) { Markwon.create(context) }
    AndroidView(
        modifier = modifier,
        factory = { TextView(it) },
        update = { view ->
            if (style.color.isSpecified) view.setTextColor(style.color.toArgb())
            if (style.fontSize.isSpecified) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize.value)
            if (style.letterSpacing.isSpecified && style.fontSize.isSpecified) {
                view.letterSpacing = style.letterSpacing.value / style.fontSize.value
            }
            markwon.setMarkdown(view, markdown)
        }
    )
}
