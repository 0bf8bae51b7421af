package by.peltelin.avid.android.avidreader.features.manage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.manage.navigation.ManageCardNavHostLambda
import app.manage.navigation.ManageCardRoutes
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavDestinationArguments.CAN
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavDestinationArguments.CARD_SERIAL
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavDestinationArguments.ERROR_TEXT
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavDestinationArguments.OPERATION
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavDestinationArguments.PIN1
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavDestinationArguments.PIN1_NEW
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavDestinationArguments.PIN1_OLD
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavDestinationArguments.PIN2_NEW
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavDestinationArguments.PIN2_OLD
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavDestinationArguments.PIN_TYPE
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavDestinationArguments.PIN_VALUE
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavDestinationArguments.PUK
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavDestinationArguments.STEP
import by.peltelin.avid.android.avidreader.features.manage.audit.ManageCardAuditScreen

/**
 * The content of ManageCardFragment inside the theme: a box with the theme's background holding
 * the feature's NavHost.
 */
@Composable
fun ManageCardContent(onCloseManageFeature: () -> Unit) {
    Box(Modifier.background(MaterialTheme.colorScheme.background).fillMaxSize()) {
        ManageCardNavGraph(onCloseManageFeature)
    }
}

/**
 * The manage-card NavHost: the operation list first, then the PIN steps, the card interaction, the
 * error, save-PIN and audit screens. The destinations are drawn by ManageCardNavHostLambda, and the
 * string arguments are declared by ManageCardRoutes (which of its numbered builders belonged to
 * which argument the tree does not record: the required ones are those every route fills); the
 * arguments the older graph did not have (PIN1, ERROR_TEXT, CARD_SERIAL) are declared here.
 */
@Composable
fun ManageCardNavGraph(onCloseManageFeature: () -> Unit) {
    val navController = rememberNavController()
    val navActions = remember(navController) { ManageCardNavActions(navController, onCloseManageFeature) }
    val nullableString: androidx.navigation.NavArgumentBuilder.() -> Unit = {
        type = NavType.StringType
        nullable = true
    }
    val requiredString: androidx.navigation.NavArgumentBuilder.() -> Unit = { type = NavType.StringType }

    NavHost(
        navController = navController,
        startDestination = ManageCardNavDestinations.OPERATION_LIST_SCREEN_ROUTE,
        modifier = Modifier.fillMaxSize(),
    ) {
        composable(ManageCardNavDestinations.OPERATION_LIST_SCREEN_ROUTE) {
            ManageCardNavHostLambda(navActions, 2).invoke(it, currentComposer)
        }
        composable(
            ManageCardNavDestinations.ERROR_SCREEN_ROUTE,
            listOf(navArgument(ERROR_TEXT, requiredString))
        ) {
            ManageCardNavHostLambda(navActions, 4).invoke(it, currentComposer)
        }
        composable(
            ManageCardNavDestinations.PIN_INPUT_SCREEN_ROUTE,
            listOf(
                navArgument(OPERATION, ManageCardRoutes.REQUIRED_STRING_ARGUMENT_9),
                navArgument(STEP, ManageCardRoutes.REQUIRED_STRING_ARGUMENT_16),
                navArgument(PIN1_NEW, ManageCardRoutes.NULLABLE_STRING_ARGUMENT_8),
                navArgument(PIN1_OLD, ManageCardRoutes.NULLABLE_STRING_ARGUMENT_10),
                navArgument(PIN2_NEW, ManageCardRoutes.NULLABLE_STRING_ARGUMENT_11),
                navArgument(PIN2_OLD, ManageCardRoutes.NULLABLE_STRING_ARGUMENT_12),
                navArgument(CAN, ManageCardRoutes.NULLABLE_STRING_ARGUMENT_13),
                navArgument(PUK, ManageCardRoutes.NULLABLE_STRING_ARGUMENT_14),
                navArgument(PIN1, nullableString),
                navArgument(ERROR_TEXT, nullableString),
            )
        ) {
            ManageCardNavHostLambda(navActions, 0).invoke(it, currentComposer)
        }
        composable(
            ManageCardNavDestinations.CARD_INTERACT_SCREEN_ROUTE,
            listOf(
                navArgument(OPERATION, ManageCardRoutes.REQUIRED_STRING_ARGUMENT_17),
                navArgument(PIN1_NEW, ManageCardRoutes.NULLABLE_STRING_ARGUMENT_15),
                navArgument(PIN1_OLD, ManageCardRoutes.NULLABLE_STRING_ARGUMENT_20),
                navArgument(PIN2_NEW, ManageCardRoutes.NULLABLE_STRING_ARGUMENT_21),
                navArgument(PIN2_OLD, ManageCardRoutes.NULLABLE_STRING_ARGUMENT_22),
                navArgument(CAN, ManageCardRoutes.NULLABLE_STRING_ARGUMENT_23),
                navArgument(PUK, ManageCardRoutes.NULLABLE_STRING_ARGUMENT_24),
                navArgument(PIN1, nullableString),
            )
        ) {
            ManageCardNavHostLambda(navActions, 1).invoke(it, currentComposer)
        }
        composable(
            ManageCardNavDestinations.SAVE_PIN_SCREEN_ROUTE,
            listOf(
                navArgument(PIN_VALUE, ManageCardRoutes.REQUIRED_STRING_ARGUMENT_18),
                navArgument(PIN_TYPE, ManageCardRoutes.REQUIRED_STRING_ARGUMENT_19),
            )
        ) {
            ManageCardNavHostLambda(navActions, 3).invoke(it, currentComposer)
        }
        composable(
            ManageCardNavDestinations.AUDIT_SCREEN_ROUTE,
            listOf(navArgument(CARD_SERIAL, requiredString))
        ) {
            ManageCardAuditScreen(navActions)
        }
    }
}
