/*
 * Renders a card-management menu with Jetpack Compose: a titled column of six tappable rows, each
 * of which hands its click to its own handler on a Hilt-provided view model. The screen composable
 * gives that view model the navigation actions, calls its launch hook once, and sends both the
 * system back gesture and the title's back control to the same handler. Each row comes from
 * OperationsListItem, which draws a tinted icon, a title and an optional description.
 */
package by.peltelin.avid.android.avidreader.features.manage.list

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.widgets.DividerLine
import by.peltelin.avid.android.avidreader.composable.widgets.ScreenTitle
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageSmall
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavActions

/**
 * The default argument gets the view model from Hilt and passes it the navigation actions in
 * apply, so setNavActions runs each time this default is evaluated, and the view model has its
 * actions before any handler can fire.
 */
@Composable
fun ManageCardOperationListScreen(
    navActions: ManageCardNavActions,
    viewModel: ManageCardOperationListViewModel = hiltViewModel<ManageCardOperationListViewModel>()
        .apply { setNavActions(navActions) }
) {
    LogScreenOpening("ManageCardOperationListScreen")

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keying on Unit means the launch hook runs once each time the screen enters composition, not
    // on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    // While this screen is composed, the system back gesture is caught here and goes to the same
    // handler as the title's back control, so both paths behave alike.
    BackHandler { viewModel.handleBack() }

    Column {
        Spacer(Modifier.height(20.dp))

        ScreenTitle(stringResource(R.string.manage_op_list_title), viewModel::handleBack)

        Spacer(Modifier.height(10.dp))

        // Both change-PIN rows share one icon and differ only in their strings and handlers;
        // likewise the three unsuspend and unblock rows share another icon.
        OperationsListItem(
            iconRes = R.drawable.ic_change_pin,
            title = stringResource(R.string.manage_op_list_item_change_pin1_subtitle),
            description = stringResource(R.string.manage_op_list_item_change_pin1_description),
            onClick = viewModel::handleChangePin1Click
        )

        DividerLine()

        OperationsListItem(
            iconRes = R.drawable.ic_change_pin,
            title = stringResource(R.string.manage_op_list_item_change_pin2_subtitle),
            description = stringResource(R.string.manage_op_list_item_change_pin2_description),
            onClick = viewModel::handleChangePin2Click
        )

        DividerLine()

        OperationsListItem(
            iconRes = R.drawable.ic_unlock_pin,
            title = stringResource(R.string.manage_op_list_item_unsuspend_pin1_subtitle),
            description = stringResource(R.string.manage_op_list_item_unsuspend_pin1_description),
            onClick = viewModel::handleUnsuspendPin1Click
        )

        DividerLine()

        OperationsListItem(
            iconRes = R.drawable.ic_unlock_pin,
            title = stringResource(R.string.manage_op_list_item_unblock_pin1_subtitle),
            description = stringResource(R.string.manage_op_list_item_unblock_pin1_description),
            onClick = viewModel::handleUnlockPin1Click
        )

        DividerLine()

        OperationsListItem(
            iconRes = R.drawable.ic_unlock_pin,
            title = stringResource(R.string.manage_op_list_item_unblock_pin2_subtitle),
            description = stringResource(R.string.manage_op_list_item_unblock_pin2_description),
            onClick = viewModel::handleUnlockPin2Click
        )

        DividerLine()

        // With a null description this row shows only its title.
        OperationsListItem(
            iconRes = R.drawable.ic_audit,
            title = stringResource(R.string.manage_op_list_item_show_audit_log_subtitle),
            description = null,
            onClick = viewModel::handleAuditClick
        )
    }
}

@Composable
fun OperationsListItem(
    @DrawableRes iconRes: Int,
    title: String,
    description: String?,
    onClick: () -> Unit
) {
    // Because clickable comes before padding, the tap area and ripple cover the padded area too.
    // The minimum height of 76 dp keeps rows uniform, while 18 dp of vertical padding lets a row
    // with a description grow taller.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .heightIn(min = 76.dp)
            .padding(horizontal = 12.dp, vertical = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(40.dp),
            contentAlignment = Alignment.Center,
        ) {
            // A null content description makes the icon decorative for accessibility. The tint
            // recolors the vector to the theme's primary color, whatever colors the drawable
            // itself holds.
            Image(
                rememberVectorPainter(ImageVector.vectorResource(iconRes)),
                null,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )
        }
        Spacer(modifier = Modifier.size(8.dp))
        // A weight of 1f gives the text column all the width left after the 40 dp icon box and the
        // 8 dp spacer, so long titles wrap instead of pushing the row wider.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                fontSize = 15.sp,
                color = MaterialTheme.colorScheme.onBackground
            )
            // The small text appears only when a description is given; a null one adds nothing
            // below the title.
            description?.let { TextPageSmall(it) }
        }
    }
}
