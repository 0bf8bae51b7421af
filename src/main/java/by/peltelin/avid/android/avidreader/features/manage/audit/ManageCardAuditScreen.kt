/*
 * Shows a card's audit log as a screen of operation names with how many times each was run. The
 * screen gets its view model from Hilt and hands it the navigation actions. It asks the view model
 * to load data once on entry and collects its UI state. When no log is present it shows a centred
 * placeholder. Otherwise AuditLog draws the total, a fixed header and a scrollable list of rows.
 */
package by.peltelin.avid.android.avidreader.features.manage.audit

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.widgets.DividerLine
import by.peltelin.avid.android.avidreader.composable.widgets.ScreenTitle
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageDefault
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageDefaultBold
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavActions

@Composable
fun ManageCardAuditScreen(
    navActions: ManageCardNavActions,
    viewModel: ManageCardAuditViewModel = hiltViewModel<ManageCardAuditViewModel>().apply {
        // This is part of the default argument, so it runs on every call of this composable and
        // keeps the view model pointed at the current navActions.
        this.navActions = navActions
    }
) {

    LogScreenOpening("ManageCardAuditScreen")

    // Collection follows the lifecycle, and each new state value recomposes the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Function triggered by launching screen
    LaunchedEffect(Unit) {
        // Keying on Unit runs this once when the screen enters composition, not on each
        // recomposition.
        viewModel.onLaunchScreen()
    }

    // Navigation back button handling
    BackHandler {
        // The system back gesture and the title's back arrow both call handleBack, so back
        // behaviour is decided in one place in the view model.
        viewModel.handleBack()
    }

    /* UI */
    Column(
        modifier = Modifier
    ) {

        // Screen title frame
        Spacer(modifier = Modifier.height(20.dp))
        ScreenTitle(
            text = "Журнал аудита",
            onBackPressed = {
                viewModel.handleBack()
            },
        )
        Spacer(modifier = Modifier.height(10.dp))

        // A null auditLog means there is nothing to show, so the else branch draws the no-data
        // text instead of the list.
        if (uiState.auditLog != null)
            AuditLog(
                audit = uiState.auditLog!!,
                modifier = Modifier.padding(horizontal = 12.dp)
            )
        else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                TextPageDefault(stringResource(R.string.manage_audit_screen_no_data))
            }
        }
    }
}

@Composable
fun AuditLog(audit: ManageCardAuditUiState.AuditLogInfo, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        // The total comes from operationCount, not from the size of operations, so the two figures
        // can differ.
        TextPageDefault(text = stringResource(R.string.manage_audit_screen_total_operations, audit.operationCount))
        Spacer(modifier = Modifier.height(20.dp))

        // The header uses the same half-and-half weights and alignments as the rows below, so each
        // heading sits over its column.
        Row() {
            Box(
                modifier = Modifier.weight(0.5f),
                contentAlignment = Alignment.BottomStart
            ) {
                TextPageDefaultBold(stringResource(R.string.manage_audit_screen_operation))
            }
            Box(
                modifier = Modifier.weight(0.5f),
                contentAlignment = Alignment.Center
            ) {
                TextPageDefaultBold(stringResource(R.string.manage_audit_screen_execution_number))
            }
        }
        Spacer(modifier = Modifier.height(12.dp))

        // Only this inner column scrolls, so the title, total and header stay in place while the
        // operations move.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
        ) {

            audit.operations.forEachIndexed { index, operation ->
                Column {
                    Row(
                        modifier = Modifier.padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Операция
                        Box(
                            modifier = Modifier.weight(0.5f),
                            contentAlignment = Alignment.BottomStart,

                            ) {
                            TextPageDefault(text = operation.name)
                        }

                        // Кол-во запусков
                        Box(
                            modifier = Modifier.weight(0.5f),
                            contentAlignment = Alignment.Center
                        ) {
                            TextPageDefault(text = operation.count.toString())
                        }
                    }

                    // Dividers go only between rows. With 3 operations they follow indices 0 and 1
                    // but not 2, and an empty list draws no rows or dividers.
                    if (index != audit.operations.size - 1) {
                        DividerLine(modifier = Modifier.padding(horizontal = 0.dp))
                    }
                }
            }
        }

    }
}
