/*
 * Builds a vertical interaction screen from caller-supplied values: a title, an optional step
 * indicator, a call-to-action line, a centered illustration, a progress bar, success or error
 * messages and a bottom button. Each optional section is shown only when its parameter is
 * non-null, so the caller controls what appears by passing or clearing values on each
 * recomposition. Most sections sit in boxes of fixed height that keep their space even when empty,
 * so the illustration between them does not shift as content comes and goes.
 */
package by.peltelin.avid.android.avidreader.composable.pages

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigOptional
import by.peltelin.avid.android.avidreader.composable.widgets.TitledProgressBar
import by.peltelin.avid.android.avidreader.composable.widgets.ScreenTitle
import by.peltelin.avid.android.avidreader.composable.widgets.StepIndicator
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageDefault
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageSmall
import by.peltelin.avid.android.avidreader.composable.widgets.WaitingIndicator

/**
 * Holds no state of its own; every visible change comes from new arguments. A null optional
 * parameter hides its section, currentStep is read only when totalSteps is non-null, and
 * progressText only when progressValue is non-null.
 */
@Composable
fun PageCardInteract(
    title: String,
    modifier: Modifier = Modifier,
    totalSteps: Int? = null,
    currentStep: Int = 0,
    callToActionText: String? = null,
    successText: String? = null,
    showMicroLoadingPIndicator: Boolean = false,
    errorText: String? = null,
    progressText: String = stringResource(R.string.page_cadr_interact_text_progress),
    progressValue: Float? = null,
    onCancelButton: (() -> Unit)? = null,
    onBackButton: (() -> Unit)? = null
    ) {

    // Only this Column receives the caller's modifier; every child starts from a fresh Modifier,
    // so the height the caller gives here decides how much room the weighted illustration box
    // gets.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // PAGE TITLE
        Box(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // onBackButton is forwarded unchanged, so any back affordance comes from ScreenTitle,
            // not from this layout.
            ScreenTitle(
                text = title,
                onBackPressed = onBackButton
            )
        }

        // STEPS INDICATOR
        if (totalSteps != null) {
            // This Box adds no padding of its own; the 12dp horizontal and 16dp vertical spacing
            // is applied to StepIndicator itself.
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center
            ) {
                // currentStep is passed through without any range check against totalSteps.
                StepIndicator(
                    totalSteps = totalSteps,
                    currentStep = currentStep,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 16.dp)
                )
            }
        }

        // CALL TO ACTION
        Box(
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The enclosing 50dp box is reserved even when callToActionText is null, keeping the
            // sections below at the same vertical position.
            if (callToActionText != null) {
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The spinner and the tertiary-colored recommendation string always accompany
                    // the call-to-action text, so both appear whenever that text is set.
                    WaitingIndicator()
                    Column(
                        modifier = Modifier.padding(start = 12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        TextPageDefault(callToActionText)
                        TextPageSmall(
                            stringResource(R.string.page_cadr_interact_text_recomendation),
                            color = MaterialTheme.colorScheme.tertiary
                        )
                    }
                }
            }
        }

        // INTERACT CARD
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The drawable is fixed and not a parameter; ContentScale.Fit scales it to fit inside
            // the 250dp square while keeping its aspect ratio. A null contentDescription leaves it
            // out of accessibility services.
            Image(
                painter = painterResource(id = R.drawable.idc_read_img5),
                contentDescription = null,
                modifier = Modifier.size(250.dp),
                contentScale = ContentScale.Fit
            )
        }

        // PROGRESS BAR
        Box(
            modifier = Modifier.height(40.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // A null progressValue hides the bar, but the 40dp box still takes its height; the
            // value is handed to TitledProgressBar unchecked.
            if (progressValue != null) {
                Spacer(modifier = Modifier.height(16.dp))
                TitledProgressBar(
                    modifier = Modifier.padding(horizontal = 12.dp),
                    title = progressText,
                    progress = progressValue
                )
            }
        }

        // SUCCESS & ERROR TEXT
        Box(
            modifier = Modifier
                .height(60.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // The 60dp box holding both messages keeps its height even when neither successText
            // nor errorText is set.
            if (successText != null) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // showMicroLoadingPIndicator only has an effect while successText is
                        // non-null; it swaps the success icon for a 16dp spinner followed by a
                        // 16dp gap.
                        if (showMicroLoadingPIndicator) {
                            WaitingIndicator(
                                modifier = Modifier.size(16.dp)
                            )
                            Spacer(modifier = Modifier.width(16.dp))
                        } else {
                            // The 4dp end padding is applied after size, so it is taken out of the
                            // 16dp square and the icon itself draws within 12dp of width.
                            Icon(
                                imageVector = ImageVector.vectorResource(id = R.drawable.ic_success),
                                contentDescription = "Success",
                                tint = MaterialTheme.colorScheme.primary,
                                modifier = Modifier
                                    .size(16.dp)
                                    .padding(end = 4.dp)
                            )
                        }
                        TextPageDefault(
                            successText,
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
            // errorText is also read by the bottom button, where a non-null value changes its
            // label.
            if (errorText != null) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Uses the same 16dp size with 4dp inner padding as the success icon, so
                        // either message starts with a glyph of the same width.
                        Icon(
                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_warning),
                            contentDescription = "Error",
                            tint = MaterialTheme.colorScheme.error,
                            modifier = Modifier
                                .size(16.dp)
                                .padding(end = 4.dp)
                        )
                        TextPageDefault(
                            errorText,
                            color = MaterialTheme.colorScheme.error
                        )
                    }
                }
            }
        }

        // CANCEL / BACK BUTTON
        Spacer(Modifier.height(20.dp))
        // The 80dp box, after the 20dp spacer, keeps the bottom area the same height whether or
        // not a button is shown.
        Box(modifier = Modifier.height(80.dp), contentAlignment = Alignment.Center) {
            if (onCancelButton != null) {
                // The label reads back when errorText is non-null and cancel otherwise, but both
                // call the same onCancelButton, so the caller must use its own error state to tell
                // the two actions apart.
                ButtonBigOptional(
                    text = stringResource(if (errorText != null) R.string.page_cadr_interact_button_back
                                            else                    R.string.page_cadr_interact_button_cancel),
                    onClick = onCancelButton,
                    modifier = Modifier.padding(horizontal = 12.dp),
                )
            }
        }
    }
}
