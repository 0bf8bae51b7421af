/*
 * Shows app messages as MessageDialog fragments and opens URLs, falling back to an error message
 * when no app can handle the link. Both showMessage overloads end in showMessageDialog, which
 * picks a title, records the operation and message as Crashlytics custom keys, then on the UI
 * thread registers a fragment result listener and shows the dialog or hands it to the activity to
 * show later. When a dialog reports its result, the per-call listener runs first, then the shared
 * onMessageClosed callback.
 */
package by.peltelin.avid.android.avidreader.app

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.activity.BaseActivity
import by.peltelin.avid.android.avidreader.intf.MessageViewer
import by.peltelin.avid.android.avidreader.ui.MessageDialog
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase

open class AppMessageViewer(activity: BaseActivity) : AppAssistant(activity), MessageViewer {
    /**
     * Casts the activity on every access, so a BaseActivity that is not a FragmentActivity throws
     * ClassCastException here.
     */
    val supportFragmentManager: FragmentManager
        get() = (activity as FragmentActivity).supportFragmentManager

    /**
     * Shared by every dialog this instance shows and invoked after each dialog result, after any
     * per-call listener.
     */
    var onMessageClosed: (() -> Unit)? = null

    override fun showMessage(view: View, resource: Int, listener: View.OnClickListener?, length: Int, error: Boolean, positiveText: String?) {
        val message = context.getString(resource)
        showMessage(view, message, listener, length, error, positiveText)
    }

    override fun showMessage(view: View, message: String, listener: View.OnClickListener?, length: Int, error: Boolean, positiveText: String?) {
        // A listener selects the attention title and is passed through as the answer receiver;
        // without one the app name is the title.
        if (listener != null) {
            showMessageDialog(activity as LifecycleOwner, activity.getString(R.string.attention_title), message, listener, error, positiveText)
        } else {
            showMessageDialog(activity as LifecycleOwner, activity.getString(R.string.app_name), message, error = error, positiveText = positiveText)
        }
    }

    /**
     * Creates [MessageDialog] with input params and registers a fragment result listener with key "key:MessageDialog".
     * When the result arrives, it calls [answerReceiver] and then [onMessageClosed].
     */
    private fun showMessageDialog(
        lifecycleOwner: LifecycleOwner,
        operation: String, message: String,
        answerReceiver: View.OnClickListener? = null,
        error: Boolean = false,
        positiveText: String? = null
    ) {
        Log.i(TAG, "showMessageDialog, operation=$operation")
        // Every dialog uses this same request key, so registering again replaces the previous
        // result listener on the fragment manager.
        val key = "key:MessageDialog"
        Firebase.crashlytics.setCustomKeys{
            key("MessageDialog_operation", operation)
            key("MessageDialog_message", message)
        }

        activity.runOnUiThread {
            // Tied to the given lifecycle owner, so the callback is delivered only while that
            // owner is at least started.
            supportFragmentManager.setFragmentResultListener(key, lifecycleOwner) { requestKey, _ ->
                Log.i(TAG, "showMessageDialog: got requestKey=$requestKey")
                // Receivers get a null view here and must not depend on it.
                answerReceiver?.onClick(null)
                onMessageClosed?.invoke()
            }

            val dialog = MessageDialog.create(this, key,operation, message, positiveText = positiveText, error = error)
            // A stopped activity cannot safely commit a fragment transaction, so the dialog is
            // queued on the activity instead.
            if (activity.isActivityRunning()) {
                dialog.show(supportFragmentManager, "MessageDialog")
            } else {
                activity.addSuspendedDialog(dialog)
            }
        }
    }

    fun openUrl(view: View, url: String) {
        val u = Uri.parse(url)
        val i = Intent(Intent.ACTION_VIEW, u)
        try {
            Log.v(TAG, "openUrl: $u")
            activity.startActivity(i)
        } catch (r: ActivityNotFoundException) {
            reportError(r)
            showMessage(view, R.string.error_open_url)
        }

    }

    companion object {
        private const val TAG = "AppMessageViewer"
    }
}
