/*
 * Opens a deep link string with whatever activity handles ACTION_VIEW for it, and reports whether
 * a launch was attempted.
 */
package by.peltelin.avid.android.avidreader.usecases.app

import android.content.Context
import android.content.Intent
import android.net.Uri

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class GoToDeepLink @Inject constructor(
    @ApplicationContext
    private val context: Context
) {
    operator fun invoke(deeplink: String?): Boolean {
        val uri = deeplink?.let { Uri.parse(it) }?.also { uri ->
            Intent(Intent.ACTION_VIEW, uri).also {
                // Needed because the application context is not an activity and has no task of its
                // own.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(it)
            }
        }
        // False only for a null link; true once startActivity returns without throwing.
        return uri != null
    }
}
