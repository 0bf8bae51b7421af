package by.peltelin.avid.android.avidreader.features.onetimecode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.onetimecode.OneTimeCodeContent
import by.peltelin.avid.android.avidreader.databinding.FragmentComposeUiBinding

/**
 * Hosts the one-time code flow: its NavHost in the ComposeView of fragment_compose_ui.
 */
class OneTimeCodeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentComposeUiBinding.inflate(inflater, container, false)
        binding.composeView.setContent { OneTimeCodeContent(this) }
        return binding.root
    }
}
