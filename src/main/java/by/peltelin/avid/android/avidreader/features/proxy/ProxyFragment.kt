package by.peltelin.avid.android.avidreader.features.proxy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import by.peltelin.avid.android.avidreader.activity.MainActivity
import androidx.navigation.fragment.NavHostFragment
import by.peltelin.avid.android.avidreader.databinding.FragmentComposeUiBinding
import by.peltelin.avid.android.avidreader.ui.theme.AvIDReaderTheme

/**
 * Hosts the proxy flow: its NavHost in the ComposeView of fragment_compose_ui, in the app theme (light, without dynamic
 * colour), with the task URL of a proxy deep link (argument PROXY_TASK_URL, boauth2://proxy?action=start|stop&return=).
 * Closing the flow navigates up, on the UI thread.
 */
class ProxyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val taskUrl = arguments?.getString("PROXY_TASK_URL")
        val binding = FragmentComposeUiBinding.inflate(inflater, container, false)
        binding.composeView.setContent {
            AvIDReaderTheme(darkTheme = false, dynamicColor = false) {
                Box(Modifier.background(MaterialTheme.colorScheme.background).fillMaxSize()) {
                    val onClose = remember(this@ProxyFragment) {
                        { activity?.runOnUiThread { NavHostFragment.findNavController(this@ProxyFragment).navigateUp() }; Unit }
                    }
                    ProxyNavGraph(taskUrl, onClose)
                }
            }
        }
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
