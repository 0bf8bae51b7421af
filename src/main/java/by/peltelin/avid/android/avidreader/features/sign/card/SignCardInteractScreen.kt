/*
 * Renders the card-signing interaction as a five-step page, choosing one PageCardInteract layout
 * for each phase of the view model's UI state. The view model comes from Hilt and is given the
 * navigation actions before use. Its uiState flow is collected with the lifecycle, so each new
 * state recomposes the screen. A one-time launch call starts the work, and both the system back
 * gesture and the cancel buttons call handleCancel.
 */
package by.peltelin.avid.android.avidreader.features.sign.card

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
import by.peltelin.avid.android.avidreader.features.sign.SignNavActions

@Composable
fun SignCardInteractScreen(
    navActions: SignNavActions,
    viewModel: SignCardInteractViewModel = hiltViewModel<SignCardInteractViewModel>().also { viewModel ->
        viewModel.setNavActions(navActions)
    }
) {

    LogScreenOpening("SignCardInteractScreen")

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so onLaunchScreen runs once when the screen enters composition and not on
    // later recompositions.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    BackHandler {
        viewModel.handleCancel()
    }

    when (uiState.interactionPhase) {

        // WAITING SCREEN
        SignCardInteractUiState.Phase.WAITING -> {
            PageCardInteract(
                title = stringResource(R.string.sign_card_screen_waiting_title),
                totalSteps = 5,
                currentStep = 3,
                progressValue = null,
                callToActionText = stringResource(R.string.sign_card_screen_waiting_text),
                onCancelButton = { viewModel.handleCancel() }
            )
        }

        // PROGRESS SCREEN
        SignCardInteractUiState.Phase.INTERACTION -> {
            // This phase passes no cancel button, so during interaction only the back gesture
            // reaches handleCancel.
            PageCardInteract(
                title = stringResource(R.string.sign_card_screen_interaction_title),
                totalSteps = 5,
                currentStep = 4,
                progressValue = uiState.progress,
            )
        }

        // SUCCESS SCREEN
        SignCardInteractUiState.Phase.SUCCESS -> {
            PageCardInteract(
                title = stringResource(R.string.sign_card_screen_success_title),
                totalSteps = 5,
                currentStep = 5,
                progressValue = 1f,
                successText = stringResource(R.string.sign_card_screen_success_text)
            )
        }

        // SUCCESS MICRO LOADING SCREEN
        SignCardInteractUiState.Phase.MICRO_LOADING -> {
            PageCardInteract(
                title = stringResource(R.string.sign_card_screen_success_title),
                totalSteps = 5,
                currentStep = 5,
                progressValue = 1f,
                successText = stringResource(R.string.sign_card_screen_return_uri_loading),
                showMicroLoadingPIndicator = true
            )
        }

        // ERROR SCREEN
        SignCardInteractUiState.Phase.ERROR -> {
            // The error page keeps the last reported progress instead of resetting it, so the bar
            // stays where the interaction stopped.
            PageCardInteract(
                title = stringResource(R.string.sign_card_screen_error_title),
                totalSteps = 5,
                currentStep = 5,
                progressValue = uiState.progress,
                errorText = uiState.errorText,
                onCancelButton = { viewModel.handleCancel() }
            )
        }

    }

}
