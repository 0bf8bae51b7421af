/*
 * Extends a text view so that, while its text is not selectable, a touch over a ClickableSpan is
 * consumed on press and fires that span's onClick on release, and any other touch is left
 * unconsumed. When selectable, events go to default handling, and setTextIsSelectable keeps the
 * flag in sync.
 */
package app.ui.markdown

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

class ClickableLinkTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    var selectable = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Once per tap, on DOWN: a touch off a link is not consumed, so its UP never comes here.
        if (!selectable && event.action == MotionEvent.ACTION_DOWN) super.performClick()
        if (selectable) return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_DOWN) {
            // Shifts the touch into layout space: x=50 with totalPaddingLeft 10 and scrollX 0
            // gives 40.
            val x = event.x.toInt() - totalPaddingLeft + scrollX
            val y = event.y.toInt() - totalPaddingTop + scrollY
            val offset = layout.run { getOffsetForHorizontal(getLineForVertical(y), x.toFloat()) }
            // The cast requires the text to be a Spannable; only the first span at the offset is
            // clicked.
            val link =
                (text as Spannable).getSpans(
                    offset,
                    offset,
                    ClickableSpan::class.java,
                )
            if (link.isNotEmpty()) {
                if (event.action == MotionEvent.ACTION_UP) link[0].onClick(this)
                return true
            }
        }
        return false
    }

    override fun performClick(): Boolean = super.performClick()

    override fun setTextIsSelectable(selectable: Boolean) {
        super.setTextIsSelectable(selectable)
        this.selectable = selectable
    }
}
