/*
 * Renders the card step of the authentication flow from a view model's UI state, picking one
 * PageCardInteract layout for each interaction phase. State flows one way: the view model exposes
 * uiState, the screen collects it, and user actions such as the cancel button and system back call
 * back into the view model. Navigation actions are handed to the view model before the screen
 * renders, so its handlers can navigate.
 */
package by.peltelin.avid.android.avidreader.features.auth.card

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
import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions

/**
 * The default view model comes from Hilt, and navActions is assigned to it through apply each time
 * the default is evaluated.
 */
@Composable
fun AuthCardInteractScreen(
    navActions: AuthNavActions,
    viewModel: AuthCardInteractViewModel = hiltViewModel<AuthCardInteractViewModel>()
        .apply { this.navActions = navActions },
) {
    LogScreenOpening("AuthCardInteractScreen")
    // Collection pauses while the lifecycle is below STARTED, so phase changes are rendered only
    // while the screen is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, so onLaunchScreen runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }
    // System back cancels in every phase, even those that show no cancel button.
    BackHandler {
        viewModel.handleCancel()
    }
    // Every phase sits on step 3, 4 or 5 of a five-step indicator, and only WAITING and ERROR
    // offer a cancel button.
    when (uiState.interactionPhase) {
        AuthCardInteractUiState.Phase.WAITING -> {
            PageCardInteract(
                title = stringResource(R.string.auth_card_screen_waiting_title),
                totalSteps = 5,
                currentStep = 3,
                callToActionText = stringResource(R.string.auth_card_screen_waiting_text),
                progressValue = null,
                onCancelButton = viewModel::handleCancel,
            )
        }

        AuthCardInteractUiState.Phase.INTERACTION -> {
            PageCardInteract(
                title = stringResource(R.string.auth_card_screen_interaction_title),
                totalSteps = 5,
                currentStep = 4,
                progressValue = uiState.progress,
            )
        }

        AuthCardInteractUiState.Phase.SUCCESS -> {
            PageCardInteract(
                title = stringResource(R.string.auth_card_screen_success_title),
                totalSteps = 5,
                currentStep = 5,
                successText = stringResource(R.string.auth_card_screen_success_text),
                progressValue = 1F,
            )
        }

        AuthCardInteractUiState.Phase.MICRO_LOADING -> {
            PageCardInteract(
                title = stringResource(R.string.auth_card_screen_success_title),
                totalSteps = 5,
                currentStep = 5,
                successText = stringResource(R.string.auth_card_screen_return_uri_loading),
                showMicroLoadingPIndicator = true,
                progressValue = 1F,
            )
        }

        AuthCardInteractUiState.Phase.ERROR -> {
            PageCardInteract(
                title = stringResource(R.string.auth_card_screen_error_title),
                totalSteps = 5,
                currentStep = 5,
                progressValue = uiState.progress,
                errorText = uiState.errorText,
                onCancelButton = viewModel::handleCancel,
            )
        }

        else -> {}
    }
}
