package by.peltelin.avid.android.avidreader.features.sign.preloader

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.pages.PageLoading
import by.peltelin.avid.android.avidreader.features.sign.SignNavActions

@Composable
fun SignPreloaderScreen(
    taskUrl: String,
    navActions: SignNavActions,
    viewModel: SignPreloaderViewModel = hiltViewModel<SignPreloaderViewModel>().apply { setNavActions(navActions) }
) {
    LogScreenOpening("SignPreloaderScreen")

    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen(taskUrl)
    }

    // The back handler is registered in an enabled state
    BackHandler(enabled = true) { viewModel.handleCancel() }

    PageLoading(
        onCancel = viewModel::handleCancel,
        Modifier.padding(12.dp)
    )
}
