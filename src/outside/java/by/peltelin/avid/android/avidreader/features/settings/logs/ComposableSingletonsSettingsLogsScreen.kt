package by.peltelin.avid.android.avidreader.features.settings.logs

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import by.peltelin.avid.android.avidreader.R

/**
 * @suppress
 */
internal object ComposableSingletonsSettingsLogsScreenKt {
  // Download icon tinted with the theme's primary color
  internal val lambda1: @Composable () -> Unit = {
    Icon(
      imageVector = ImageVector.vectorResource(R.drawable.ic_action_download),
      contentDescription = "Download Icon",
      tint = MaterialTheme.colorScheme.primary
    )
  }
}
