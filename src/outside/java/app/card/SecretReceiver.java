/*
 * Callback that receives a secret for a signing session and either loads the session's signature
 * requests or fails the continuation. With a card on the session, the Base64 secret is decoded and
 * passed through the sign client's updateTask. The returned bytes are then read as UTF-8 JSON into
 * SignTaskParams, and each SignReq becomes a SignatureEntry appended to the request list, which is
 * set as the session's params. Without a card, the error is logged with the session id and the
 * continuation is resumed with a CardClassNullException failure.
 */
package app.card;

import android.util.Base64;

import app.analytics2.AnalyticsLogger;

import app.auth.session2.PureTerminalClient;

import app.auth.session2.SignSession;

import app.idcard.errors.CardClassNullException;

import app.idcard.errors.UnexpectedFlowException;

import app.util.AppHelpers;

import auth.BAuthV3SignClient;

import card.commander.SignatureEntry;

import java.util.ArrayList;

import java.util.Collection;

import java.util.Iterator;

import java.util.List;

import kotlin.Pair;

import kotlin.Result;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

import kotlinx.coroutines.CancellableContinuation;

import kotlinx.coroutines.CancellableContinuationImpl;

import kotlinx.serialization.json.Json;

import secret.SecretListener;

import terminal.SignReq;

import terminal.SignTaskParams;

public final class SecretReceiver implements SecretListener {
    public final CardSessionHandler cardReader;
    public final CancellableContinuation continuation;
    public final SignSession signSession;
    /**
     * Appended to, not replaced, so a second receiveSecret call adds the entries again; session
     * params then refers to this same list.
     */
    public final List signRequests;
    public final String sessionId;

    public SecretReceiver(SignSession signSession, CardSessionHandler cardReader, String sessionId, ArrayList signRequests, CancellableContinuationImpl continuation) {
        this.signSession = signSession;
        this.cardReader = cardReader;
        this.signRequests = signRequests;
        this.sessionId = sessionId;
        this.continuation = continuation;
    }

    @Override
    public void receiveSecret(String secret) {
        Intrinsics.checkNotNullParameter(secret, "secret");
        SignSession currentSession = this.signSession;
        if (currentSession.card != null) {
            ((PureTerminalClient) this.cardReader.getTerminalClient()).getClass();
            BAuthV3SignClient signClient = currentSession.session;
            Intrinsics.checkNotNullParameter(signClient, "signSession");
            // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException out of
            // receiveSecret.
            byte[] decoded = Base64.decode(secret, 0);
            Intrinsics.checkNotNullExpressionValue(decoded, "decode(...)");
            byte[] payload = signClient.updateTask(decoded);
            Intrinsics.checkNotNullExpressionValue(payload, "updateTask(...)");
            SignTaskParams signTable = (SignTaskParams) Json.Default.decodeFromString(SignTaskParams.Companion.serializer(), new String(payload, Charsets.UTF_8));
            List signReqs = signTable.sign.signReqs;
            Intrinsics.checkNotNullParameter(signReqs, "signReqs");
            Iterable iterable = signReqs;
            // The capacity is the size of signReqs when it is a Collection, else 10.
            Collection entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                entries.add(new SignatureEntry((SignReq) iterator.next()));
            }
            List signReqList = this.signRequests;
            signReqList.addAll(entries);
            // This branch leaves the continuation unresumed; only the missing-card branch below
            // resumes it.
            currentSession.params = signReqList;
        } else {
            AnalyticsLogger.logError(new UnexpectedFlowException("4780"), "In callback SecretReceiver.receiveSecret() the value authSession.card is null!", "SignWithCardUseCase", Z6.a_2.j0(new Pair("sessionId", this.sessionId)));
            CancellableContinuation pending = this.continuation;
            Throwable throwable = new CardClassNullException();
            Result.Failure failure = AppHelpers.createFailure(throwable);
            Result resultValue = new Result(failure);
            ((CancellableContinuationImpl) pending).resumeWith(resultValue);
        }
    }
}
