package by.peltelin.avid.android.avidreader.features.emulation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import by.peltelin.avid.android.avidreader.activity.MainActivity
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

    /** MainActivity follows the screen in front: its menu, and where a card held to the phone goes. */
    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).onFragmentChanged(this)
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as MainActivity).onFragmentChanged(null)
    }
}
