/*
 * Wraps a BaseActivity to offer UI helpers: lifecycle state checks, error forwarding to the
 * application, snackbar messages and a delayed simulated tap on an edit field. The snackbar and
 * tap work is posted through runOnUiThread, so callers on any thread may use them.
 */
package by.peltelin.avid.android.avidreader.app

import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import by.peltelin.avid.android.avidreader.activity.BaseActivity
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class AppAssistant(val activity: BaseActivity) : BaseCtxUtils(activity) {

    /**
     * Casts on every access and throws ClassCastException if the application is not an AvApp.
     */
    val toolApp:AvApp get() = activity.application as AvApp

    fun isSettingsOpenKeyboardOn():Boolean = SHOW_KEYBOARD

    fun reportError(e: Exception) {
        toolApp.reportError(e)
    }

    /**
     * Default snackbar anchor when the caller passes no view; the !! throws if the content view is
     * absent.
     */
    private val mainRootView: View get() = activity.findViewById<View>(android.R.id.content)!!.rootView

    fun isActivityStarted(): Boolean = activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    /**
     * RESUMED is above STARTED, so whenever this is true, isActivityStarted is also true.
     */
    fun isActivityRunning(): Boolean = activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    /**
     * A length of 0 gives LENGTH_SHORT and any other value gives LENGTH_LONG.
     */
    fun showMessageOnMainThread(view: View?, message: String, listener: View.OnClickListener?, length: Int) {
        // Logs "T" if the caller is already on the main thread, otherwise "F".
        val mt = if (Looper.myLooper() == Looper.getMainLooper()) "T" else "F"
        Log.i(TAG, "showMessageOnMainThread[$mt]: $message")

        val aView = view ?: mainRootView
        activity.runOnUiThread {
            val snackBar =
                Snackbar.make(aView, message, if (length == 0) Snackbar.LENGTH_SHORT else Snackbar.LENGTH_LONG)
                    .setAction(android.R.string.ok, listener)

            val snackBarView = snackBar.view
            val snackTextView = snackBarView.findViewById<View>(R.id.snackbar_text) as TextView
            // Lets longer messages wrap to up to five lines.
            snackTextView.maxLines = 5

            if (snackBarView.layoutParams is CoordinatorLayout.LayoutParams) {
                val params = snackBarView.layoutParams as CoordinatorLayout.LayoutParams
                Log.i(TAG, "showMessageOnMainThread: topMargin=${params.topMargin}, bottomMargin=${params.bottomMargin}")
                // Doubles the existing bottom margin, then falls back to 48 if the result is still
                // under 24. For example, 16 becomes 32 and is kept, 10 becomes 20 and is raised to
                // 48, and 0 stays 0 and is raised to 48.
                params.bottomMargin += params.bottomMargin
                if (params.bottomMargin < 24) params.bottomMargin = 48
                // Reassigning the params makes the view apply the changed margin.
                snackBarView.layoutParams = params
            }
            snackBar.show()
        }
    }

    fun clickEditTextDelayed(edit: EditText, delay: Long = EDIT_CLICK_DELAY) {
        Log.d(TAG, "clickEditTextDelayed for $delay")
        // The wait runs off the UI thread, so the caller is not blocked. The touch events are then
        // dispatched on the UI thread at the field's local point (0,0).
        CoroutineScope(Dispatchers.Default).launch {
            delay(delay)
            // Simulates a tap on the field: a down event followed by an up event
            activity.runOnUiThread {
                Log.d(TAG, "clickEditTextDelayed - dispatchTouchEvent")
                edit.dispatchTouchEvent(
                    MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN,
                        0f, 0f, 0
                    )
                )
                edit.dispatchTouchEvent(
                    MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP,
                        0f, 0f, 0
                    )
                )
            }
        }
    }

    companion object {
        private const val TAG = "AppAssistant"
        private const val EDIT_CLICK_DELAY = 450L
        /**
         * Fixed at true, so isSettingsOpenKeyboardOn always returns true.
         */
        private const val SHOW_KEYBOARD = true
    }
}
