/*
 * Draws one CRL entry as a white rounded card with its name, its last update date and any error,
 * plus a status row. The caller passes every value already resolved, so the card keeps no state of
 * its own and simply redraws from its parameters. The status enum picks both a label and a colour.
 * The three in-progress statuses add a small spinner and, when both byte counts are known, a
 * whole-number percentage.
 */
package by.peltelin.avid.android.avidreader.features.settings.certs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageSmall
import by.peltelin.avid.android.avidreader.composable.widgets.WaitingIndicator
import by.peltelin.avid.android.avidreader.terminal.ComplexCrlStatus
import by.peltelin.avid.android.avidreader.ui.theme.CertLoadingStatusLoaded
import by.peltelin.avid.android.avidreader.ui.theme.CertLoadingStatusLoading

@Composable
fun CrlListItem(
    name: String,
    status: ComplexCrlStatus?,
    loadedBytes: Long?,
    totalBytes: Long?,
    errorMessage: String?,
    lastUpdateDate: String?,
    onClick: ((String) -> Unit)?
) {
    // Modifier order matters here: padding comes before clip and background, so the 12 dp margin
    // stays outside the white card, and clip comes before background so the white fill takes the
    // rounded shape. With a null onClick the card is not clickable, and the lambda only passes the
    // entry's name back to the caller.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .clickable(enabled = onClick != null, onClick = { onClick?.invoke(name) })
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            TextPageSmall(
                text = name,
                color = MaterialTheme.colorScheme.tertiary
            )
            // A null lastUpdateDate puts the not-loaded-yet text into the date template in place
            // of a date.
            TextPageSmall(
                text = stringResource(
                    R.string.settings_crls_cert_date_this_update, lastUpdateDate
                        ?: stringResource(R.string.settings_crls_cert_status_not_loaded_yet)
                )
            )
            // The error line is drawn only when errorMessage is non-null, so the column takes up
            // no space for it otherwise.
            errorMessage?.let { message ->
                TextPageSmall(
                    text = stringResource(R.string.settings_crls_cert_error, message),
                    color = MaterialTheme.colorScheme.error
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                status?.let {
                    // The when has no else branch, so each ComplexCrlStatus value it handles gets
                    // its own string resource, and a new enum value will not compile until it gets
                    // one here.
                    val statusText = when (it) {
                        ComplexCrlStatus.NOT_LOADED_YET ->
                            stringResource(R.string.settings_crls_cert_status_not_loaded_yet)
                        ComplexCrlStatus.DOWNLOADING_ERROR ->
                            stringResource(R.string.settings_crls_cert_status_loading_error)
                        ComplexCrlStatus.DOWNLOADING ->
                            stringResource(R.string.settings_crls_cert_status_loading)
                        ComplexCrlStatus.TOTALLY_OK ->
                            stringResource(R.string.settings_crls_cert_status_loaded)
                        ComplexCrlStatus.UPDATING ->
                            stringResource(R.string.settings_crls_cert_status_updating)
                        ComplexCrlStatus.UPDATING_ERROR ->
                            stringResource(R.string.settings_crls_cert_status_updating_error)
                        ComplexCrlStatus.OUTDATED ->
                            stringResource(R.string.settings_crls_cert_status_outdated)
                        ComplexCrlStatus.OUTDATED_UPDATING ->
                            stringResource(R.string.settings_crls_cert_status_outdated_updating)
                        ComplexCrlStatus.OUTDATED_ERROR ->
                            stringResource(R.string.settings_crls_cert_status_outdated_error)
                    }
                    // Colours follow three groups: error colour, the loading colour for
                    // DOWNLOADING, UPDATING and OUTDATED_UPDATING, and the loaded colour for
                    // TOTALLY_OK and UPDATING_ERROR.
                    val statusColor = when (it) {
                        ComplexCrlStatus.NOT_LOADED_YET -> MaterialTheme.colorScheme.error
                        ComplexCrlStatus.DOWNLOADING_ERROR -> MaterialTheme.colorScheme.error
                        ComplexCrlStatus.DOWNLOADING -> CertLoadingStatusLoading
                        ComplexCrlStatus.TOTALLY_OK -> CertLoadingStatusLoaded
                        ComplexCrlStatus.UPDATING -> CertLoadingStatusLoading
                        ComplexCrlStatus.UPDATING_ERROR -> CertLoadingStatusLoaded
                        ComplexCrlStatus.OUTDATED -> MaterialTheme.colorScheme.error
                        ComplexCrlStatus.OUTDATED_UPDATING -> CertLoadingStatusLoading
                        ComplexCrlStatus.OUTDATED_ERROR -> MaterialTheme.colorScheme.error
                    }
                    TextPageSmall(statusText, statusColor)
                }
                Spacer(Modifier.width(24.dp))
                // The spinner is shown only for the three statuses that mean a transfer is
                // running, and these are the same three that use the loading colour above.
                if (
                    status == ComplexCrlStatus.OUTDATED_UPDATING ||
                    status == ComplexCrlStatus.UPDATING || status == ComplexCrlStatus.DOWNLOADING
                ) {
                    WaitingIndicator(
                        modifier = Modifier.size(12.dp),
                        color = CertLoadingStatusLoading,
                        strokeWidth = 1.dp
                    )
                    // The percentage needs both counts; if either one is null, only the spinner is
                    // shown.
                    if (loadedBytes != null && totalBytes != null) {
                        Spacer(Modifier.width(6.dp))
                        // Long integer division truncates the result: 512 loaded of 2048 total
                        // gives 512*100/2048 = 25, shown as "25%", and 2047 of 2048 gives 99, so
                        // the text reaches 100% only when loadedBytes equals totalBytes.
                        TextPageSmall(
                            text = "${loadedBytes * 100 / totalBytes}%",
                            color = CertLoadingStatusLoading
                        )
                    }
                }
            }
        }
    }
}
