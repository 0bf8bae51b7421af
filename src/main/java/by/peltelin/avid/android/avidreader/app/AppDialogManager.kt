/*
 * Shows, updates and hides dialog fragments for a BaseActivity through its fragment manager, and
 * carries auth and sign dialog parameters as Parcelables. Progress and question dialogs send their
 * answers back as fragment results under a key of the form "key:<tag>", with the answer stored in
 * the bundle entry "dialog:result". The progress dialog on screen is kept by the activity, used as
 * a ProgressHolder. Showing a new one first hides the old one, and later update and hide calls
 * reach it through that holder. UI work goes through runOnUiThread, so callers need not be on the
 * main thread.
 */
package by.peltelin.avid.android.avidreader.app

import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import by.peltelin.avid.android.avidreader.activity.BaseActivity
import by.peltelin.avid.android.avidreader.intf.AnswerReceiver
import by.peltelin.avid.android.avidreader.intf.ProgressHolder
import by.peltelin.avid.android.avidreader.intf.ProgressViewer
import by.peltelin.avid.android.avidreader.ui.ProgressDialog
import by.peltelin.avid.android.avidreader.ui.QuestionDialog

class AppDialogManager(
    activity: BaseActivity
) : AppMessageViewer(activity) {

    /**
     * The cast throws ClassCastException at construction if the activity does not implement
     * ProgressHolder. The holder is the one place that show, hide and update share the current
     * progress dialog.
     */
    private val progressHolder = activity as ProgressHolder

    data class AuthDialogParameters(
        val title: String,
        val message: String,
        val eventID: String,
        val scopes: List<String>,
        val app: String,
        val appAcr: String,
        val op: String,
        val opAcr: String
    ) : Parcelable {
        override fun describeContents(): Int = 0
        /**
         * The write order is the parcel layout. CREATOR reads the values back in exactly this
         * sequence, so adding or moving a field means changing both places.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(title)
                writeString(message)
                writeString(eventID)
                writeStringList(scopes)
                writeString(app)
                writeString(appAcr)
                writeString(op)
                writeString(opAcr)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AuthDialogParameters> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    // The !! assertions turn a null or missing entry into a NullPointerException
                    // instead of building an object with a broken field.
                    AuthDialogParameters(
                        readString()!!, readString()!!, readString()!!, createStringArrayList()!!,
                        readString()!!, readString()!!, readString()!!, readString()!!
                    )
                }

                override fun newArray(size: Int): Array<AuthDialogParameters?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class SignDialogParameters(
        val title: String,
        val message: String,
        val eventID: String,
        val scopes: List<String>,
        val app: String,
        val appAcr: String,
        val op: String,
        val opAcr: String,
        val signDescriptions: List<String>
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(title)
                writeString(message)
                writeString(eventID)
                writeStringList(scopes)
                writeString(app)
                writeString(appAcr)
                writeString(op)
                writeString(opAcr)
                // signDescriptions is written after opAcr, so it is the second list read back in
                // createFromParcel, the ninth value in all.
                writeStringList(signDescriptions)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SignDialogParameters> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    SignDialogParameters(
                        readString()!!, readString()!!, readString()!!, createStringArrayList()!!,
                        readString()!!, readString()!!, readString()!!, readString()!!, createStringArrayList()!!
                    )
                }

                override fun newArray(size: Int): Array<SignDialogParameters?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    fun showProgressDialog(
        lifecycleOwner: LifecycleOwner,
        params: ProgressViewer.ProgressParameters,
        customTag: String? = null,
        cancelListener: View.OnClickListener? = null
    ) {
        val theTag = customTag ?: "ProgressDialog"
        // With no custom tag, the key is "key:ProgressDialog"; with customTag "Load", it is
        // "key:Load".
        val theKey = "key:$theTag"
        activity.runOnUiThread {
            val title = params.title
            val message = params.message
            Log.d(TAG, "showProgressDialog: $title - $message")
            // Uses the default tag, so it dismisses the held dialog only if that dialog's tag is
            // "ProgressDialog". A held dialog shown with a custom tag stays open.
            hideProgressDialog()
            // A new listener for the same key replaces the earlier one, and it is tied to
            // lifecycleOwner. Only "CANCEL" reaches cancelListener; any other result, including a
            // missing one (null), is only logged.
            supportFragmentManager.setFragmentResultListener(
                theKey, lifecycleOwner
            ) { requestKey: String, bundle: Bundle ->
                Log.i(TAG, "showProgressDialog: got requestKey=$requestKey")
                when (val result = bundle.getString("dialog:result")) {

                    "CANCEL" -> cancelListener?.onClick(null)

                    else -> Log.w(TAG, "showProgressDialog: unknown result=$result")
                }
            }
            // The dialog is shown under theTag and then registered with the holder, so later
            // hideProgressDialog and updateProgressDialogValues calls can find it.
            with(ProgressDialog.create(this, theKey, params)) {
                show(supportFragmentManager, theTag)
                progressHolder.replaceProgressDialog(this, params)
                Log.i(TAG, "showProgressDialog: $this")
            }
        }
    }

    /**
     * Dismisses the held dialog only when its fragment tag equals the given tag. The holder is
     * cleared first, and the dismiss is posted to the UI thread. dismissAllowingStateLoss also
     * works after the activity has saved its state, where a plain dismiss would throw.
     */
    fun hideProgressDialog(tag: String = "ProgressDialog") {
        Log.i(TAG, "hideProgressDialog")
        progressHolder.extractProgressDialog { dlg ->
            if (dlg.tag == tag) {
                progressHolder.clearDialog()
                activity.runOnUiThread {
                    Log.i(TAG, "hideProgressDialog: $dlg")
                    dlg.dismissAllowingStateLoss()
                }
            } else Log.v(TAG, "------------not same dlg ProgressDialog!=${dlg.tag}")
        }
    }

    /**
     * Forwards the counts to whatever dialog the holder has, whatever its tag. The update is
     * posted to the UI thread.
     */
    fun updateProgressDialogValues(currentProgress: Int, totalProgress: Int) {
        progressHolder.extractProgressDialog { dlg ->
            activity.runOnUiThread {
                dlg.updateProgressValues(currentProgress, totalProgress)
            }
        }
    }

    /**
     * Uses a fixed key and a fixed tag, so each call replaces the previous listener for
     * "key:QuestionDialog". "OK" maps to receiveYes and "CANCEL" to cancel; any other result is
     * only logged.
     */
    fun showQuestionDialog(
        lifecycleOwner: LifecycleOwner, operation: String, question: String,
        answerReceiver: AnswerReceiver
    ) {
        Log.i(TAG, "showQuestionDialog...")
        val theKey = "key:QuestionDialog"
        activity.runOnUiThread {
            supportFragmentManager.apply {
                Log.i(TAG, "FragmentResult to $this, key=$theKey")
                setFragmentResultListener(
                    theKey, lifecycleOwner
                ) { requestKey: String, bundle: Bundle ->
                    Log.i(TAG, "showQuestionDialog: got requestKey=$requestKey")
                    when (val result = bundle.getString("dialog:result")) {
                        "OK" -> answerReceiver.receiveYes()

                        "CANCEL" -> answerReceiver.cancel()

                        else -> Log.w(TAG, "showQuestionDialog: unknown result=$result")
                    }
                }
                // The dialog gets the manager and the key. It is shown with the manager's own
                // fragment manager, the same one that holds the listener above.
                QuestionDialog.create(this@AppDialogManager, theKey, operation, question)
                    .show(this@AppDialogManager.supportFragmentManager, "QuestionDialog")
            }
        }
    }

    companion object {

        private const val TAG = "AppDialogManager"

        /**
         * When the IME action is Done, the callback's result is returned, so true marks the event
         * as handled. For any other action the listener returns false, so the default handling
         * still runs.
         */
        fun EditText.onDone(callback: () -> Boolean) {
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    callback.invoke()
                } else false
            }
        }

        /**
         * Method generates beep sound
         */
        fun beep(volume: Int = 100, durationMs: Int = 200) {
            // ToneGenerator volume is on a 0 to 100 scale, so the default plays at full volume on
            // the alarm stream. The generator's native resources are released once the tone ended.
            with(ToneGenerator(AudioManager.STREAM_ALARM, volume)) {
                startTone(93, durationMs)
                // The release is posted to the main looper, so it runs on the main thread even
                // when beep is called from elsewhere. With the default of 200 ms, the generator is
                // released about 200 ms after startTone.
                Handler(Looper.getMainLooper()).postDelayed(this::release, durationMs.toLong())
            }
        }
    }
}
