/*
 * Builds the proxy feature's own navigation host, whose single destination is the control screen,
 * also its start. One actions object, bound to this host's controller and the close callback, is
 * handed with the task URL to that screen.
 */
package by.peltelin.avid.android.avidreader.features.proxy

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlScreen

@Composable
fun ProxyNavGraph(
    taskUrl: String?,
    onCloseProxyFeature: () -> Unit   // функция закрытия фичи
) {
    val navController = rememberNavController()

    // Создаем навигационный интерфейс фичи
    val navActions = remember(navController) {
        // Rebuilt only when the controller changes, so recompositions reuse one instance.
        ProxyNavActions(navController, onCloseProxyFeature)
    }

    NavHost(
        navController = navController,
        startDestination = ProxyFeatureScreens.PROXY_CONTROL_SCREEN,
        modifier = Modifier.fillMaxSize()
    ) {
        composable(ProxyFeatureScreens.PROXY_CONTROL_SCREEN) {
            ProxyControlScreen(taskUrl, navActions)
        }
    }
}
