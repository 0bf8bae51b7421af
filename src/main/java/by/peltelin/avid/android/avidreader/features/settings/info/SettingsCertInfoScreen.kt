/*
 * Shows the details of one certificate and its CRL, taken from a Hilt view model's state: a CRL
 * status item, the issuer and subject name fields, validity and CRL update dates, the file name,
 * and an optional update button. The screen collects `uiState`, asks the view model to load once
 * on entry, and sends back and update clicks to the view model. Each block is drawn only when its
 * state field is non-null, so a partly filled state gives a shorter page. `CertInfoItem` draws
 * every label/value row in the same two-column layout.
 */
package by.peltelin.avid.android.avidreader.features.settings.info

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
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
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigOptional
import by.peltelin.avid.android.avidreader.composable.widgets.DividerLine
import by.peltelin.avid.android.avidreader.composable.widgets.ScreenTitle
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageDefault
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageSmall
import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions
import by.peltelin.avid.android.avidreader.features.settings.certs.CrlListItem
import by.peltelin.avid.android.avidreader.terminal.ComplexCrlStatus

/**
 * The default `viewModel` is evaluated on every call made without that argument, so
 * `setNavActions` runs again on each recomposition. `hiltViewModel` returns the instance held by
 * the current ViewModelStoreOwner, so every call reaches that same instance.
 */
