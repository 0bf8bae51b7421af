package app.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import by.peltelin.avid.android.avidreader.features.details.DetailsFragment
import by.peltelin.avid.android.avidreader.features.details.DetailsNavGraph
import by.peltelin.avid.android.avidreader.ui.theme.AvIDReaderTheme

/**
 * Compose content of DetailsFragment: the details flow inside the app theme (light, without dynamic colour), on the
 * theme's background over the whole view.
 */
@Composable
fun DetailsScreenContent(fragment: DetailsFragment) {
  AvIDReaderTheme(darkTheme = false, dynamicColor = false) {
    Box(Modifier.background(MaterialTheme.colorScheme.background).fillMaxSize()) {
      // Each action is remembered and rebuilt only when the fragment instance changes, so the
      // lambdas stay the same object across recompositions.
      val onClose = remember(fragment) { DetailsFragmentAction(fragment, 0) }
      val onAddCard = remember(fragment) { DetailsFragmentAction(fragment, 1) }
      DetailsNavGraph(onClose, onAddCard)
    }
  }
}
