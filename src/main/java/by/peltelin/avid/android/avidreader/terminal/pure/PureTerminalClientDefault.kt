/*
 * Opens authentication and signing sessions on a terminal server from a launch URI, feeds card
 * data and signatures into them, and can cancel them. Both start methods parse the URI, pick a
 * terminal resource and keep it in the shared terminalResource field, then POST a detach request
 * through the TLS client supplied by caStorage. From the detached session's frontend URL, session
 * id and first certificate they build a BAuthV3 session, decode its task JSON, fill in default
 * fields and hand everything to onSuccess. The card-certificate, finish and update methods then
 * work on those session objects. The detach and delete URLs and the API key are read from the
 * stored resource, so a start method must run before cancelSession.
 */
package by.peltelin.avid.android.avidreader.terminal.pure

import android.content.Context
import android.net.Uri
import android.util.Base64

import auth.Auth
import auth.BAuthV3Session
import auth.BAuthV3SignClient

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.id_card.Signature
import by.peltelin.avid.android.avidreader.id_card.UnderageException
import by.peltelin.avid.android.avidreader.logging.Logging
import by.peltelin.avid.android.avidreader.terminal.BAuth2Task
import by.peltelin.avid.android.avidreader.terminal.BAuth2TaskParams
import by.peltelin.avid.android.avidreader.terminal.CAStorage
import by.peltelin.avid.android.avidreader.terminal.CardCertResponse
import by.peltelin.avid.android.avidreader.terminal.DetachRequest
import by.peltelin.avid.android.avidreader.terminal.DetachedSession
import by.peltelin.avid.android.avidreader.terminal.EId
import by.peltelin.avid.android.avidreader.terminal.ESign
import by.peltelin.avid.android.avidreader.terminal.HttpException
import by.peltelin.avid.android.avidreader.terminal.IdCardContent
import by.peltelin.avid.android.avidreader.terminal.MrtdRawData
import by.peltelin.avid.android.avidreader.terminal.ReturnResponse
import by.peltelin.avid.android.avidreader.terminal.Sign
import by.peltelin.avid.android.avidreader.terminal.SignReq
import by.peltelin.avid.android.avidreader.terminal.SignTask
import by.peltelin.avid.android.avidreader.terminal.SignTaskParams
import by.peltelin.avid.android.avidreader.terminal.TLSResponse
import by.peltelin.avid.android.avidreader.terminal.TaskUrlData
import by.peltelin.avid.android.avidreader.terminal.TerminalException
import by.peltelin.avid.android.avidreader.terminal.TerminalResource
import by.peltelin.avid.android.avidreader.terminal.TlsClient
import by.peltelin.avid.android.avidreader.terminal.TlsHeaders
import by.peltelin.avid.android.avidreader.terminal.UnauthorizedException
import by.peltelin.avid.android.avidreader.util.CardUtils
import by.peltelin.avid.android.avidreader.util.CommonUtils
import by.peltelin.avid.android.avidreader.util.StrUtils

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import tls.Client

/**
 * Results come back either through the onSuccess and onError callbacks or as Result values,
 * depending on the method.
 */
