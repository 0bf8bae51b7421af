package by.peltelin.avid.android.avidreader.composable.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The details of a request (auth or sign info screens): each row its label in small text over its
 * value, the rows in the given order; a row without a value is left out. The first commit names this widget but does not hold it.
 */
@Composable
fun TransactionInfo(
    infoRows: List<Pair<String, String?>>,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        infoRows.filter { it.second != null }.forEachIndexed { index, (label, value) ->
            if (index > 0) Spacer(modifier = Modifier.height(12.dp))
            TextPageSmall(label, color = MaterialTheme.colorScheme.tertiary)
            Spacer(modifier = Modifier.height(4.dp))
            TextPageDefault(value.orEmpty())
        }
    }
}
