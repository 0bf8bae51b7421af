/*
 * Single-button result dialog. create packs the receiver key, keyboard flag, operation, message
 * and the optional title, button label and error flag into the arguments. onCreate reads the
 * operation and message back, and onCreateDialog builds a non-cancellable Material dialog around
 * the inflated layout. The title falls back to an error or success string, and the icon follows
 * the error flag. Pressing the positive button posts "OK" under the receiver key to the parent
 * fragment manager, where the caller listens for it.
 */
package by.peltelin.avid.android.avidreader.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.AppAssistant
import by.peltelin.avid.android.avidreader.databinding.DialogMessageBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MessageDialog : BaseDialog(), DialogInterface.OnClickListener {

    private var _binding: DialogMessageBinding? = null
    private val binding get() = _binding!!

    /**
     * Both are set only in onCreate and only when arguments are attached, which create always
     * does; a missing key reads as an empty string through orEmpty.
     */
    private lateinit var message: String
    private lateinit var operation: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            operation = it.getString(EXTRA_OPERATION).orEmpty()
            message = it.getString(EXTRA_MESSAGE).orEmpty()
        }

        Log.i(TAG, "onCreate: receiverKey=$receiverKey, message=$message")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.i(TAG, "onCreateDialog: receiverKey=$receiverKey, operation=$operation")

        val a = requireActivity()
        val content = View.inflate(context, R.layout.dialog_message, null)
        // The binding accessor throws if it is read before this assignment, so anything touching
        // binding must run after onCreateDialog.
        _binding = DialogMessageBinding.bind(content)

        getString(R.string.pin_dlg_title)

        binding.textMessage.text = getDialogMessage()
        // requireArguments throws if no arguments are attached; a missing key reads false, giving
        // the success icon and, without a custom title, the success title.
        val error = requireArguments().getBoolean(EXTRA_ERROR)

        // A non-null title wins whatever the error flag is; for example, title null with error
        // true gives dialog_title_error.
        binding.title.text = requireArguments().getString(EXTRA_TITLE)
            ?: if (error) getString(R.string.dialog_title_error) else getString(R.string.dialog_title_success)
        binding.image.setImageResource(if (error) R.drawable.idc_error else R.drawable.idc_ok)

        // A null positiveText falls back to the platform OK label.
        val positiveText = requireArguments().getString(EXTRA_POSITIVE_TEXT) ?: getString(android.R.string.ok)

        // setCancelable(false) blocks the back press and setCanceledOnTouchOutside(false) blocks
        // outside taps, so the positive button is the user's way to close the dialog.
        val dlgBuilder = MaterialAlertDialogBuilder(a, R.style.full_screen_dialog)
            .setView(binding.root)
            .setPositiveButton(positiveText, this)
            .setCancelable(false)

        val dlg = dlgBuilder.create()
        dlg.setCanceledOnTouchOutside(false)
        return dlg
    }

    private fun getDialogTitle(): String =
        if (operation.isEmpty()) getString(R.string.pin_dlg_title)
        else getString(R.string.pin_dlg_title_f, operation)

    private fun getDialogMessage(): String = message

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only a positive button is set, so other values are ignored.
        if (which == DialogInterface.BUTTON_POSITIVE) sendOK()
    }

    private fun sendOK() {
        // With no receiver key, no result is posted; the listener registered on the parent
        // fragment manager under this key reads the value from bundle key "dialog:result".
        receiverKey?.let { key ->
            parentFragmentManager.setFragmentResult(key, bundleOf("dialog:result" to "OK"))
            Log.i(TAG, "FragmentResult to $parentFragmentManager")
        }
    }

    companion object {

        const val TAG = "MessageDialog"

        private const val EXTRA_OPERATION = "extra.idcardreader.operation"
        private const val EXTRA_MESSAGE = "extra.idcardreader.message"

        private const val EXTRA_TITLE = "extra.idcardreader.title"
        private const val EXTRA_POSITIVE_TEXT = "extra.idcardreader.positive.text"
        private const val EXTRA_ERROR = "extra.idcardreader.error"

        /**
         * Every launch value goes into the arguments bundle rather than into fields, so the
         * framework can hand it back when it recreates the fragment.
         */
        fun create(
            appAssistant: AppAssistant,
            receiverKey: String,
            operation: String,
            message: String,
            title: String? = null,
            positiveText: String? = null,
            error: Boolean = false
        ): MessageDialog {
            val fragment = MessageDialog()
            val args = Bundle()

            args.putString(EXTRA_RECEIVER_KEY, receiverKey)
            args.putBoolean(EXTRA_OPEN_KEYBOARD, appAssistant.isSettingsOpenKeyboardOn())

            args.putString(EXTRA_OPERATION, operation)
            args.putString(EXTRA_MESSAGE, message)

            // A null title or positiveText is stored as null, and onCreateDialog reads that as a
            // request for the default.
            args.putString(EXTRA_TITLE, title)
            args.putString(EXTRA_POSITIVE_TEXT, positiveText)
            args.putBoolean(EXTRA_ERROR, error)

            fragment.arguments = args
            return fragment
        }
    }
}
