/*
 * Two-button confirmation dialog. create stores the receiver key, keyboard flag, operation name
 * and question text in the arguments, onCreate reads them back, and onCreateDialog builds a
 * non-cancellable Material dialog with OK and Cancel buttons. Pressing either button posts "OK" or
 * "CANCEL" under bundle key "dialog:result" to the parent fragment manager, using the receiver
 * key.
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
import by.peltelin.avid.android.avidreader.databinding.DialogQuestionBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class QuestionDialog : BaseDialog(), DialogInterface.OnClickListener {

    private var _binding: DialogQuestionBinding? = null
    private val binding get() = _binding!!

    /**
     * Both are set only when arguments are attached, and a missing key reads as an empty string
     * through orEmpty.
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
        val content = View.inflate(context, R.layout.dialog_question, null)
        // The binding accessor throws until this assignment has run.
        _binding = DialogQuestionBinding.bind(content)

        binding.textViewQuestion.text = getDialogMessage()

        // Back presses and outside taps are disabled, so a result arrives only through the OK or
        // Cancel button.
        val dlgBuilder = MaterialAlertDialogBuilder(a, R.style.full_screen_dialog)
            .setView(binding.root)
            .setTitle(getDialogTitle())
            .setPositiveButton(android.R.string.ok, this)
            .setNegativeButton(android.R.string.cancel, this)
            .setCancelable(false)

        val dlg = dlgBuilder.create()
        dlg.setCanceledOnTouchOutside(false)
        return dlg
    }

    /**
     * An empty operation gives the plain pin_dlg_title; otherwise the operation is passed as the
     * format argument of pin_dlg_title_f.
     */
    private fun getDialogTitle(): String =
        if (operation.isEmpty()) getString(R.string.pin_dlg_title)
        else getString(R.string.pin_dlg_title_f, operation)

    private fun getDialogMessage(): String = message

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any other button value posts nothing.
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> sendOK()
            DialogInterface.BUTTON_NEGATIVE -> sendCancel()
        }
    }

    /**
     * Without a receiver key neither button posts a result, but the dialog still closes because
     * AlertDialog buttons dismiss it themselves.
     */
    private fun sendOK() {
        receiverKey?.let { key ->
            parentFragmentManager.setFragmentResult(key, bundleOf("dialog:result" to "OK"))
            Log.i(TAG, "FragmentResult to $parentFragmentManager")
        }
    }

    private fun sendCancel() {
        receiverKey?.let { key ->
            parentFragmentManager.setFragmentResult(key, bundleOf("dialog:result" to "CANCEL"))
        }
    }


    companion object {

        const val TAG = "QuestionDialog"

        private const val EXTRA_OPERATION = "extra.idcardreader.operation"
        private const val EXTRA_MESSAGE = "extra.idcardreader.message"

        /**
         * The question is stored under EXTRA_MESSAGE and shown as the body text.
         */
        fun create(appAssistant: AppAssistant, receiverKey: String, operation: String, question: String): QuestionDialog {
            val fragment = QuestionDialog()
            val args = Bundle()

            args.putString(EXTRA_RECEIVER_KEY, receiverKey)
            args.putBoolean(EXTRA_OPEN_KEYBOARD, appAssistant.isSettingsOpenKeyboardOn())

            args.putString(EXTRA_OPERATION, operation)
            args.putString(EXTRA_MESSAGE, question)

            fragment.arguments = args
            return fragment
        }

    }

}
