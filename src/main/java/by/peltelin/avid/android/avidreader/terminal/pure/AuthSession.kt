/*
 * Pairs an auth session's fixed inputs (the starting Uri, its BAuth2Task and the BAuthV3Session)
 * with mutable state that is filled in as the flow proceeds: the PIN, the card, the serial-check
 * flag, the browser package and the redirect choice.
 */
package by.peltelin.avid.android.avidreader.terminal.pure

import android.net.Uri
import auth.BAuthV3Session
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.terminal.BAuth2Task

data class AuthSession(val uri: Uri, val task: BAuth2Task, val session: BAuthV3Session) {
    var pin1: PinInput? = null
    var card: Card? = null
    var checkIdCardSerial: Boolean = false
    var browserPackage: String? = null
    var redirectWay: AuthRedirectWay = AuthRedirectWay.NO_REDIRECT
}
