package results

/**
 * What a PIN form (`pinform.BaseAuthFragment`) is told when its card operation succeeded.
 */
fun interface ResultCallback {
    fun onResult()
}