@Composable
fun SettingsCertInfoScreen(
    navActions: SettingsNavActions,
    viewModel: SettingsCertInfoViewModel = hiltViewModel<SettingsCertInfoViewModel>()
        .apply { setNavActions(navActions) }
) {
    LogScreenOpening(screenName = "SettingsCertInfoScreen")
    // Collection pauses while the lifecycle is below STARTED. Because of the `by` delegate,
    // reading any `uiState` field below ties that part of the UI to recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The key is the constant `Unit`, so `onLaunchScreen` runs once each time this screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.onLaunchScreen()
    }

    val scrollState = rememberScrollState()

    // The Box is the scroll container and holds both the Column and the update button. The button
    // is a sibling of the Column, so it is drawn over the Column's content rather than placed
    // after it.
    Box(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(scrollState)) {
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth()
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            ScreenTitle(
                text = stringResource(R.string.settings_certs_titile),
                onBackPressed = { viewModel.handleBack() }
            )
            // `onClick` is null, so the CRL item here only shows status, download progress, error
            // and last update, and cannot be clicked. The 24dp gap follows only when a CRL is
            // present.
            uiState.crl?.let { crl ->
                CrlListItem(
                    name = crl.name,
                    status = crl.cStatus,
                    loadedBytes = crl.loadedBytes,
                    totalBytes = crl.totalBytes,
                    errorMessage = crl.error,
                    lastUpdateDate = crl.lastUpdateTime,
                    onClick = null,
                )
                Spacer(modifier = Modifier.height(24.dp))
            }

            // The subtitle appears if any one of issuer, subject or file name is present. Dates
            // alone do not bring it up.
            if (uiState.issuer != null || uiState.subject != null || uiState.fileName != null) {
                Box(modifier = Modifier.padding(horizontal = 12.dp)) {
                    TextPageDefault(
                        text = stringResource(R.string.settings_certs_subtitile)
                    )
                }
            }
            // This spacer is outside the condition, so the 12dp gap stays even when no subtitle is
            // shown.
            Spacer(modifier = Modifier.height(12.dp))
            uiState.issuer?.let { issuer ->
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The empty value makes this row a section heading that still uses the
                    // two-column layout, with its right half left blank.
                    CertInfoItem(R.string.settings_cert_info_issuer, "")
                    issuer.commonName?.let {
                        CertInfoItem(R.string.settings_cert_info_common_name, it)
                    }
                    issuer.organization?.let {
                        CertInfoItem(R.string.settings_cert_info_organization, it)
                    }
                    issuer.organizationalUnit?.let {
                        CertInfoItem(R.string.settings_cert_info_organization_unit, it)
                    }
                    issuer.locality?.let {
                        CertInfoItem(R.string.settings_cert_info_locality, it)
                    }
                    issuer.stateOrProvince?.let {
                        CertInfoItem(R.string.settings_cert_info_state_or_province, it)
                    }
                    issuer.country?.let {
                        CertInfoItem(R.string.settings_cert_info_country, it)
                    }
                    issuer.domainComponent?.let {
                        CertInfoItem(R.string.settings_cert_info_domain, it)
                    }
                    issuer.streetAddress?.let {
                        CertInfoItem(R.string.settings_cert_info_street, it)
                    }
                    issuer.emailAddress?.let {
                        CertInfoItem(R.string.settings_cert_info_email, it)
                    }
                }
                // The divider closes the issuer block and is drawn only when an issuer exists.
                DividerLine(modifier = Modifier.padding(vertical = 12.dp))
            }
            // The subject block repeats the issuer's field order and labels, so the two blocks
            // line up for comparison.
            uiState.subject?.let { subject ->
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    CertInfoItem(R.string.settings_cert_info_subject, "")
                    subject.commonName?.let {
                        CertInfoItem(R.string.settings_cert_info_common_name, it)
                    }
                    subject.organization?.let {
                        CertInfoItem(R.string.settings_cert_info_organization, it)
                    }
                    subject.organizationalUnit?.let {
                        CertInfoItem(R.string.settings_cert_info_organization_unit, it)
                    }
                    subject.locality?.let {
                        CertInfoItem(R.string.settings_cert_info_locality, it)
                    }
                    subject.stateOrProvince?.let {
                        CertInfoItem(R.string.settings_cert_info_state_or_province, it)
                    }
                    subject.country?.let {
                        CertInfoItem(R.string.settings_cert_info_country, it)
                    }
                    subject.domainComponent?.let {
                        CertInfoItem(R.string.settings_cert_info_domain, it)
                    }
                    subject.streetAddress?.let {
                        CertInfoItem(R.string.settings_cert_info_street, it)
                    }
                    subject.emailAddress?.let {
                        CertInfoItem(R.string.settings_cert_info_email, it)
                    }
                }

                DividerLine(modifier = Modifier.padding(vertical = 12.dp))
            }
            // The dates arrive as ready-formatted strings, and each row is left out on its own
            // when its string is null. The first two are certificate validity bounds; the next two
            // are CRL update times.
            uiState.certNotBeforeDateString?.let {
                CertInfoItem(R.string.settings_cert_info_date_not_before, it)
            }
            uiState.certNotAfterDateString?.let {
                CertInfoItem(R.string.settings_cert_info_date_not_after, it)
            }
            uiState.crlThisUpdateDateString?.let {
                CertInfoItem(R.string.settings_cert_info_date_this_update, it)
            }
            uiState.crlNextUpdateDateString?.let {
                CertInfoItem(R.string.settings_cert_info_date_next_update, it)
            }
            // Placing the divider inside this `let` means it appears only together with the file
            // name row.
            uiState.fileName?.let {
                DividerLine(modifier = Modifier.padding(vertical = 12.dp))
                CertInfoItem(R.string.settings_cert_info_file_name, it)
            }
        }
        // When `crl` is null, `cStatus` is null and the list does not contain it, so the button is
        // enabled. For example, status `DOWNLOADING` gives `contains` true and `updEnabled` false.
        if (uiState.showUpdateButton) {
            // The update button is disabled while the CRL is being loaded
            val updEnabled = !listOf(
                ComplexCrlStatus.UPDATING,
                ComplexCrlStatus.DOWNLOADING,
                ComplexCrlStatus.OUTDATED_UPDATING
            ).contains(uiState.crl?.cStatus)
            // A null `lastUpdateTime`, which includes the case where `crl` itself is null, selects
            // the reload label. Any recorded update time selects the update label.
            val updTextResId = if (uiState.crl?.lastUpdateTime == null) {
                R.string.settings_crls_cert_button_reload
            } else {
                R.string.settings_crls_cert_button_update
            }
            // The click is passed straight to the view model. The only guard here is `enabled`, so
            // a click is blocked only by the three in-progress statuses.
            ButtonBigOptional(
                text = stringResource(updTextResId),
                onClick = { viewModel.onUpdateCrlButtonClick() },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(12.dp),
                enabled = updEnabled,
            )
        }
    }
}

/**
 * Shows one label and value pair. Both halves have weight 1f, so the label and the value each take
 * exactly half the row width, whatever their lengths. The label uses the theme's tertiary color
 * and the value the default text color.
 */
@Composable
fun CertInfoItem(
    @StringRes nameResId: Int,
    value: String,
) {
    // This 12dp is added to the Column's own 12dp, so rows sit 24dp from the screen edge, level
    // with the padded subtitle.
    Row(modifier = Modifier.padding(horizontal = 12.dp)) {
        Box(modifier = Modifier.weight(1f)) {
            TextPageSmall(
                text = stringResource(nameResId),
                color = MaterialTheme.colorScheme.tertiary,
            )
        }
        Box(modifier = Modifier.weight(1f)) {
            TextPageSmall(
                text = value,
            )
        }
    }
}
