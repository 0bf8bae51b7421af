/*
 * Lays out a screen heading as one vertically centered row, with an optional back button followed
 * by the title text. The title takes whatever width is left.
 */
package by.peltelin.avid.android.avidreader.composable.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import by.peltelin.avid.android.avidreader.R

/**
 * The color defaults to the theme's onBackground and is passed unchanged to TextPageTitle.
 */
@Composable
fun ScreenTitle(
    text: String,
    onBackPressed: (() -> Unit)? = null,
    color: Color = MaterialTheme.colorScheme.onBackground
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back button is shown only when a callback is given. With null, the title starts at
        // the row's leading edge.
        if (onBackPressed != null) {
            IconButton(onClick = onBackPressed) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_action_back),
                    contentDescription = "Back"
                )
            }
        }
        // weight(1f) gives the title box all width remaining after the button, and the text is
        // pinned to the box's top-start corner.
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            TextPageTitle(text, color)
        }
    }
}
