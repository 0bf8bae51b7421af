/*
 * Shows a loading page while the view model processes taskUrl, which it receives once on entry;
 * both back presses and the page's cancel action go to handleCancel.
 */
package by.peltelin.avid.android.avidreader.features.auth.preloader

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.pages.PageLoading
import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions

@SuppressLint("ComposeViewModelForwarding")
@Composable
fun AuthPreloaderScreen(
    taskUrl: String,
    navActions: AuthNavActions,
    // Only the default view model gets the nav actions attached here
    viewModel: AuthPreloaderViewModel = hiltViewModel<AuthPreloaderViewModel>().also {
        it.setNavActions(navActions)
    },
) {
    LogScreenOpening("AuthPreloaderScreen")

    // The Unit key makes this run once when the screen enters composition, so a later change to
    // taskUrl does not start it again.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen(taskUrl)
    }

    // Back presses are routed to handleCancel.
    BackHandler(enabled = true) {
        viewModel.handleCancel()
    }

    // The cancel action uses the same handler as a back press, so both ways out of the screen
    // behave the same.
    PageLoading(onCancel = viewModel::handleCancel, modifier = Modifier.padding(12.dp))
}
