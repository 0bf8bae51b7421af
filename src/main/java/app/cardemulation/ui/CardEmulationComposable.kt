package app.cardemulation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import by.peltelin.avid.android.avidreader.features.emulation.CardEmulationFragment
import by.peltelin.avid.android.avidreader.features.emulation.CardEmulationNavGraph
import by.peltelin.avid.android.avidreader.ui.theme.AvIDReaderTheme

/**
 * Compose content of CardEmulationFragment: the emulation screen content inside the app theme (light, without dynamic
 * colour), on the theme's background over the whole view.
 */
@Composable
fun CardEmulationComposable(fragment: CardEmulationFragment) {
    AvIDReaderTheme(darkTheme = false, dynamicColor = false) {
        Box(Modifier.background(MaterialTheme.colorScheme.background).fillMaxSize()) {
            // The callbacks are rebuilt only when the fragment changed. Recompositions with the same fragment reuse
            // the stored instances.
            val onClose = remember(fragment) { FragmentAction(fragment, 0) }
            val onAddCard = remember(fragment) { FragmentAction(fragment, 1) }
            // Action 0 is passed first and action 1 second. Swapping the ids swaps the two callbacks.
            CardEmulationNavGraph(onClose, onAddCard)
        }
    }
}
