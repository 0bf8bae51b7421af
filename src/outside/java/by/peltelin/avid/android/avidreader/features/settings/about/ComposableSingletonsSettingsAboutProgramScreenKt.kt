/*
 * Keeps two composable icon lambdas as single static instances so callers reuse the same objects
 * instead of creating new ones.
 */
package by.peltelin.avid.android.avidreader.features.settings.about

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import by.peltelin.avid.android.avidreader.R

object ComposableSingletonsSettingsAboutProgramScreenKt {

    /**
     * Draws the copy icon, labelled "Copy Icon" for accessibility.
     */
    @JvmField
    val `lambda-1` : @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_action_copy),
            contentDescription = "Copy Icon"
        )
    }

    /**
     * Draws the settings icon, with "Config" passed positionally as its content description.
     */
    @JvmField
    val `lambda-2` : @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.idc_settings),
            "Config"
        )
    }
}
