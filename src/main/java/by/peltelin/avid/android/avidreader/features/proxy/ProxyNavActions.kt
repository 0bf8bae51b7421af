package by.peltelin.avid.android.avidreader.features.proxy

import androidx.navigation.NavHostController
import java.net.URLEncoder

/**
 * Wraps the feature's own NavHostController. Closing the whole feature is handed to the host
 * through onCloseProxyFeature.
 */
class ProxyNavActions(
    private val navController: NavHostController,
    private val onCloseProxyFeature: () -> Unit  // функция для закрытия фичи
) {
    fun navigateCardInteractScreen(action: String, returnDeeplink: String) {
        // результат кодирования не используется в маршруте
        URLEncoder.encode(returnDeeplink, "UTF-8")
        val route = ProxyNavDestinations.PROXY_CONTROL_SCREEN_ROUTE
        navController.navigate(route)
    }

    fun navigateBack() {
        navController.popBackStack()  // возврат к предыдущему экрану в навигации фичи
    }

    fun closeProxyFeature() {
        onCloseProxyFeature()  // вызываем функцию закрытия из фичи
    }
}
