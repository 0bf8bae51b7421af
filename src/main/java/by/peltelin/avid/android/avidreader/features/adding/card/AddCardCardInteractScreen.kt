package by.peltelin.avid.android.avidreader.features.adding.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.pages.PageCardInteract
import by.peltelin.avid.android.avidreader.features.adding.AddCardNavActions

/**
 * The default view model has navActions assigned each time this function runs, so it always holds
 * the current actions.
 */
@Composable
fun AddCardCardInteractScreen(
    navActions: AddCardNavActions,
    viewModel: AddCardCardInteractViewModel = hiltViewModel<AddCardCardInteractViewModel>()
        .also { it.navActions = navActions }
) {
    LogScreenOpening("AddCardCardInteractScreen")

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The Unit key runs onLaunchScreen once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    // The card level stays at 5 while the progress step moves from 2 to 5 across the phases.
    when (uiState.interactionPhase) {
        AddCardCardInteractUiState.Phase.WAITING -> PageCardInteract(
            titleText = stringResource(id = R.string.add_card_screen_waiting_title),
            identityCardLevel = 5,
            identityCardLevelProgress = 2,
            infoText = stringResource(id = R.string.add_card_screen_waiting_text),
            progress = null,
            onClickCancelButton = viewModel::handleCancel
        )
        // No cancel button is shown while the card is being read.
        AddCardCardInteractUiState.Phase.INTERACTION -> PageCardInteract(
            titleText = stringResource(id = R.string.add_card_screen_interaction_title),
            identityCardLevel = 5,
            identityCardLevelProgress = 3,
            progress = uiState.progress
        )
        AddCardCardInteractUiState.Phase.SUCCESS -> PageCardInteract(
            titleText = stringResource(id = R.string.add_card_screen_success_title),
            identityCardLevel = 5,
            identityCardLevelProgress = 4,
            successText = stringResource(id = R.string.add_card_screen_success_text),
            progress = 1f
        )
        // The last reported progress stays visible alongside the error text.
        AddCardCardInteractUiState.Phase.ERROR -> PageCardInteract(
            titleText = stringResource(id = R.string.add_card_screen_error_title),
            identityCardLevel = 5,
            identityCardLevelProgress = 5,
            errorText = uiState.errorText,
            progress = uiState.progress,
            onClickCancelButton = viewModel::handleCancel
        )
    }
}
