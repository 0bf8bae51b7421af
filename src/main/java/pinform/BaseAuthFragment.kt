package pinform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.databinding.FragmentPinFormBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import errors.ErrorCallback
import results.ResultCallback
import java.util.LinkedList

/**
 * A PIN form on the layout `fragment_pin_form`, of which each form shows its [pages]. The confirm button checks the
 * fields with [validate] and marks each field that fails; when none fails, [authenticate] hands the values to the host.
 * The form closes on the host's result and shows the host's error.
 */
abstract class BaseAuthFragment : Fragment() {

    lateinit var binding: FragmentPinFormBinding

    /** The views of the layout that this form shows, in display order. */
    abstract val pages: List<View>

    abstract fun authenticate(resultCallback: ResultCallback, errorCallback: ErrorCallback)

    /** The fields whose value has not the length of its PIN; empty when all have. */
    abstract fun validate(): LinkedList<FieldError>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPinFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val shown = pages
        binding.root.children.forEach { it.isVisible = it in shown }
        binding.buttonCancel.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.buttonOk.setOnClickListener { confirm() }
    }

    private fun confirm() {
        val errors = validate()
        FieldName.entries.forEach { name ->
            field(name).error = errors.firstOrNull { it.fieldName == name }
                ?.let { getString(R.string.pin_form_wrong_length, it.pinType.name) }
        }
        if (errors.isNotEmpty()) return
        authenticate(
            { activity?.runOnUiThread { if (isAdded) parentFragmentManager.popBackStack() } },
            { error ->
                activity?.runOnUiThread {
                    view?.let { Snackbar.make(it, error.message ?: error.toString(), Snackbar.LENGTH_LONG).show() }
                }
            },
        )
    }

    private fun field(name: FieldName): TextInputLayout = when (name) {
        FieldName.CurrentPin1 -> binding.textInputLayoutCurrentPin1
        FieldName.NewPin1 -> binding.textInputLayoutNewPin1
        FieldName.CurrentPin2 -> binding.textInputLayoutCurrentPin2
        FieldName.NewPin2 -> binding.textInputLayoutNewPin2
        FieldName.Puc -> binding.textInputLayoutPuc
    }
}
