/*
 * Deprecated progress dialog fragment whose look comes from a ProgressParameters value passed to
 * create: title, message, an optional image, one of two progress bars and an optional Cancel
 * button. create writes these into the arguments, onCreate reads the title and message, and
 * onCreateDialog builds a non-cancellable Material dialog from the inflated layout. Afterwards,
 * updateProgressValues moves the second bar and needs onCreateDialog to have run first. Pressing
 * Cancel dismisses the dialog and posts "CANCEL" under the receiver key.
 */
package by.peltelin.avid.android.avidreader.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.AppAssistant
import by.peltelin.avid.android.avidreader.databinding.DialogProgressBinding
import by.peltelin.avid.android.avidreader.intf.ProgressViewer
import com.google.android.material.dialog.MaterialAlertDialogBuilder

@Deprecated("Deprecated in new UI design. Use your own progress visualization.")
class ProgressDialog : BaseDialog(), DialogInterface.OnClickListener {

    private var _binding: DialogProgressBinding? = null
    private val binding get() = _binding!!

    private var title: CharSequence? = null
    private var message: CharSequence? = null

    /**
     * The commit allows state loss and IllegalStateException is only logged, so a show call made
     * after the host has saved its state does not crash; in that case the dialog may not appear.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (ignored: IllegalStateException) {
            Log.d(TAG, "show  error", ignored)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title and message stay null when absent, and setText then shows empty text.
        arguments?.let {
            it.getCharSequence(EXTRA_TITLE)?.let { receivedTitle ->
                title = receivedTitle
            }
            it.getCharSequence(EXTRA_MESSAGE)?.let { receivedMessage ->
                message = receivedMessage
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.i(TAG, "onCreateDialog: receiverKey=$receiverKey, title=$title, message=$message")
        val a = requireActivity()
        val content = View.inflate(context, R.layout.dialog_progress, null)
        _binding = DialogProgressBinding.bind(content)

        // The text stays a CharSequence all the way from create, so styled text keeps its spans.
        binding.textMessage.setText(message, TextView.BufferType.SPANNABLE)
        binding.title.setText(title, TextView.BufferType.SPANNABLE)

        binding.img.visibility = if (requireArguments().getBoolean(EXTRA_SHOW_IMAGE)) View.VISIBLE else View.GONE

        // Exactly one bar is visible: progressBar when showActualProgress is false and
        // progressBar2 when it is true.
        binding.progressBar.visibility = if (!requireArguments().getBoolean(EXTRA_SHOW_ACTUAL_PROGRESS)) View.VISIBLE else View.GONE
        binding.progressBar2.visibility = if (requireArguments().getBoolean(EXTRA_SHOW_ACTUAL_PROGRESS)) View.VISIBLE else View.GONE

        val dlgBuilder = MaterialAlertDialogBuilder(a, R.style.full_screen_dialog)
            .setView(binding.root)
            .setCancelable(false)

        // Without showCancel there is no button and the dialog is not cancellable, so the owner
        // must dismiss it from code.
        if (requireArguments().getBoolean(EXTRA_ENABLE_CANCEL)) {
            dlgBuilder.setNegativeButton(android.R.string.cancel, this)
        }

        val dlg = dlgBuilder.create()
        dlg.setCanceledOnTouchOutside(false)
        return dlg
    }

    /**
     * max is set before progress so the new value is checked against the new total: with an old
     * max of 5, setting progress 7 first would clamp it to 5. The animated overload exists only
     * from API 24 (N), so older devices set the value directly. This reads binding, so it throws
     * if it is called before onCreateDialog.
     */
    fun updateProgressValues(currentProgress: Int, totalProgress: Int) {
        binding.progressBar2.max = totalProgress
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progressBar2.setProgress(currentProgress, true);
        } else {
            binding.progressBar2.progress = currentProgress;
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Dismissing allows state loss so the tap cannot crash after the state is saved; the
        // cancel result is posted after the dismissal.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dismissAllowingStateLoss()
            sendCancel()
        }
    }

    private fun sendCancel() {
        // The result uses the same bundle key, "dialog:result", as the other dialogs, with the
        // value "CANCEL"; nothing is posted without a receiver key.
        receiverKey?.let { key ->
            parentFragmentManager.setFragmentResult(key, bundleOf("dialog:result" to "CANCEL"))
        }
    }

    companion object {
        const val TAG = "ProgressDialog"
        /**
         * These tag variants let callers look up different progress dialogs separately in a
         * FragmentManager.
         */
        const val TAG_LOADING = TAG + "Loading"
        const val TAG_AUTH = TAG + "AUTH"
        const val TAG_SIGN = TAG + "SIGN"

        private const val EXTRA_TITLE = "extra.idcardreader.title"

        private const val EXTRA_MESSAGE = "extra.idcardreader.message"
        private const val EXTRA_ENABLE_CANCEL = "extra.idcardreader.showCancel"
        private const val EXTRA_SHOW_IMAGE = "extra.idcardreader.showImage"
        private const val EXTRA_SHOW_ACTUAL_PROGRESS = "extra.idcardreader.showActualProgress"

        /**
         * Every parameter is stored in the arguments bundle so the dialog can be rebuilt the same
         * way after recreation.
         */
        fun create(appAssistant: AppAssistant, receiverKey: String, param: ProgressViewer.ProgressParameters): ProgressDialog {
            val fragment = ProgressDialog()
            val args = Bundle()

            args.putString(EXTRA_RECEIVER_KEY, receiverKey)
            args.putBoolean(EXTRA_OPEN_KEYBOARD, appAssistant.isSettingsOpenKeyboardOn())

            args.putCharSequence(EXTRA_TITLE, param.title)
            args.putCharSequence(EXTRA_MESSAGE, param.message)
            args.putBoolean(EXTRA_ENABLE_CANCEL, param.showCancel)
            args.putBoolean(EXTRA_SHOW_IMAGE, param.showImage)
            args.putBoolean(EXTRA_SHOW_ACTUAL_PROGRESS, param.showActualProgress)

            fragment.arguments = args
            return fragment
        }
    }
}
