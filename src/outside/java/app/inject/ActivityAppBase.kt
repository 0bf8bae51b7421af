package app.inject

import app.mainactions.AppActivity
import by.peltelin.avid.android.avidreader.app.AvApp

/**
 * Base class that holds [AppActivity] and provides [ctxActivityApp].
 */
abstract class ActivityAppBase(
    val activity: AppActivity
) : AppVersionProvider(activity) {
    /**
     * Throws ClassCastException if the application is not an AvApp.
     */
    val ctxActivityApp: AvApp get() = activity.application as AvApp
}
