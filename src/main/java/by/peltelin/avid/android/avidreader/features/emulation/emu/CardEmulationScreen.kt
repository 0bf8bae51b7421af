/*
 * Renders the card emulation screen from the state held by CardEmulationViewModel. The screen
 * hands its navigation callbacks to the view model, calls onLaunchScreen once, and sends both the
 * system back press and the title's back arrow to handleCancel. Each uiState.phase value maps to
 * one page. TransferPage is reused for the TRANSFER, WAITING, ERROR and SUCCESS phases, with a
 * different message and the same progress value. NoCardPage offers an add-card button, and
 * NfcUnavailablePage shows only a message.
 */
package by.peltelin.avid.android.avidreader.features.emulation.emu

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigPrimary
import by.peltelin.avid.android.avidreader.composable.widgets.TitledProgressBar
import by.peltelin.avid.android.avidreader.composable.widgets.ScreenTitle
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageTitle
import by.peltelin.avid.android.avidreader.features.emulation.CardEmulationNavActions
import by.peltelin.avid.android.avidreader.R

@Composable
internal fun CardEmulationScreen(
    navActions: CardEmulationNavActions,
    onAddCard: () -> Unit,
    viewModel: CardEmulationViewModel = hiltViewModel<CardEmulationViewModel>().apply {
        this.navActions = navActions
        this.onAddCard = onAddCard
    }
) {
    LogScreenOpening("CardEmulationScreen")
    // Collection runs only while the lifecycle is at least STARTED. Reading through the delegate
    // makes every new state trigger recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The Unit key runs this effect once per entry into composition and not on recomposition. It
    // runs again if the screen leaves and re-enters composition.
    LaunchedEffect(key1 = Unit) {
        viewModel.onLaunchScreen()
    }
    // Intercepting back stops the default pop, so leaving the screen depends on handleCancel.
    BackHandler {
        viewModel.handleCancel()
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(16.dp))
        ScreenTitle(
            text = stringResource(R.string.card_emu_main_title),
            onBackPressed = { viewModel.handleCancel() }
        )
        // TRANSFER and WAITING look identical on screen. ERROR and SUCCESS differ from them only
        // in the message text.
        when (uiState.phase) {
            CardEmulationUiState.Phase.NO_CARD -> {
                NoCardPage(
                    onAddCard = { viewModel.handleAddCard() }
                )
            }

            CardEmulationUiState.Phase.TRANSFER,
            CardEmulationUiState.Phase.WAITING -> {
                TransferPage(
                    messageText = stringResource(R.string.card_emu_main_message_how_to_use_it),
                    progress = uiState.progress
                )
            }

            CardEmulationUiState.Phase.ERROR -> {
                TransferPage(
                    messageText = stringResource(R.string.card_emu_main_message_error),
                    progress = uiState.progress
                )
            }

            CardEmulationUiState.Phase.SUCCESS -> {
                TransferPage(
                    messageText = stringResource(R.string.card_emu_main_message_success),
                    progress = uiState.progress
                )
            }

            CardEmulationUiState.Phase.NFC_UNAVAILABLE -> {
                NfcUnavailablePage()
            }
        }
    }
}

@Composable
fun TransferPage(messageText: String, progress: Float) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The weighted spacers here and below share the leftover height equally, which centres the
        // message vertically above the progress area.
        Spacer(Modifier.weight(1f))
        Box(modifier = Modifier.padding(horizontal = 40.dp), contentAlignment = Alignment.TopStart) {
            TextPageTitle(
                text = messageText,
                textAlign = TextAlign.Center
            )
        }
        Spacer(Modifier.weight(1f))
        // The fixed 40dp height with bottom-centre alignment keeps the progress bar in the same
        // place whatever its own height is.
        Box(modifier = Modifier.height(40.dp), contentAlignment = Alignment.BottomCenter) {
            Spacer(Modifier.height(16.dp))
            TitledProgressBar(
                title = stringResource(R.string.card_emu_main_transfer_progress),
                progress = progress,
                modifier = Modifier
                    .padding(horizontal = 12.dp)
            )
        }
        // This bottom margin is larger than the 46dp used on the other pages, so the progress bar
        // sits higher.
        Spacer(Modifier.height(96.dp))
    }
}

@Composable
fun NoCardPage(onAddCard: () -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.weight(1f))
        Box(modifier = Modifier.padding(horizontal = 40.dp), contentAlignment = Alignment.TopStart) {
            TextPageTitle(
                text = stringResource(R.string.card_emu_main_message_no_saved_card),
                textAlign = TextAlign.Center
            )
        }
        // As in TransferPage, the two weights centre the message between the top and the button.
        Spacer(Modifier.weight(1f))
        ButtonBigPrimary(
            text = stringResource(R.string.card_emu_main_button_add_card),
            onClick = onAddCard,
            modifier = Modifier
                .padding(horizontal = 12.dp)
        )
        Spacer(Modifier.height(46.dp))
    }
}

@Composable
fun NfcUnavailablePage() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This page has only the upper weighted spacer, so the message is pushed down to sit 46dp
        // above the bottom rather than being centred.
        Spacer(Modifier.weight(1f))
        Box(modifier = Modifier.padding(horizontal = 40.dp), contentAlignment = Alignment.TopStart) {
            TextPageTitle(
                text = stringResource(R.string.card_emu_main_message_nfc_unavailable),
                textAlign = TextAlign.Center
            )
        }
        Spacer(Modifier.height(46.dp))
    }
}
