/*
 * Shows messages for the activity through a dialog. showMessage picks the operation title by
 * whether a click listener is given and hands off to showMessageDialog, which logs the operation
 * and submits a MessageTask with a CrashCallback. It then posts a MessageDialogTask to the UI
 * thread, so the dialog appears after the task is queued.
 */
package app.inject

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.handlers.CrashCallback
import app.mainactions.AppActivity
import app.messaging.MessageTask
import app.reporting.CrashReporter

/**
 * Responsible for displaying messages and dialogs within an app activity.
 */
abstract class MessageViewer(activity: AppActivity) : ActivityAppBase(activity) {
    /**
     * Throws ClassCastException if the activity is not a FragmentActivity.
     */
    val fragmentManager: FragmentManager get() = (activity as FragmentActivity).supportFragmentManager

    fun showMessage(view: View, message: String, listener: View.OnClickListener?, error: Boolean, dialogTitle: String?) {
        val act = activity
        // A listener selects a different title string; the listener is passed on only in that
        // case.
        if (listener != null) {
            val title = act.getString(2131951722)
            showMessageDialog(act, title, message, listener, error, dialogTitle)
        } else {
            val title = act.getString(2131951706)
            showMessageDialog(act, title, message, null, error, dialogTitle)
        }
    }

    fun showMessageDialog(
        activity: AppActivity,
        operation: String,
        message: String,
        listener: View.OnClickListener?,
        error: Boolean,
        dialogTitle: String?
    ) {
        Log.i("AppMessageViewer", "showMessageDialog, operation=$operation")

        val reporter = CrashReporter.getInstance()
        // Submitted on the calling thread, before the dialog is posted.
        MessageTask(operation, 4, message).submit(CrashCallback(reporter))

        // The runnable is posted through this.activity while the parameter activity goes into the
        // task; the two may differ.
        this.activity.runOnUiThread(
            MessageDialogTask(this, activity, operation, message, dialogTitle, error, listener)
        )
    }
}
