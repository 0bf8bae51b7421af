/*
 * Renders the settings screen that lists certificate revocation lists (CRLs) and certificates,
 * using a view model obtained through Hilt. It collects the view model's UI state in a
 * lifecycle-aware way and calls onLaunchScreen once when the screen enters composition. Both the
 * system back gesture and the title's back arrow go to handleBack. CRLs get a text summary from
 * VerbalDescription and then rows sorted by name; while the CRL list is null a waiting indicator
 * shows instead. Certificate cards follow in state order, and tapping any row passes its name to
 * handleClick.
 */
package by.peltelin.avid.android.avidreader.features.settings.certs

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.LogScreenOpening
import by.peltelin.avid.android.avidreader.composable.widgets.ScreenTitle
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageDefault
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageSmall
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageTitle
import by.peltelin.avid.android.avidreader.composable.widgets.WaitingIndicator
import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions
import by.peltelin.avid.android.avidreader.terminal.ComplexCrlStatus
import by.peltelin.avid.android.avidreader.terminal.CrlLocalStatusInfo
import by.peltelin.avid.android.avidreader.ui.theme.CertLoadingStatusError
import by.peltelin.avid.android.avidreader.ui.theme.CertLoadingStatusLoaded
import by.peltelin.avid.android.avidreader.ui.theme.CertLoadingStatusLoading

/**
 * When no view model is passed in, the default expression runs on every composition, so
 * setNavActions is applied to the Hilt-scoped instance each time, not only when it is created.
 */
@Composable
fun SettingsCertificatesScreen(
    navActions: SettingsNavActions,
    viewModel: SettingsCertificatesViewModel = hiltViewModel<SettingsCertificatesViewModel>().also { it.setNavActions(navActions) }
) {
    LogScreenOpening("SettingsCertificatesScreen")
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // A constant key makes the effect start only when the screen enters composition, not on
    // recompositions; leaving and re-entering composition runs onLaunchScreen again.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    // While this screen is composed, the system back action is intercepted and sent to the same
    // handleBack used by the title arrow.
    BackHandler {
        viewModel.handleBack()
    }

    // Every row is composed eagerly inside one scrolling column, since both lists are built with
    // forEach.
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        Spacer(Modifier.height(20.dp))

        ScreenTitle(stringResource(R.string.settings_certs_titile), onBackPressed = {
            viewModel.handleBack()
        })

        Spacer(Modifier.height(24.dp))

        Box(modifier = Modifier.padding(horizontal = 12.dp), contentAlignment = Alignment.TopStart) {
            TextPageDefault(stringResource(R.string.settings_crls_subtitile))
        }
        Spacer(Modifier.height(12.dp))

        // uiState is a delegated property, so the null check must be made on a local val for the
        // smart cast to work.
        val crls = uiState.crls
        // An empty list is not treated as loading: all() on an empty list is true, so the all-OK
        // summary shows with no rows.
        if (crls != null) {
            VerbalDescription(crls)
            Spacer(Modifier.height(16.dp))

            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The sort makes a new list on each recomposition, so names B, A show as A, B
                // whatever order the state holds.
                crls.sortedBy { it.name }.forEach { rs ->
                    CrlListItem(
                        name = rs.name,
                        status = rs.cStatus,
                        loadedBytes = rs.loadedBytes,
                        totalBytes = rs.totalBytes,
                        errorMessage = rs.error,
                        lastUpdateDate = rs.lastUpdateTime,
                        onClick = viewModel::handleClick
                    )
                }
            }
        } else {
            // The fixed 96dp height keeps the space stable until the CRL list arrives.
            Box(Modifier.fillMaxWidth().height(96.dp), contentAlignment = Alignment.Center) {
                WaitingIndicator(Modifier.size(48.dp))
            }
        }

        Spacer(Modifier.height(24.dp))

        Box(modifier = Modifier.padding(horizontal = 12.dp), contentAlignment = Alignment.TopStart) {
            TextPageDefault(stringResource(R.string.settings_certs_subtitile))
        }
        Spacer(Modifier.height(12.dp))

        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Every certificate card shows the same loaded label, whatever its data, and cards
            // keep the order given by the state.
            uiState.certs.forEach { rs ->
                CertListItem(
                    name = rs.name,
                    dateNotBefore = rs.notBeforeString,
                    dateNotAfter = rs.notAfterString,
                    status = stringResource(R.string.settings_crls_cert_status_loaded),
                    onClick = viewModel::handleClick
                )
            }
        }

        Spacer(Modifier.height(12.dp))
    }
}

