package app.onetimecode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import app.mainactions.QrRedirectSuspend
import by.peltelin.avid.android.avidreader.activity.MainActivity
import by.peltelin.avid.android.avidreader.features.onetimecode.OneTimeCodeFragment
import by.peltelin.avid.android.avidreader.features.onetimecode.OneTimeCodeNavGraph
import by.peltelin.avid.android.avidreader.ui.theme.AvIDReaderTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Compose content of OneTimeCodeFragment (OneTimeCodeContent.java, the Compose compiler's output, written as a
 * composable): the flow's NavHost inside the app theme (light, without dynamic colour), on the theme's background over
 * the whole view. Closing navigates up; a received task URL leaves the flow too and goes on to the activity
 * (QrRedirectSuspend, the job of this shape that the first commit holds; SwitchLambda names it OneTimeCodeJob).
 */
@Composable
fun OneTimeCodeContent(fragment: OneTimeCodeFragment) {
    AvIDReaderTheme(darkTheme = false, dynamicColor = false) {
        Box(Modifier.background(MaterialTheme.colorScheme.background).fillMaxSize()) {
            // Both callbacks are remembered keyed on the fragment.
            val onClose = remember(fragment) { { fragment.activity?.runOnUiThread(NavigateUpTask(fragment, 0)); Unit } }
            val onReceiveTaskUrl = remember(fragment) {
                { taskUrl: String ->
                    fragment.activity?.runOnUiThread(NavigateUpTask(fragment, 1))
                    // MainActivity then follows the task URL in its lifecycle scope, launched by "OTC", to the auth or
                    // sign flow it leads to; the request goes over the network, so not on the main thread.
                    val mainActivity = fragment.activity as MainActivity
                    mainActivity.lifecycleScope.launch(Dispatchers.IO, block = QrRedirectSuspend(taskUrl, "OTC", mainActivity))
                    Unit
                }
            }
            OneTimeCodeNavGraph(onClose, onReceiveTaskUrl)
        }
    }
}
