/*
 * Small Kotlin extensions: a PIN field length check delegated to CardUtils, and chainable
 * appending of coloured text spans.
 */
package by.peltelin.avid.android.avidreader.util

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.EditText
import androidx.annotation.ColorInt
import by.peltelin.avid.android.avidreader.app.PinType

fun EditText.isFilledOK(pinType: PinType): Boolean {
    return CardUtils.isPinFilledOK(pinType, length())
}

fun SpannableStringBuilder.appendSpan(value: String?, @ColorInt color: Int, isMedium: Boolean): SpannableStringBuilder {
    // A null value appends nothing but still returns the builder, so chained calls continue. The
    // isMedium flag applies bold across the whole appended piece.
    value?.let {
        SpannableString(it).apply {
            setSpan(ForegroundColorSpan(color), 0, length, 0)
            if (isMedium) {
                setSpan(StyleSpan(Typeface.BOLD), 0, length, 0)
            }
            this@appendSpan.append(this)
        }
    }
    return this
}
