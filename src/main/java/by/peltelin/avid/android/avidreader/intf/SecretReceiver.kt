/*
 * Receives a secret string, or cancel through Cancellable.
 */
package by.peltelin.avid.android.avidreader.intf

interface SecretReceiver : Cancellable {
    
    
    fun receiveSecret(secret: String)
}
