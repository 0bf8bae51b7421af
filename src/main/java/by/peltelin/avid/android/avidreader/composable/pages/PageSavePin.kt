/*
 * Stateless Compose screen that asks whether to save a PIN, showing a title, a centred
 * illustration and two stacked buttons. It holds no state and forwards each button press to the
 * caller's callbacks, so the caller decides what saving or discarding does.
 */
package by.peltelin.avid.android.avidreader.composable.pages

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigOptional
import by.peltelin.avid.android.avidreader.composable.widgets.ButtonBigPrimary

/**
 * The modifier applies only to the outer Column. The title is displayed as given, at 20sp.
 */
@Composable
fun PageSavePin(
    modifier: Modifier = Modifier,
    title: String,
    onConfirmSaveClick: () -> Unit,
    onDiscardSaveClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            fontSize = 20.sp,
        )

        // weight(1f) gives this Box all the height left after the title and buttons, which centres
        // the image and pushes both buttons to the bottom.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_pin_save),
                contentDescription = null,
            )
        }

        ButtonBigPrimary(
            text = stringResource(id = R.string.page_save_pin_button_confirm),
            onClick = onConfirmSaveClick,
        )

        // Fixed 16dp gap separating the confirm button from the discard button.
        Spacer(modifier = Modifier.height(16.dp))

        ButtonBigOptional(
            text = stringResource(id = R.string.page_save_pin_button_discard),
            onClick = onDiscardSaveClick,
        )
    }
}
