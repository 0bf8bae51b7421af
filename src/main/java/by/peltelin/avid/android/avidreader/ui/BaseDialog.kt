/*
 * Base dialog fragment that reads two launch values from its arguments in onCreate: an optional
 * result key and a keyboard flag. Subclasses can read both but not change them, and must call
 * super.onCreate before using them.
 */
package by.peltelin.avid.android.avidreader.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment

open class BaseDialog : AppCompatDialogFragment() {

    protected var receiverKey: String? = null
        private set

    private var _openKeyboard = false
    protected val openKeyboard: Boolean
        get() = _openKeyboard

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // A missing key leaves receiverKey null, so subclasses post no fragment result.
            it.getString(EXTRA_RECEIVER_KEY)?.let { stringKey ->
                receiverKey = stringKey
            }
            _openKeyboard = it.getBoolean(EXTRA_OPEN_KEYBOARD)
        }
    }

    companion object {

        internal const val EXTRA_RECEIVER_KEY = "extra.receiver.key"
        internal const val EXTRA_OPEN_KEYBOARD = "extra.keyboard"

    }
}
