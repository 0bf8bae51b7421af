/*
 * Declares the network operations behind auth and sign sessions. Starting a session is
 * callback-based and hands back a task plus a session object. Later steps take that object back,
 * together with a secret, signatures or the card, and report the outcome through Result. The two
 * getCardCertResponse overloads serve the auth session type and the sign session type.
 */
package by.peltelin.avid.android.avidreader.terminal.pure

import android.net.Uri
import auth.BAuthV3Session
import auth.BAuthV3SignClient
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.id_card.Signature
import by.peltelin.avid.android.avidreader.terminal.BAuth2Task
import by.peltelin.avid.android.avidreader.terminal.CardCertResponse
import by.peltelin.avid.android.avidreader.terminal.ReturnResponse
import by.peltelin.avid.android.avidreader.terminal.SignTask
import by.peltelin.avid.android.avidreader.terminal.TLSResponse
import tls.Client

interface PureTerminalClient {
        fun startAuthSession(uri: Uri, onSuccess: (BAuth2Task, BAuthV3Session, String?, String) -> Unit, onError: (Throwable) -> Unit)

        fun startSignSession(uri: Uri, onSuccess: (SignTask, BAuthV3SignClient, String?, String) -> Unit, onError: (Throwable) -> Unit)

        fun finishBauth3Auth(secret: String, session: BAuthV3Session, card: Card): Result<Unit>

        fun updateSignSessionSecret(signSession: BAuthV3SignClient, secret: String) : List<Signature>

        /**
         * Unlike finishBauth3Auth, this method accepts a null card.
         */
        fun finishBAuthV3SignClient(session: BAuthV3SignClient, signatures: List<Signature>, card: Card?): Result<Unit>

        fun cancelSession(sessionId: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit)

        /**
         * The method defaults to GET.
         */
        fun downloadFile(url: String, method: String = "GET"): Result<TLSResponse>

        fun getTlsClient(): Result<Client>

        fun getCardCertResponse(session: BAuthV3Session, card: Card): Result<CardCertResponse>

        fun getCardCertResponse(session: BAuthV3SignClient, card: Card): Result<CardCertResponse>

        /**
         * A successful Result may hold null, which is different from a failure.
         */
        fun getReturnUri(url: String): Result<ReturnResponse?>
}
