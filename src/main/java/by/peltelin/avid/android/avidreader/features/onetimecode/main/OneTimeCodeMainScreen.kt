/*
 * Shows a one-time code screen driven by a Hilt view model. The main composable hands its
 * navigation actions to the view model, collects the view model's UI state in a lifecycle-aware
 * way, and chooses a page from the state's phase. The LOADED and EXPIRED phases share one layout,
 * which differs only in showing the countdown string or a time-over message. Every cancel control
 * on these pages calls the view model's handleCancel.
 */
package by.peltelin.avid.android.avidreader.features.onetimecode.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.pages.PageError
import by.peltelin.avid.android.avidreader.composable.pages.PageLoading
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigOptional
import by.peltelin.avid.android.avidreader.composable.widgets.OneTimeCodeCodeDisplay
import by.peltelin.avid.android.avidreader.composable.widgets.ScreenTitle
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageDefault
import by.peltelin.avid.android.avidreader.features.onetimecode.OneTimeCodeNavActions

@Composable
fun OneTimeCodeMainScreen(
    navActions: OneTimeCodeNavActions,
    viewModel: OneTimeCodeMainViewModel = hiltViewModel<OneTimeCodeMainViewModel>().also {
        it.setNavActions(navActions)
    }
) {
    LogScreenOpening("OneTimeCodeMainScreen")
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The Unit key makes onLaunchScreen run once when the screen enters composition, not on later
    // recompositions; it runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) { viewModel.onLaunchScreen() }
    // Because enabled is false, this handler does not take the system back press, which goes to
    // whatever other back handling is in place.
    BackHandler(enabled = false) { viewModel.handleCancel() }
    // The when over the phase is a statement here, so any phase without a branch draws nothing.
    when (state.phase) {
        OneTimeCodeMainPhase.LOADING -> PageLoading(viewModel::handleCancel, modifier = Modifier.Companion.padding(12.dp))

        OneTimeCodeMainPhase.LOADED -> OneTimeCodePhaseLoaded(
            code = state.code,
            countDownTimerString = state.countDownTimerString,
            isExpired = false,
            onCancel = viewModel::handleCancel
        )

        // An expired code stays on screen; only the timer text is replaced by the time-over
        // message.
        OneTimeCodeMainPhase.EXPIRED -> OneTimeCodePhaseLoaded(
            code = state.code,
            countDownTimerString = state.countDownTimerString,
            isExpired = true,
            onCancel = viewModel::handleCancel
        )

        OneTimeCodeMainPhase.ERROR -> PageError(
            text = stringResource(R.string.one_time_code_screen_common_error),
            onCancel = viewModel::handleCancel
        )
    }
}

@Composable
fun OneTimeCodePhaseLoaded(
    code: String,
    countDownTimerString: String,
    isExpired: Boolean,
    onCancel: () -> Unit
) {
    Column(modifier = Modifier.Companion) {
        Spacer(modifier = Modifier.Companion.height(16.dp))
        ScreenTitle(
            text = stringResource(R.string.one_time_code_screen_title),
            onBackPressed = onCancel
        )
        Spacer(modifier = Modifier.Companion.height(16.dp))
        Box(modifier = Modifier.Companion.padding(horizontal = 12.dp)) {
            TextPageDefault(
                stringResource(R.string.one_time_code_screen_one_time_code_label)
            )
        }

        Spacer(modifier = Modifier.Companion.height(16.dp))
        OneTimeCodeCodeDisplay(code)

        // The weight of 1 lets this box take all vertical space the other children leave, which
        // centres the timer text and pushes the cancel button to the bottom.
        Box(
            modifier = Modifier.Companion
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Companion.Center
        ) {
            Text(
                text = if (isExpired) {
                    stringResource(R.string.one_time_code_screen_time_is_over_message)
                } else {
                    countDownTimerString
                },
                color = MaterialTheme.colorScheme.tertiary,
                fontSize = 24.sp
            )
        }

        ButtonBigOptional(
            text = stringResource(R.string.one_time_code_screen_button_cancel),
            onClick = onCancel,
            modifier = Modifier.Companion.padding(horizontal = 12.dp)
        )
        // This fixed gap keeps the cancel button above the bottom edge of the screen.
        Spacer(modifier = Modifier.Companion.height(46.dp))
    }
}
