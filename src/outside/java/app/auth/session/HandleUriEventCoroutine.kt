/*
 * Suspending wrapper passing the URI and input event to sessionApiClient.q0.
 */
package app.auth.session

import android.net.Uri
import android.view.InputEvent

suspend fun SessionOwner.handleUriEventCoroutine(uri: Uri, event: InputEvent) {
    sessionApiClient.q0(uri, event)
}
