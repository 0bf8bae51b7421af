/*
 * Shows the screen that downloads a file for signing and then opens it. SigningFileView hands the
 * URL to the view model and collects its uiState. It then passes the downloading state, the
 * progress and three model handlers to SigningFileLoadingView, which shows one button and optional
 * status text for that state. A click calls back into the model, whose new uiState triggers
 * recomposition. NoFileSizeInfoFileLoadingView is a simpler layout that shows a single start
 * button and then an indeterminate spinner.
 */
package by.peltelin.avid.android.avidreader.features.sign.info.file

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigOptional
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigPrimary
import by.peltelin.avid.android.avidreader.composable.widgets.TitledProgressBar
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageSmallMarkdown
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageTitle

@Composable
fun SigningFileView(
    url: String,
    descr: String? = null,
    viewModel: SigningFileViewModel = hiltViewModel<SigningFileViewModel>().also {
        // A default argument expression runs on every call of this composable, so setUri runs on
        // each recomposition that uses the default, before the effect below.
        it.setUri(url)
    },
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and the
    // delegated read recomposes this function on every new state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // VIEW EVENT HANDLERS ========================================================================
    // EFFECT for init model
    LaunchedEffect(url) {
        // The effect is keyed on url, so it runs on first composition and again only when url
        // changes, cancelling the earlier run. setUri comes first so the model already holds the
        // URL when onLaunchView is called.
        viewModel.setUri(url)
        viewModel.onLaunchView()

    }

    // VIEW ELEMENTS ==============================================================================
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextPageTitle(
            text = stringResource(R.string.sign_file_screen_title),
        )

        // The description block is skipped only for null. An empty string still adds 24 dp of
        // spacers (16 + 8) around nothing.
        if (descr != null) {
            Spacer(modifier = Modifier.height(16.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                TextPageSmallMarkdown(
                    markdownText = descr,
                    color = MaterialTheme.colorScheme.tertiary,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
        // With a description, the gap above the button area is 16 dp, then the text, then 8 + 20
        // dp. Without one it is 20 dp.
        Spacer(modifier = Modifier.height(20.dp))
        // Drawing view by UI Model
        SigningFileLoadingView(
            uiState.downloadingState,
            uiState.downloadingProgress,
            viewModel::handleDownloadButton,
            viewModel::handleCancelDownloadingButton,
            viewModel::handleShowFileButton,
        )
    }
}


@Composable
fun SigningFileLoadingView(
    state: SigningFileDownloadingState,
    progress: Float,
    onDownloadButtonClick: () -> Unit,
    onStopDownloadingButtonClick: () -> Unit,
    onShowButtonClick: () -> Unit,
) {
    // Each state gets at most one button. These branches cover all five states named in the
    // exhaustive when at the end of the document.
    if (
        state == SigningFileDownloadingState.NOT_LOADED_YET
    ) {
        val buttonText = stringResource(R.string.sign_file_screen_button_start_download)
        ButtonBigPrimary(
            text = buttonText,
            onClick = onDownloadButtonClick,
            modifier = Modifier.padding(horizontal = 12.dp),
        )
    } else if (
        state == SigningFileDownloadingState.LOADING_IN_PROGRESS
    ) {
        val buttonText = stringResource(R.string.sign_file_screen_button_stop_download)
        ButtonBigPrimary(
            text = buttonText,
            onClick = onStopDownloadingButtonClick,
            modifier = Modifier.padding(horizontal = 12.dp),
        )
    } else if (
        state == SigningFileDownloadingState.CANCELLED ||
        state == SigningFileDownloadingState.ERROR
    ) {
        // CANCELLED and ERROR both reuse onDownloadButtonClick, so retry runs the same handler as
        // the first download.
        val buttonText = stringResource(R.string.sign_file_screen_button_retry)
        ButtonBigPrimary(
            text = buttonText,
            onClick = onDownloadButtonClick,
            modifier = Modifier.padding(horizontal = 12.dp),
        )
    } else if (
        state == SigningFileDownloadingState.LOADED_AND_READY
    ) {
        val buttonText = stringResource(R.string.sign_file_screen_button_show_file)
        ButtonBigPrimary(
            text = buttonText,
            onClick = onShowButtonClick,
            modifier = Modifier.padding(horizontal = 12.dp),
        )
    }

    // The status message goes below the button. Error uses the theme's error color and cancelled
    // uses tertiary.
    if (state == SigningFileDownloadingState.ERROR) {
        Spacer(modifier = Modifier.height(20.dp))
        TextPageTitle(
            text = stringResource(R.string.sign_file_screen_message_error),
            color = MaterialTheme.colorScheme.error,
        )
    }
    if (state == SigningFileDownloadingState.CANCELLED) {
        Spacer(modifier = Modifier.height(20.dp))
        TextPageTitle(
            text = stringResource(R.string.sign_file_screen_message_cancelled),
            color = MaterialTheme.colorScheme.tertiary,
        )
    }
    // The progress bar shows for every state except the two in the list: LOADING_IN_PROGRESS,
    // CANCELLED and ERROR. After a cancel or an error, the last progress value stays on screen
    // under the message.
    Spacer(modifier = Modifier.height(20.dp))
    // Loading progressbar
    if (!listOf(
            SigningFileDownloadingState.NOT_LOADED_YET,
            SigningFileDownloadingState.LOADED_AND_READY
        ).contains(state)
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        TitledProgressBar(
            title = stringResource(R.string.sign_file_screen_subtitile_loading),
            progress = progress,
            modifier = Modifier.padding(horizontal = 12.dp),
        )
    }
    Spacer(modifier = Modifier.height(20.dp))
}


@Composable
fun NoFileSizeInfoFileLoadingView(
    downloadingState: SigningFileDownloadingState,
    progress: Float,
    onDownloadButtonClick: () -> Unit,
) {
    // The label is resolved for every state, but the button below is drawn only for
    // NOT_LOADED_YET, so the visible label is always the get string.
    val downloadBtnText =
        if (downloadingState == SigningFileDownloadingState.NOT_LOADED_YET) stringResource(R.string.sign_file_screen_button_get) else {
            stringResource(R.string.sign_file_screen_button_stop_download)
        }
    // In any other state this view draws no button, so no callback is reachable from here once
    // loading has begun.
    if (
        downloadingState == SigningFileDownloadingState.NOT_LOADED_YET
    ) {
        ButtonBigOptional(
            text = downloadBtnText,
            onClick = onDownloadButtonClick,
            modifier = Modifier.padding(horizontal = 12.dp),
        )
    }

    Spacer(modifier = Modifier.height(20.dp))
    // Loading progressbar
    if (
        downloadingState == SigningFileDownloadingState.LOADING_IN_PROGRESS
    ) {
        // No progress value is passed, so the spinner is indeterminate. It shows only while
        // LOADING_IN_PROGRESS.
        Spacer(modifier = Modifier.height(20.dp))
        CircularProgressIndicator(
            modifier = Modifier.size(48.dp),
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = 2.dp,
            trackColor = Color.Transparent,
        )
    }


    Spacer(modifier = Modifier.height(20.dp))
}


/**
 * This is composable because stringResource reads resources from the current composition and
 * cannot be called outside it.
 */
@Composable
private fun getSigningFileDownloadingStateName(state: SigningFileDownloadingState): String {
    // The when has no else branch, so adding a new state value fails compilation here until it is
    // mapped to a label.
    return when (state) {
        SigningFileDownloadingState.NOT_LOADED_YET -> R.string.sign_file_downloading_status_not_loaded_yet
        SigningFileDownloadingState.LOADING_IN_PROGRESS -> R.string.sign_file_downloading_status_loading_in_progress
        SigningFileDownloadingState.CANCELLED -> R.string.sign_file_downloading_status_cancelled
        SigningFileDownloadingState.ERROR -> R.string.sign_file_downloading_status_error
        SigningFileDownloadingState.LOADED_AND_READY -> R.string.sign_file_downloading_status_loaded_and_ready
    }.let { stringResource(it) }
}