class PureTerminalClientDefault(
    val context: Context,
    val caStorage: CAStorage,
    val terminalResourceProvider: TerminalResource
) : PureTerminalClient {

    companion object {
        private const val HTTP_ERROR_UNAUTHORIZED = 401
        /**
         * Agent identifier passed to both respond calls.
         */
        private const val AGENT: String = "stb_sdk.v.3.0"
    }

    /**
     * Set by each start method and read by getDetachUrl, getDeleteSessionUrl and getTerminalKey.
     * While it is null those return empty strings, so a delete URL becomes just "/" plus the
     * session id.
     */
    private var terminalResource: TerminalResource.Resource? = null

    override fun startAuthSession(
        uri: Uri,
        onSuccess: (BAuth2Task, BAuthV3Session, String?, String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val taskData = extractTaskUrlParameters(uri)
        // A URI is rejected only when device is not "idcard" and api is null or blank. For
        // example, device "idcard" with no api continues, and the resource is then looked up by
        // server id.
        if (taskData.device != "idcard" && (taskData.api.isNullOrBlank())) {
            onError(Exception("err"))
            return
        }

        runCatching {
        // Runs inside runCatching, so a TerminalException for an unknown server reaches onError
        // instead of propagating.
        terminalResource = getTerminalResource(taskData.serverId, taskData.api)

        caStorage.launchWithClient { tls ->
            var browserPackage: String? = null
            // The header callback runs inside detachSession before it returns, and only when the
            // response carries headers. So browserPackage is either set or still null by the time
            // onSuccess is called.
            val o = detachSession(tls, taskData) { hdrs ->
                browserPackage = hdrs["X-Android-Package"]
            }
            // A failed detach goes to onError, and the success branch below is skipped.
            o.exceptionOrNull()?.let(onError)
            if (o.isSuccess){
                val detachedSession = o.getOrThrow()
                val session = newBAuthV3Session(detachedSession)
                // The session's task bytes are read as UTF-8 text and parsed as JSON into the task
                // parameters.
                val tsk: BAuth2TaskParams = Json.decodeFromString(session.task.decodeToString())
                // The challenge is set to an empty string, and refineParams carries it through
                // unchanged.
                val params = BAuth2Task("", tsk)
                val refinedParams = refineParams(params)
                // The launch mode comes straight from the URI's "launched" parameter.
                onSuccess(refinedParams, session, browserPackage, taskData.launchMode)
            }
        }
        }.onFailure(onError)
    }


    override fun startSignSession(
        uri: Uri,
        onSuccess: (SignTask, BAuthV3SignClient, String?, String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Same URI check and resource selection as startAuthSession, but it builds a signing
        // client instead of an auth session.
        val taskData = extractTaskUrlParameters(uri)
        if (taskData.device != "idcard" && (taskData.api.isNullOrBlank())) {
            onError(Exception("err"))
            return
        }

        runCatching {
        terminalResource = getTerminalResource(taskData.serverId, taskData.api)

        caStorage.launchWithClient { tls ->

            var browserPackage: String? = null
            detachSession(tls, taskData) { hdrs ->
                browserPackage = hdrs["X-Android-Package"]
            }
                .onSuccess { detachedSession ->
                    val session = newBAuthV3SignClient(detachedSession)
                    // The signing client's task JSON carries the sign requests alongside the
                    // common fields.
                    val tsk: SignTaskParams = Json.decodeFromString(session.task.decodeToString())
                    // PIN1 starts as null, and refineParams keeps that value.
                    val task = refineParams(SignTask(null, tsk))
                    onSuccess(task, session, browserPackage, taskData.launchMode)
                }
                .onFailure { onError(it) }
        }
        }.onFailure(onError)
    }

    /**
     * Sends an HTTP DELETE for the session id to the delete URL of the resource chosen by the last
     * start call.
     */
    override fun cancelSession(sessionId: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        caStorage.launchWithClient { tls ->
            deleteSession(tls, sessionId)
                .onSuccess { onSuccess() }
                .onFailure { onError(it) }
        }
    }

    /**
     * An underage card fails with UnderageException before the session is contacted. Otherwise the
     * card's base64 certificate is decoded, or null is passed when absent, and sent with the
     * serial. The reply bytes are parsed as a CardCertResponse.
     */
    override fun getCardCertResponse(session: BAuthV3SignClient, card: Card): Result<CardCertResponse> {
        return try {
            if (card.isUnderage()) {
                Result.failure(UnderageException())
            } else {
                val rt = session.sendCardCert(card.esign_cert01?.let { CommonUtils.fromBase64(it) }, card.serial)
                val str = rt.decodeToString()
                Result.success(Json.decodeFromString(str))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
    }

    /**
     * Same flow as the signing overload, but against an auth session and without printing the
     * stack trace.
     */
    override fun getCardCertResponse(session: BAuthV3Session, card: Card): Result<CardCertResponse> {
        return try {
            if (card.isUnderage()) {
                Result.failure(UnderageException())
            } else {
                val rt = session.sendCardCert(card.esign_cert01?.let { CommonUtils.fromBase64(it) }, card.serial)
                val str = rt.decodeToString()
                Result.success(Json.decodeFromString(str))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override fun finishBauth3Auth(secret: String, session: BAuthV3Session, card: Card): Result<Unit> {
        return try {
            // The secret is base64 text decoded with default flags. The card info is sent as JSON
            // bytes together with the agent string.
            session.respond(Base64.decode(secret, 0), generateCardInfo(card), AGENT)
            Result.success(Unit)
        } catch (e: Exception) {
            Logging.logException(
                e,
                "Error during finishBauth3Auth", "PureTerminalClientDefault.finishBauth3Auth()",
                mapOf("card" to card.toString())
            )
            Result.failure(e)
        }

    }

    override fun finishBAuthV3SignClient(
        session: BAuthV3SignClient,
        signatures: List<Signature>,
        card: Card?
    ): Result<Unit> {
        return try {
            // Each signature maps field for field to a SignReq, with tbsHash renamed to tbs_hash.
            val sAsnReq: List<SignReq> = signatures.map {
                SignReq(
                    descr = it.descr, hash = it.hash, tbs_hash = it.tbsHash, sign = it.sign
                )
            }
            // With no card, the certificate field is null.
            val sign = Sign(sAsnReq, card?.esign_cert01)

            val signReqsJson = Json.encodeToString(sign)
            // The JSON is sent as UTF-8 bytes, while card info and detach bodies use US-ASCII.
            val signReqsBytes = signReqsJson.toByteArray(Charsets.UTF_8)

            session.respond(signReqsBytes, AGENT)
            Result.success(Unit)
        } catch (e: Exception) {
            Logging.logException(
                e,
                "Error during finishBAuthV3SignClient", "PureTerminalClientDefault.finishBAuthV3SignClient()",
                mapOf("signatures.size" to signatures.size, "card" to card.toString())
            )
            Result.failure(e)
        }
    }

    /**
     * There is no try here, so decoding or parsing errors propagate to the caller. The session
     * returns an updated task, and only its sign requests are converted and returned.
     */
    override fun updateSignSessionSecret(signSession: BAuthV3SignClient, secret: String): List<Signature> {
        val rt = signSession.updateTask(CommonUtils.fromBase64(secret))
        val str = rt.decodeToString()

        val tsk: SignTaskParams = Json.decodeFromString(str)

        return CardUtils.convertSignReqsIn(tsk.sign.reqs)
    }

    private fun generateCardInfo(card: Card): ByteArray {
        val s = Json.encodeToString(generateIdCardContent(card))
        // Any character outside ASCII would be written as '?' by this encoder.
        return s.toByteArray(Charsets.US_ASCII)
    }

    private fun generateIdCardContent(card: Card): IdCardContent {
        // Null card fields become empty strings, so every field is always present in the JSON.
        val eSign = ESign(cert01 = card.esign_cert01 ?: "")

        val eId = EId(
            card.so ?: "", card.ds ?: "", card.dsc ?: "",
            card.eid_dg1 ?: "", card.eid_dg2 ?: "", card.eid_dg3 ?: "",
            card.eid_dg4 ?: "", card.eid_dg5 ?: "", card.eid_dg6 ?: ""
        )

        // DG3, DG4 and DG13 are never sent
        val mrtdRawData = MrtdRawData(
            card.mrtd_com ?: "",
            card.mrtd_sod ?: "",
            card.mrtd_dg1 ?: "",
            card.mrtd_dg2 ?: "",
            "",
            "",
            card.mrtd_dg11 ?: "",
            card.mrtd_dg12 ?: "",
            "",
            card.mrtd_dg14 ?: "",
            card.mrtd_dg15 ?: ""
        )

        return IdCardContent(card.cfg ?: "", eSign, eId, mrtdRawData)
    }

    /**
     * Returns a copy with defaults filled in. A blank eventID becomes the localized no-event text,
     * a blank appAcr takes app, and a blank opAcr takes op. For example, app "A" with appAcr ""
     * yields appAcr "A". Every other field, including the challenge, is copied as is.
     */
    private fun refineParams(task: BAuth2Task): BAuth2Task {
        val op = task.params
        val p = BAuth2TaskParams(
            factor = op.factor,
            protocol = op.protocol,
            scopes = op.scopes,
            eventID = if (op.eventID.isNullOrBlank()) getEmptyEvent() else op.eventID,
            app = op.app,
            appAcr = if (op.appAcr.isNullOrBlank()) op.app else op.appAcr,
            op = op.op,
            opAcr = if (op.opAcr.isNullOrBlank()) op.op else op.opAcr,
            redirectURL = op.redirectURL,
            ts = op.ts,
            notificationURL = op.notificationURL,
            sessionId = op.sessionId,
            nonce = op.nonce
        )
        return BAuth2Task(task.challenge, p)
    }

    /**
     * Applies the same defaults as the auth overload, also copies the sign requests, and keeps
     * PIN1.
     */
    private fun refineParams(signTask: SignTask): SignTask {
        val op = signTask.params
        val p = SignTaskParams(
            factor = op.factor,
            protocol = op.protocol,
            scopes = op.scopes,
            eventID = if (op.eventID.isNullOrBlank()) getEmptyEvent() else op.eventID,
            app = op.app,
            appAcr = if (op.appAcr.isNullOrBlank()) op.app else op.appAcr,
            op = op.op,
            opAcr = if (op.opAcr.isNullOrBlank()) op.op else op.opAcr,
            sign = op.sign,
            redirectURL = op.redirectURL,
            notificationURL = op.notificationURL,
            sessionId = op.sessionId,
            nonce = op.nonce
        )
        return SignTask(signTask.PIN1, p)
    }

    private fun extractTaskUrlParameters(url: Uri): TaskUrlData {
        // Missing query parameters become empty strings, except api, which stays null so the start
        // methods can test it.
        val urlParts = StrUtils.parseUrl(url)
        return TaskUrlData(
            urlParts.host.orEmpty(),
            urlParts.findParam("session").orEmpty(),
            urlParts.findParam("device").orEmpty(),
            urlParts.findParam("launched").orEmpty(),
            urlParts.findParam("server-id").orEmpty(),
            urlParts.findParam("api")
        )
    }

    /**
     * A TerminalException thrown here reaches the start methods' onError.
     */
    private fun getTerminalResource(serverId: String, url: String?): TerminalResource.Resource {
        // A blank api URL selects the resource by server id, and an empty id falls back to
        // "oauth-bio". A non-blank api URL selects the resource by URL and ignores the server id.
        val r = if (url.isNullOrBlank()) {
            terminalResourceProvider.getResource(serverId.ifEmpty { "oauth-bio" })
        } else {
            terminalResourceProvider.getResourceByUrl(url)
        }
        if (r == null) {
            throw TerminalException(context.getString(R.string.error_unknown_server_f, serverId))
        }
        return r
    }

    /**
     * Only the first certificate of the chain is used. An empty chain throws
     * IndexOutOfBoundsException, which the start methods give to onError.
     */
    private fun extractTerminalCertificate(s: DetachedSession): ByteArray {
        val st = s.cert_chain[0]
        return Base64.decode(st, 0)
    }

    /**
     * TLS parameters from caStorage are passed as UTF-8 bytes alongside the frontend URL, session
     * id and terminal certificate.
     */
    private fun newBAuthV3Session(detachedSession: DetachedSession): BAuthV3Session {
        val cert = extractTerminalCertificate(detachedSession)
        return Auth.newBauth3Session(
            detachedSession.frontend_url,
            detachedSession.frontend_session_id,
            cert,
            caStorage.getTLSParams().encodeToByteArray()
        )
    }

    /**
     * Same inputs as newBAuthV3Session, but it creates a signing session.
     */
    private fun newBAuthV3SignClient(detachedSession: DetachedSession): BAuthV3SignClient {
        val cert = extractTerminalCertificate(detachedSession)
        return Auth.newBauth3SignSession(
            detachedSession.frontend_url,
            detachedSession.frontend_session_id,
            cert,
            caStorage.getTLSParams().encodeToByteArray()
        )
    }

    private fun detachSession(
        tls: Client,
        task: TaskUrlData,
        onHeaderDataReceived: (Map<String, String>) -> Unit = {}
    ): Result<DetachedSession> {
        // Passes no card, so the API key is resolved from the terminal key alone.
        return detachSession(tls, null, task, onHeaderDataReceived)
    }

    private fun detachSession(
        tls: Client,
        card: Card?,
        task: TaskUrlData,
        onHeaderDataReceived: (Map<String, String>) -> Unit = {}
    ): Result<DetachedSession> {
        return try {
            val method = "POST"
            // The session GUID is appended as a path segment. For example, detach URL "D" and GUID
            // "abc" give "D/abc".
            val url = getDetachUrl() + "/" + task.sessionGuid
            val detachRequest = generateDetachRequest(task.launchMode)

            val body = Json.encodeToString(detachRequest)
            // TerminalResource.getRegisteredApiKey receives the card's key, null here without a
            // card, and the resource key.
            val apiKey = TerminalResource.getRegisteredApiKey(card?.getApiKey(), getTerminalKey())

            val headers = Json.encodeToString(
                TlsHeaders(
                    mapOf(
                        "Content-Type" to "application/json",
                        "X-API-Key" to apiKey
                    )
                )
            )

            val tlsResp: ByteArray
            try {
                val bodyBytes = body.toByteArray(Charsets.US_ASCII)
                val headersBytes = headers.toByteArray(Charsets.US_ASCII)
                tlsResp = tls.execute(method, url, bodyBytes, headersBytes)
            } catch (e: Error) {
                return Result.failure(TLSExecuteException(method, url, body, headers))
            }

            // The reply is a JSON envelope with a status code, base64 body and headers, not the
            // detached session itself.
            val resp = String(tlsResp, Charsets.UTF_8)
            val r = Json.decodeFromString<TLSResponse>(resp)
            // Checking the status first means headers are never passed to the callback for a
            // non-2xx reply.
            testRequestSuccess(r)
            // The body is base64-decoded to UTF-8 JSON. A missing body gives "", which fails to
            // parse and ends in the generic catch below.
            val rb = r.body?.let { CommonUtils.fromBase64(it) }?.let { String(it, Charsets.UTF_8) } ?: ""
            r.headers?.let { onHeaderDataReceived(it) }
            Result.success(Json.decodeFromString(rb))
        } catch (e: HttpException) {
            Logging.logException(
                e, "HttpException during detach session", "PureTerminalClientDefault.detachSession()",
                mapOf("task" to task.toString(), "card" to card.toString(), "url" to getDetachUrl())
            )
            // A 401 is reported as UnauthorizedException so callers can tell it apart from other
            // HTTP errors.
            if (e.statusCode == HTTP_ERROR_UNAUTHORIZED) {
                Result.failure(UnauthorizedException(e.message ?: "Error $HTTP_ERROR_UNAUTHORIZED"))
            } else {
                Result.failure(e)
            }
        } catch (e: Exception) {
            Logging.logException(
                e, "Exception during detach session", "PureTerminalClientDefault.detachSession()",
                mapOf("task" to task.toString(), "card" to card.toString(), "url" to getDetachUrl())
            )
            Result.failure(e)
        }
    }

    private fun deleteSession(tls: Client, sessionId: String): Result<Unit> {
        val method = "DELETE"
        val url = getDeleteSessionUrl() + "/" + sessionId

        // Transport failures arrive in onFailure, and non-2xx statuses are caught in onSuccess.
        // Either way they are logged and returned as failures, with 401 mapped as in
        // detachSession.
        return TlsClient(tls).execute(method, url).fold(
            onSuccess = { response ->
                try {
                    testRequestSuccess(response)
                    Result.success(Unit)
                } catch (e: HttpException) {
                    Logging.logException(
                        e, "Delete session request returned not success status",
                        "PureTerminalClientDefault.deleteSession()",
                        mapOf("sessionId" to sessionId, "code" to e.statusCode, "message" to e.message)
                    )
                    if (e.statusCode == HTTP_ERROR_UNAUTHORIZED) {
                        Result.failure(UnauthorizedException(e.message ?: "Error $HTTP_ERROR_UNAUTHORIZED"))
                    } else {
                        Result.failure(e)
                    }
                }
            },
            onFailure = { e ->
                Logging.logException(
                    e, "${e.javaClass.simpleName} during delete session",
                    "PureTerminalClientDefault.deleteSession()", mapOf("sessionId" to sessionId)
                )
                Result.failure(e)
            }
        )
    }

    /**
     * Sends a GET with an empty body and JSON headers. The reply is parsed directly as a
     * ReturnResponse, without the TLS envelope or a status check. If the block never assigns
     * jsonResp, the result is success(null).
     */
    override fun getReturnUri(url: String): Result<ReturnResponse?> {

        return try {
            var jsonResp: ReturnResponse? = null
            caStorage.launchWithClient { tls ->
                val method = "GET"
                val body = ""
                val headers = Json.encodeToString(
                    TlsHeaders(
                        mapOf(
                            "Content-Type" to "application/json",
                            "accept" to "application/json"
                        )
                    )
                )
                val bodyBytes = body.toByteArray(Charsets.US_ASCII)
                val headersBytes = headers.toByteArray(Charsets.US_ASCII)
                val tlsResp = tls.execute(method, url, bodyBytes, headersBytes)
                val resp = String(tlsResp, Charsets.UTF_8)
                jsonResp = Json.decodeFromString<ReturnResponse?>(resp)
            }
            Result.success(jsonResp)
        } catch (e: Throwable){
            Result.failure(e)
        }


    }

    /**
     * Returns the raw TLS envelope, leaving status and base64 body handling to the caller. No
     * request headers are sent.
     */
    override fun downloadFile(url: String, method: String): Result<TLSResponse> {
        return try {
            var jsonResp: TLSResponse? = null
            caStorage.launchWithClient { tls ->
                val body = ""
                val headers = Json.encodeToString(
                    TlsHeaders(
                        mapOf()
                    )
                )
                val bodyBytes = body.toByteArray(Charsets.US_ASCII)
                val headersBytes = headers.toByteArray(Charsets.US_ASCII)
                val tlsResp = tls.execute(method, url, bodyBytes, headersBytes)
                val resp = String(tlsResp, Charsets.UTF_8)
                jsonResp = Json.decodeFromString<TLSResponse?>(resp)
            }
            Result.success(jsonResp!!)
        } catch (e: Error){
            Result.failure(e)
        }
    }

    /**
     * Returns the client that caStorage passes into the callback.
     */
    override fun getTlsClient(): Result<Client> {
        var tlsClient: Client? = null
        return try {
            caStorage.launchWithClient { tls ->
                tlsClient = tls
            }
            Result.success(tlsClient!!)
        } catch (e: Error) {
            Logging.logException(
                e,
                "Error during getTlsClient",
                "PureTerminalClientDefault.getTlsClient()",
                mapOf("caStorage" to caStorage, "tlsClient" to tlsClient)
            )
            Result.failure(e)
        }
    }

    private fun getDetachUrl(): String {
        // Empty until a start method has stored a resource.
        return terminalResource?.detachUrl.orEmpty()
    }

    private fun getDeleteSessionUrl(): String {
        return terminalResource?.deleteSessionUrl.orEmpty()
    }

    private fun getEmptyEvent(): String {
        // Localized text used by refineParams when a task has no event id.
        return context.getString(R.string.no_event_description)
    }

    private fun getTerminalKey(): String {
        // The key from the selected resource, or empty before any resource is chosen.
        return terminalResource?.key.orEmpty()
    }

    private fun testRequestSuccess(r: TLSResponse) {
        // The range is inclusive, so 200 and 299 pass, while 199 or 301 throw HttpException.
        if (r.statusCode < 200 || r.statusCode > 299) {
            // The error message is the decoded body, or "ERROR" when the response has no body.
            val rb = r.body?.let { CommonUtils.fromBase64(it) }?.let { String(it, Charsets.UTF_8) } ?: "ERROR"

            throw HttpException(r.statusCode, rb)
        }
    }

    /**
     * A fresh DeviceInfoGenerator is created on each call, and its output is paired with the URI's
     * launch mode.
     */
    private fun generateDetachRequest(launchMode: String): DetachRequest {
        val deviceInfoGenerator = DeviceInfoGenerator(context)
        val deviceInfo = deviceInfoGenerator.generateDeviceInfo()
        return DetachRequest(deviceInfo, launchMode)
    }

}
