/*
 * Callback that takes a list of Signature objects; also extends Cancellable.
 */
package by.peltelin.avid.android.avidreader.intf

import by.peltelin.avid.android.avidreader.id_card.Signature

interface SignatureReceiver : Cancellable {

    fun receiveSignatures(signatures: List<Signature>)
}
