/*
 * Logs a screen opening once per screen name, so recompositions with the same name add no entries.
 */
package by.peltelin.avid.android.avidreader.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import by.peltelin.avid.android.avidreader.logging.Logging

@Composable
fun LogScreenOpening(screenName: String) {
    LaunchedEffect(screenName) {
        Logging.logScreen(screenName)
    }
}
