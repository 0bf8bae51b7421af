/*
 * Shows a sign-flow error page whose text comes from the view model's state, and sends both the
 * system back gesture and the page's cancel action to the same handler.
 */
package by.peltelin.avid.android.avidreader.features.sign.error

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.pages.PageError
import by.peltelin.avid.android.avidreader.features.sign.SignNavActions

@Composable
fun SignErrorScreen(
    navActions: SignNavActions,
    viewModel: SignErrorViewModel = hiltViewModel<SignErrorViewModel>().apply { this.navActions = navActions }
) {
    LogScreenOpening("SignErrorScreen")

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The Unit key runs onLaunchScreen once on entering composition, not on each recomposition.
    LaunchedEffect(Unit) { viewModel.onLaunchScreen() }
    BackHandler { viewModel.handleCancel() }

    PageError(text = uiState.errorText, onCancel = viewModel::handleCancel, modifier = Modifier.padding(12.dp))
}
