package by.peltelin.avid.android.avidreader.terminal.pure

import android.net.Uri
import auth.BAuthV3Session
import auth.BAuthV3SignClient
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.id_card.Signature
import by.peltelin.avid.android.avidreader.terminal.BAuth2Task
import by.peltelin.avid.android.avidreader.terminal.SignTask

interface PureTerminalClient {
        /**
         * Start methods report through callbacks, while the finish methods return a Result.
         */
        fun startAuthSession(uri: Uri, onSuccess: (BAuth2Task, BAuthV3Session, String, String) -> Unit, onError: (Throwable) -> Unit)

        fun startSignSession(uri: Uri, onSuccess: (SignTask, BAuthV3SignClient, String, String) -> Unit, onError: (Throwable) -> Unit)

        fun finishBauth3Auth(secret: String, session: BAuthV3Session, card: Card): Result<Unit>

        fun updateSignSessionSecret(signSession: BAuthV3SignClient, secret: String) : List<Signature>

        /**
         * card may be null here, unlike in finishBauth3Auth.
         */
        fun finishBAuthV3SignClient(session: BAuthV3SignClient, signatures: List<Signature>, card: Card?): Result<Unit>

        fun cancelSession(sessionId: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit)

        /**
         * The method defaults to GET, and the value is untyped, so callers must cast it.
         */
        fun downloadFile(url: String, method: String = "GET"): Result<Any>

        fun getTlsClient(): Result<Any>

        fun getCardCertResponse(session: BAuthV3Session, card: Card): Result<Any>

        fun getCardCertResponse(session: BAuthV3SignClient, card: Card): Result<Any>

        fun getReturnUri(url: String): Result<Any>
}
