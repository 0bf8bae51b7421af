/*
 * Reads a value; on failure returns quietly, otherwise awaits retryWithDelay, then
 * delayWithBackoff with a fixed 20.
 */
package app.crl3

suspend fun pinCheck(components: CrlComponents) {
    val result = components.crlRepository.checkPin()
    when {
        result.isFailure -> return
        else -> {
            val value = result.getOrThrow()
            components.crlPrefs.retryWithDelay(value)
            components.crlScheduleSource.delayWithBackoff(value, 20L)
        }
    }
}
