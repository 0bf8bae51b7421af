/*
 * Suspending wrapper that returns the result of sessionApiClient.T() for this owner.
 */
package app.auth.session

suspend fun SessionOwner.fetchSessionCoroutine(): Any? {
    return sessionApiClient.T()
}
