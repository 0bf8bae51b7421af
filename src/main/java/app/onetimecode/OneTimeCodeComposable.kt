package app.onetimecode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import by.peltelin.avid.android.avidreader.features.onetimecode.OneTimeCodeFragment
import by.peltelin.avid.android.avidreader.features.onetimecode.OneTimeCodeNavGraph
import by.peltelin.avid.android.avidreader.ui.theme.AvIDReaderTheme

/**
 * Compose content of OneTimeCodeFragment (OneTimeCodeContent.java, the Compose compiler's output, written as a
 * composable): the flow's NavHost inside the app theme (light, without dynamic colour), on the theme's background over
 * the whole view. Closing navigates up; a received task URL leaves the flow too and goes on to the activity.
 */
@Composable
fun OneTimeCodeContent(fragment: OneTimeCodeFragment) {
    AvIDReaderTheme(darkTheme = false, dynamicColor = false) {
        Box(Modifier.background(MaterialTheme.colorScheme.background).fillMaxSize()) {
            // Both callbacks are remembered keyed on the fragment.
            val onClose = remember(fragment) { { fragment.activity?.runOnUiThread(NavigateUpTask(fragment, 0)); Unit } }
            val onReceiveTaskUrl = remember(fragment) {
                { _: String ->
                    fragment.activity?.runOnUiThread(NavigateUpTask(fragment, 1))
                    // MainActivity then follows the task URL in its lifecycle scope (OneTimeCodeJob(url, "OTC",
                    // activity)) and opens the auth or sign flow it leads to; that comes with MainActivity.
                    Unit
                }
            }
            OneTimeCodeNavGraph(onClose, onReceiveTaskUrl)
        }
    }
}
