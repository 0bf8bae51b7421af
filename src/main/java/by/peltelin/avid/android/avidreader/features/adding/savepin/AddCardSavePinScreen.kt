/*
 * Draws the add-card step that asks whether to save the PIN, and leaves the screen empty unless
 * the view model's state is in the SAVE_PIN_REQUEST phase. The view model's uiState is collected
 * with lifecycle awareness. System back and both page buttons hand off to view model handlers.
 */
package by.peltelin.avid.android.avidreader.features.adding.savepin

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.pages.PageSavePin
import by.peltelin.avid.android.avidreader.composable.widgets.StepIndicator
import by.peltelin.avid.android.avidreader.features.adding.AddCardNavActions

@Composable
fun AddCardSavePinScreen(
    navActions: AddCardNavActions,
    viewModel: AddCardSavePinViewModel = hiltViewModel<AddCardSavePinViewModel>().apply {
        setNavActions(navActions)
    },
) {
    LogScreenOpening("AddCardSavePinScreen")

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Registered outside the phase check, so back is intercepted in every phase, even while
    // nothing is drawn.
    BackHandler { viewModel.handleCancel() }

    if (uiState.phase == StorePinInputPhase.SAVE_PIN_REQUEST) {
        Column(
            modifier = Modifier.padding(horizontal = 12.dp)
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            Box(
                contentAlignment = Alignment.Center
            ) {
                StepIndicator(5, 5)
            }
            Spacer(Modifier.height(16.dp))

            // weight(1f) lets the page take all column height left after the fixed spacers.
            PageSavePin(
                modifier = Modifier.weight(1f),
                title = stringResource(id = R.string.add_card_screen_save_pin_title),
                onConfirmSaveClick = viewModel::handleConfirmSavingCard,
                onDiscardSaveClick = viewModel::handleDiscardSavingCard
            )
            Spacer(modifier = Modifier.height(50.dp))
        }
    }
}
