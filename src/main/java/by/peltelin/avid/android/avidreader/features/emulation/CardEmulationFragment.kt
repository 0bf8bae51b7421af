package by.peltelin.avid.android.avidreader.features.emulation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.cardemulation.ui.CardEmulationComposable
import by.peltelin.avid.android.avidreader.databinding.FragmentComposeUiBinding

/**
 * Hosts the card emulation flow: its NavHost in the ComposeView of fragment_compose_ui.
 */
class CardEmulationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentComposeUiBinding.inflate(inflater, container, false)
        binding.composeView.setContent { CardEmulationComposable(this) }
        return binding.root
    }
}
