/*
 * Serves as the base of the app's activities. A lifecycle observer logs each event and publishes
 * the activity as the app-wide foreground activity while it is resumed. A stack holds dialogs set
 * aside for later display. Subclasses must implement showPushMessage.
 */
package by.peltelin.avid.android.avidreader.activity

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.ui.BaseDialog
import java.util.Stack

abstract class BaseActivity: AppCompatActivity() {

    /**
     * Dialogs come back newest first.
     */
    private val suspendedDialogs = Stack<BaseDialog>()

    init {
        // The app's foreground activity follows this one between resume and pause.
        lifecycle.addObserver(LifeCycleObserver(this))
    }

    /**
     * False before the first resume and from pause onward.
     */
    fun isActivityRunning(): Boolean {
        return this.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    fun addSuspendedDialog(dialog: BaseDialog) {
        suspendedDialogs.push(dialog)
    }

    /**
     * Returns null once the stack is empty, so callers can drain it by looping until null.
     */
    fun getNextSuspendedDialog(): BaseDialog? {
        return if (!suspendedDialogs.empty())
            suspendedDialogs.pop()
        else null
    }

    abstract fun showPushMessage(messageBody: String, messageTitle: String)

    class LifeCycleObserver(val activity: BaseActivity) : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_CREATE -> Log.i("LifeCycleEvent", "on create")

                Lifecycle.Event.ON_START -> Log.i("LifeCycleEvent", "on start")
                Lifecycle.Event.ON_RESUME -> {
                    Log.i("LifeCycleEvent", "on resume")
                    AvApp.getInstance().foregroundActivity = activity
                }
                Lifecycle.Event.ON_PAUSE -> {
                    Log.i("LifeCycleEvent", "on pause")
                    // Cleared on pause rather than on stop, so a visible but paused activity does
                    // not count as the foreground activity.
                    AvApp.getInstance().foregroundActivity = null
                }
                Lifecycle.Event.ON_STOP -> Log.i("LifeCycleEvent", "on stop")

                Lifecycle.Event.ON_DESTROY -> Log.i("LifeCycleEvent", "on destroy")

                Lifecycle.Event.ON_ANY -> Log.i("LifeCycleEvent", "on any")

                else -> {}
            }
        }
    }
}