/**
 * Each check below runs on its own, so several messages can stack up. For example, TOTALLY_OK plus
 * DOWNLOADING skips the all-OK line, shows the not-loaded line, then adds the unavailable-features
 * warning.
 */
@Composable
fun VerbalDescription(items: List<CrlLocalStatusInfo>) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Set when some CRLs are missing or outdated, so some features may be unavailable
        var possibleUnavailable = false
        // These statuses count as usable; a failed update still leaves an earlier list in this
        // set.
        val threeGoodCodes = listOf(
            ComplexCrlStatus.TOTALLY_OK,
            ComplexCrlStatus.UPDATING,
            ComplexCrlStatus.UPDATING_ERROR
        )
        // A single item with any other status suppresses this header.
        if (items.all { it.cStatus in threeGoodCodes }) {
            val threeGoodCodesDescriptionRes =
                if (items.any { it.cStatus == ComplexCrlStatus.UPDATING_ERROR }) {
                    R.string.settings_crls_verbal_description_ok_but_upd_errors
                } else {
                    R.string.settings_crls_verbal_description_all_ok
                }

            TextPageTitle(
                stringResource(threeGoodCodesDescriptionRes),
                color = CertLoadingStatusLoaded
            )
        }

        if (items.any { it.cStatus in listOf(ComplexCrlStatus.NOT_LOADED_YET, ComplexCrlStatus.DOWNLOADING) }) {
            possibleUnavailable = true
            TextPageTitle(
                stringResource(R.string.settings_crls_verbal_description_not_loaded_yet),
                color = CertLoadingStatusLoading
            )
        }
        // These messages use the text style's default colour, unlike the coloured lines above.
        if (items.any { it.cStatus in listOf(ComplexCrlStatus.DOWNLOADING_ERROR, ComplexCrlStatus.OUTDATED_ERROR) }) {
            possibleUnavailable = true
            TextPageTitle(
                stringResource(R.string.settings_crls_verbal_description_loading_errors)
            )
        }
        if (items.any { it.cStatus in listOf(ComplexCrlStatus.OUTDATED, ComplexCrlStatus.OUTDATED_UPDATING) }) {
            possibleUnavailable = true
            TextPageTitle(
                stringResource(R.string.settings_crls_verbal_description_update_require)
            )
        }
        // The warning always comes last, after whichever problem lines triggered it.
        if (possibleUnavailable) {
            TextPageTitle(
                stringResource(R.string.settings_crls_verbal_description_unavailable_features),
                color = CertLoadingStatusError
            )
        }
    }
}

/**
 * Builds one certificate card. The name passed to onClick is the card's display name.
 */
@Composable
fun CertListItem(
    name: String,
    dateNotBefore: String,
    dateNotAfter: String,
    status: String,
    onClick: (name: String) -> Unit
) {
    // The order of modifiers matters: padding before clip puts the margin outside the rounded
    // card, and clickable after clip keeps the touch ripple inside the rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .clickable { onClick(name) },
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            TextPageSmall(name, color = MaterialTheme.colorScheme.tertiary)
            // The date strings are placed into formatted resource strings as they are given, with
            // no parsing.
            TextPageSmall(stringResource(R.string.settings_crls_cert_date_valid_not_before, dateNotBefore))
            TextPageSmall(stringResource(R.string.settings_crls_cert_date_valid_not_after, dateNotAfter))
            TextPageSmall(status, color = CertLoadingStatusLoaded)
        }
    }
}
