package by.peltelin.avid.android.avidreader.features.firstlaunch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import by.peltelin.avid.android.avidreader.activity.MainActivity
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.databinding.FragmentComposeUiBinding
import by.peltelin.avid.android.avidreader.ui.theme.AvIDReaderTheme

/**
 * Hosts the first-launch flow: its NavHost in the ComposeView of fragment_compose_ui, in the app theme (light, without
 * dynamic colour). When the flow ends the app goes on to its start screen, as MainActivity does once the first launch
 * has finished (update_params of the app's navigation graph).
 */
class FirstLaunchFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentComposeUiBinding.inflate(inflater, container, false)
        binding.composeView.setContent {
            AvIDReaderTheme(darkTheme = false, dynamicColor = false) {
                Box(Modifier.background(MaterialTheme.colorScheme.background).fillMaxSize()) {
                    FirstLaunchNavGraph {
                        activity?.runOnUiThread { NavHostFragment.findNavController(this@FirstLaunchFragment).navigate(R.id.update_params) }
                    }
                }
            }
        }
        return binding.root
    }

    // MainActivity knows its current screen by these calls, as from the start screen.
    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).onFragmentChanged(this)
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as MainActivity).onFragmentChanged(null)
    }
}
