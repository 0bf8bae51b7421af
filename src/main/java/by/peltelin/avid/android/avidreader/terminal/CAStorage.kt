/*
 * Contract that publishes CRL status lists through a StateFlow and hands callers TLS parameters as
 * a string, or a Client through a callback.
 */
package by.peltelin.avid.android.avidreader.terminal

import java.io.IOException

import kotlinx.coroutines.flow.StateFlow

import tls.Client

interface CAStorage {

    fun getUpdateCrlsEventsFlow(): StateFlow<List<CRLStatus>>

    @Throws(IOException::class)
    fun getTLSParams(): String

    fun setup()

    fun launchWithClient(operation: (Client) -> Unit)
}
