/*
 * Shows an error page as one column, with a warning icon and the centred message in the middle of
 * the free space and a cancel button near the bottom. The caller passes the message, the cancel
 * action and the outer modifier, which sets the height that the weighted spacers share.
 */
package by.peltelin.avid.android.avidreader.composable.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigOptional
import by.peltelin.avid.android.avidreader.composable.widgets.TextPageTitle

@Composable
fun PageError(text: String,
              onCancel: () -> Unit,
              modifier: Modifier = Modifier)
{
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // This spacer and the one after the title split the leftover height equally, so the icon
        // and title sit midway between the top and the button.
        Spacer(modifier = Modifier.weight(1f, true))

        Icon(
            modifier = Modifier.size(28.dp),
            imageVector = ImageVector.vectorResource(R.drawable.ic_warning),
            contentDescription = "Error",
            tint = MaterialTheme.colorScheme.error
        )

        Spacer(Modifier.height(20.dp))

        TextPageTitle(text, textAlign = TextAlign.Center)

        Spacer(modifier = Modifier.weight(1f, true))

        ButtonBigOptional(
            text = stringResource(R.string.page_error_button_cancel),
            onClick = onCancel
        )

        // A fixed gap keeps the button off the bottom edge.
        Spacer(Modifier.height(46.dp))
    }
}
