/*
 * Pairs a signing session's fixed inputs (the starting Uri, its SignTask and the
 * BAuthV3SignClient) with state set as the flow proceeds. That state holds the first PIN as a
 * PinInput, the second PIN as a plain string, the card, the collected signatures and the redirect
 * choice.
 */
package by.peltelin.avid.android.avidreader.terminal.pure

import android.net.Uri
import auth.BAuthV3SignClient
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.id_card.Signature
import by.peltelin.avid.android.avidreader.terminal.SignTask

data class SignSession(val uri: Uri, val task: SignTask, val session: BAuthV3SignClient) {
    var pin1: PinInput? = null
    var pin2: String? = null
    var card: Card? = null
    var checkIdCardSerial: Boolean = false
    var signatures: List<Signature>? = null
    var browserPackage: String? = null
    var redirectWay: SignRedirectWay = SignRedirectWay.NO_REDIRECT
}
