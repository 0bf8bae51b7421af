/*
 * Shows the card-reading step of the add-card flow by collecting the view model's UI state with
 * lifecycle awareness and rendering one PageCardInteract variant per interaction phase, marking
 * steps 2 to 5 of 5. The view model receives the navigation actions before first use and is
 * started once through onLaunchScreen.
 */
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
 * The Hilt view model gets navActions assigned as its default value is produced, so its handlers
 * can navigate.
 */
@Composable
fun AddCardCardInteractScreen(
    navActions: AddCardNavActions,
    viewModel: AddCardCardInteractViewModel = hiltViewModel<AddCardCardInteractViewModel>()
        .also { it.navActions = navActions }
) {
    LogScreenOpening("AddCardCardInteractScreen")

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so onLaunchScreen runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    // Only WAITING and ERROR pass a cancel handler; INTERACTION and SUCCESS pass none. SUCCESS
    // fixes progress at 1f, while ERROR keeps the last reported progress.
    when (uiState.interactionPhase) {
        AddCardCardInteractUiState.Phase.WAITING -> PageCardInteract(
            title = stringResource(id = R.string.add_card_screen_waiting_title),
            totalSteps = 5,
            currentStep = 2,
            callToActionText = stringResource(id = R.string.add_card_screen_waiting_text),
            progressValue = null,
            onCancelButton = viewModel::handleCancel
        )
        AddCardCardInteractUiState.Phase.INTERACTION -> PageCardInteract(
            title = stringResource(id = R.string.add_card_screen_interaction_title),
            totalSteps = 5,
            currentStep = 3,
            progressValue = uiState.progress
        )
        AddCardCardInteractUiState.Phase.SUCCESS -> PageCardInteract(
            title = stringResource(id = R.string.add_card_screen_success_title),
            totalSteps = 5,
            currentStep = 4,
            successText = stringResource(id = R.string.add_card_screen_success_text),
            progressValue = 1f
        )
        AddCardCardInteractUiState.Phase.ERROR -> PageCardInteract(
            title = stringResource(id = R.string.add_card_screen_error_title),
            totalSteps = 5,
            currentStep = 5,
            errorText = uiState.errorText,
            progressValue = uiState.progress,
            onCancelButton = viewModel::handleCancel
        )
    }
}
