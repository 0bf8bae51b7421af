/*
 * Shows the card-interaction step of the manage-card flow by collecting the view model's UI state
 * and drawing one PageCardInteract layout per phase. The view model gets nav actions when it is
 * created by default, gets onLaunchScreen once when the screen first composes, and gets
 * handleCancel from both system back and the cancel buttons. Only the WAITING and ERROR pages
 * offer a cancel button, and the step counter moves through 3, 4 and 5 of 5.
 */
package by.peltelin.avid.android.avidreader.features.manage.card

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.pages.PageCardInteract
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavActions
import by.peltelin.avid.android.avidreader.features.manage.ManageCardOperation

@Composable
fun ManageCardInteractScreen(
    navActions: ManageCardNavActions,
    viewModel: ManageCardInteractViewModel = hiltViewModel<ManageCardInteractViewModel>().apply {
        // Runs each time the default argument is used, which is every composition, so the same
        // scoped instance gets the nav actions again; a caller that passes its own view model must
        // set them itself.
        setNavActions(navActions)
    },
) {
    LogScreenOpening("ManageCardInteractScreen")
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The constant key makes this run once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) { viewModel.onLaunchScreen() }
    // Back press cancels in every phase, even INTERACTION and SUCCESS, which show no cancel
    // button.
    BackHandler { viewModel.handleCancel() }

    // READ_AUDIT gets the read prompt; every other operation, including the default CHANGE_PIN1,
    // gets the apply-changes prompt.
    val callToActionResId = when (uiState.operation) {
        ManageCardOperation.READ_AUDIT -> R.string.manage_card_screen_waiting_read_text
        else -> R.string.manage_card_screen_waiting_apply_changes_text
    }

    with(uiState) {
        when (interactionPhase) {
            ManageCardInteractUiState.Phase.WAITING -> {
                PageCardInteract(
                    title = stringResource(R.string.manage_card_screen_waiting_title),
                    totalSteps = 5,
                    currentStep = 3,
                    callToActionText = stringResource(callToActionResId),
                    progressValue = null,
                    onCancelButton = viewModel::handleCancel,
                )
            }

            ManageCardInteractUiState.Phase.INTERACTION -> {
                PageCardInteract(
                    title = stringResource(R.string.manage_card_screen_interaction_title),
                    totalSteps = 5,
                    currentStep = 4,
                    progressValue = progress,
                )
            }

            // Success pins the bar at 1F rather than using the stored progress.
            ManageCardInteractUiState.Phase.SUCCESS -> {
                PageCardInteract(
                    title = stringResource(R.string.manage_card_screen_success_title),
                    totalSteps = 5,
                    currentStep = 5,
                    successText = stringResource(R.string.manage_card_screen_success_text),
                    progressValue = 1F,
                )
            }

            // Error shares step 5 with success but keeps the progress reached when it failed.
            ManageCardInteractUiState.Phase.ERROR -> {
                PageCardInteract(
                    title = stringResource(R.string.manage_card_screen_error_title),
                    totalSteps = 5,
                    currentStep = 5,
                    errorText = errorText,
                    progressValue = progress,
                    onCancelButton = viewModel::handleCancel,
                )
            }
        }
    }
}
