package by.peltelin.avid.android.avidreader.features.onetimecode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import by.peltelin.avid.android.avidreader.activity.MainActivity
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

    /** While it is shown, the activity knows it as its current fragment (its menus, the NFC and the proxy link ask it). */
    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).onFragmentChanged(this)
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as MainActivity).onFragmentChanged(null)
    }
}
