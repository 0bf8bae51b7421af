/*
 * Builds a loading screen that stacks a waiting indicator and a centered title in the free upper
 * space, with a cancel button fixed above the bottom edge that hands clicks to onCancel.
 */
package by.peltelin.avid.android.avidreader.composable.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigOptional
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageTitle
import by.peltelin.avid.android.avidreader.composable.widgets.WaitingIndicator

@Composable
fun PageLoading(onCancel: () -> Unit,
                modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This and the later weight(1f) spacer share the leftover height equally, so the indicator
        // and title stay vertically centered between the top and the button.
        Spacer(modifier = Modifier.weight(1f))

        WaitingIndicator()

        Spacer(modifier = Modifier.height(20.dp))

        TextPageTitle(
            text = stringResource(R.string.page_loading_text),
            textAlign = TextAlign.Center)

        Spacer(modifier = Modifier.weight(1f))

        // onCancel is passed positionally as the second argument.
        ButtonBigOptional(text = stringResource(R.string.page_loading_button_cancel), onCancel)

        // A fixed 46dp gap keeps the button from touching the bottom edge.
        Spacer(modifier = Modifier.height(46.dp))
    }
}
