package by.peltelin.avid.android.avidreader.features.sign

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import by.peltelin.avid.android.avidreader.activity.MainActivity
import by.peltelin.avid.android.avidreader.databinding.FragmentComposeUiBinding
import by.peltelin.avid.android.avidreader.ui.theme.AvIDReaderTheme

/**
 * Hosts the sign flow: its NavHost in the ComposeView of fragment_compose_ui, in the app theme
 * (light, without dynamic colour), with the task URL of a sign deep link (argument SIGN_TASK_URL,
 * boauth2://sign?...). The first commit names this fragment but does not hold it.
 */
class SignFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val taskUrl = arguments?.getString("SIGN_TASK_URL").orEmpty()
        val binding = FragmentComposeUiBinding.inflate(inflater, container, false)
        binding.composeView.setContent {
            AvIDReaderTheme(darkTheme = false, dynamicColor = false) {
                val onClose = remember(this@SignFragment) {
                    { redirectUrl: String?, browserPackage: String? -> closeFragment(redirectUrl, browserPackage) }
                }
                SignContent(taskUrl, onClose)
            }
        }
        return binding.root
    }

    /** The activity's current fragment: a card held to the phone goes to the card controller (MainActivity.processIntent). */
    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).onFragmentChanged(this)
    }

    /**
     * Leaves the flow: the return URI, when there is one, opens in the browser the request came
     * from (any browser when none is known); the activity's navigation goes back from this
     * fragment, on the UI thread, while its view is there.
     */
    fun closeFragment(redirectUrl: String?, browserPackage: String?) {
        activity?.runOnUiThread {
            redirectUrl?.let { url ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                browserPackage?.let { intent.setPackage(it) }
                try {
                    startActivity(intent)
                } catch (ignored: ActivityNotFoundException) {
                    // No installed app opens the return URI: the feature still closes.
                }
            }
            if (view != null) NavHostFragment.findNavController(this).navigateUp()
        }
    }
}
