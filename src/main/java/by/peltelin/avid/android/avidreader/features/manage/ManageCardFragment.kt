package by.peltelin.avid.android.avidreader.features.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import by.peltelin.avid.android.avidreader.activity.MainActivity
import androidx.navigation.fragment.findNavController
import app.manage.navigation.ManageCardContentLambda
import by.peltelin.avid.android.avidreader.databinding.FragmentComposeUiBinding

/**
 * Hosts the manage-card flow: the feature's NavHost in the app's theme, in the ComposeView of
 * fragment_compose_ui.
 */
class ManageCardFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentComposeUiBinding.inflate(inflater, container, false)
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent { ManageCardContentLambda(this, 1).invoke(currentComposer, 0) }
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

    /**
     * Leaves the feature: the activity's navigation goes back from this fragment, on the UI thread.
     */
    fun closeManageFeature() {
        activity?.runOnUiThread { findNavController().navigateUp() }
    }
}
