package errors

/**
 * What a PIN form (`pinform.BaseAuthFragment`) is told when its card operation failed.
 */
fun interface ErrorCallback {
    fun onError(error: Throwable)
}
