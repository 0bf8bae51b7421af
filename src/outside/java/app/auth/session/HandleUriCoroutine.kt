/*
 * Suspending wrapper handing the URI to sessionApiClient.r0 on this owner.
 */
package app.auth.session

import android.net.Uri

suspend fun SessionOwner.handleUriCoroutine(uri: Uri) {
    sessionApiClient.r0(uri)
}
