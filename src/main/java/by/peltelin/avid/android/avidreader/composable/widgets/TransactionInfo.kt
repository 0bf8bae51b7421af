package by.peltelin.avid.android.avidreader.composable.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The details of a request on the info screens: each pair is a label and its value, shown in list order.
 */
@Composable
fun TransactionInfo(info: List<Pair<String, String>>, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth()) {
        info.forEach { (label, value) ->
            TextPageSmall(label)
            TextPageDefault(value)
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
