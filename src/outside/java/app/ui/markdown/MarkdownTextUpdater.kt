/*
 * Acts as a function on a ClickableLinkTextView that maps a Compose TextStyle onto it, then
 * renders the markdown with Markwon, optionally clears link movement, posts the optional click
 * callback and sets maxLines. The typeface steps build on each other, so their order matters.
 */
package app.ui.markdown

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.util.TypedValue
import android.view.Gravity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnitType
import androidx.core.widget.TextViewCompat
import io.noties.markwon.Markwon

class MarkdownTextUpdater(
    private val markwon: Markwon,
    private val markdown: String,
    private val disableLinkMovement: Boolean,
    private val onClick: ((ClickableLinkTextView) -> Unit)?,
    private val maxLines: Int,
    private val textStyle: TextStyle,
    private val color: Long,
) : (ClickableLinkTextView) -> Unit {
    override fun invoke(view: ClickableLinkTextView) {
        // The style's color wins when it is specified; otherwise the color Long is read as a
        // packed Compose Color.
        textStyle.color.takeOrElse { Color(color.toULong()) }.toArgb().let { view.setTextColor(it) }
        view.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            textStyle.fontSize.value,
        )
        textStyle.lineHeight.run {
            // Only Sp line heights apply, converted to pixels, e.g. 20sp at a scaled density of 2
            // gives 40; other units are ignored.
            if (type == TextUnitType.Sp) {
                TextViewCompat.setLineHeight(
                    view,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        value,
                        view.context.resources.displayMetrics,
                    ).toInt(),
                )
            }
        }
        // Adds the strikethrough flag to paintFlags, keeping any other flags.
        if (textStyle.textDecoration == TextDecoration.LineThrough) view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        textStyle.textAlign.run {
            // Left and Start give START, Right and End give END, and Center centers; Justify and
            // any other value fall back to START.
            view.gravity = if (this == TextAlign.Left ||
                this == TextAlign.Start
            ) {
                Gravity.START
            } else if (this == TextAlign.Right ||
                this == TextAlign.End
            ) {
                Gravity.END
            } else if (this == TextAlign.Center) {
                Gravity.CENTER_HORIZONTAL
            } else {
                Gravity.START
            }
            // Inter-word justification needs API 29; below that, Justify stays start-aligned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                this == TextAlign.Justify
            ) {
                view.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
            }
        }
        textStyle.run {
            fontFamily?.run {
                // Resolved at normal weight and style; the style and weight steps below then
                // derive from this typeface.
                view.typeface = createFontFamilyResolver(view.context).resolve(
                    this,
                    FontWeight.Normal,
                    FontStyle.Normal,
                    FontSynthesis.All,
                ).value as Typeface
            }
            fontStyle?.run {
                view.setTypeface(view.typeface, if (this == FontStyle.Italic) Typeface.ITALIC else Typeface.NORMAL)
            }
            fontWeight?.run {
                // From API 28 the numeric weight is used, e.g. 600 for SemiBold; below that, only
                // SemiBold, Bold and ExtraBold map to BOLD.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    view.typeface = Typeface.create(view.typeface, weight, false)
                } else {
                    view.setTypeface(
                        view.typeface,
                        if (this == FontWeight.ExtraBold || this == FontWeight.Bold || this == FontWeight.SemiBold) Typeface.BOLD else Typeface.NORMAL,
                    )
                }
            }
        }
        markwon.setMarkdown(view, markdown)
        // Comes after setMarkdown, so a movement method set while rendering is removed too.
        if (disableLinkMovement) view.movementMethod = null
        // Posted to the view's queue, so the callback runs after this update returns.
        onClick?.let { view.post { it(view) } }
        view.maxLines = maxLines
    }
}
