/*
 * Handles the certificate read from an ID card and sends it to a remote session, in one of two
 * variants picked by getDomainSessionId: 0 works with an AuthSession and an AuthRequestUseCase,
 * and any other value works with a SignSession and a CardSessionHandler. Both variants store the
 * card on the session and reject cards without an e-signing certificate. They then Base64-decode
 * the certificate, send it with the card serial, and parse the reply as a CardCertResponse. On
 * success only the challenge is written into the shared ObjectRef. On any failure a failed Result
 * is sent to the response sink instead, so a reader of the sink hears only about errors from here.
 */
package app.auth;

import android.util.Base64;

import auth.BAuthV3Session;
import auth.BAuthV3SignClient;

import by.peltelin.avid.android.avidreader.id_card.UnderageException;

import callbacks.CardCertCallback;

import app.card.db.Card;

import checks.Intrinsics;

import app.coroutines2.ResponseContinuation;
import app.coroutines2.ResponseSink;

import app.util.AppHelpers;

import json.JsonCodec;

import lambdas.ObjectRef;

import app.auth.session2.AuthSession;
import app.auth.session2.PureTerminalClient;
import app.auth.session2.SignSession;

import app.card.CardSessionHandler;

import stdlib.Failure;
import stdlib.Result;

import terminal.CardCertResponse;

import text.Charsets;

public final class AuthCardCertCallback implements CardCertCallback {
    /**
     * Holds an AuthRequestUseCase in variant 0 and a CardSessionHandler otherwise; onCardCert
     * casts it according to the selector.
     */
    public final Object clientHolder;
    public final ResponseContinuation channel;
    /**
     * Shared holder that receives the challenge from a successful reply.
     */
    public final ObjectRef continuation;
    public final Object sessionHolder;
    /**
     * Variant selector: 0 for the auth flow, any other value for the signing flow.
     */
    public final int getDomainSessionId;

    public AuthCardCertCallback(Object obj, Object obj2, ObjectRef challengeRef, ResponseSink responseSink, int i10) {
        this.getDomainSessionId = i10;
        this.sessionHolder = obj;
        this.clientHolder = obj2;
        this.continuation = challengeRef;
        this.channel = responseSink;
    }

    @Override
    public final void onCardCert(Card card) {
        switch (this.getDomainSessionId) {
            case 0: {
                Card callback = card;
                AuthSession authSession = (AuthSession) this.sessionHolder;
                // The card is stored on the session before any check, so it stays there even when
                // the certificate step fails.
                authSession.callback = callback;
                ((PureTerminalClient) ((AuthRequestUseCase) this.clientHolder).terminalClient).getClass();
                BAuthV3Session session = authSession.session;
                Intrinsics.checkParameter(session, "session");
                Object result;
                try {
                    // Example: a card without an e-signing certificate yields
                    // Failure(UnderageException). The challenge is left untouched and that failure
                    // is sent to the sink.
                    if (callback.hasNoEsignCert()) {
                        result = AppHelpers.createFailure(new UnderageException());
                    } else {
                        JsonCodec json = JsonCodec.instance;
                        String cardCert = callback.certificate;
                        // Flag 0 is Base64.DEFAULT. A null certificate is passed on as null rather
                        // than rejected here.
                        byte[] certByteArray = cardCert != null ? Base64.decode(cardCert, 0) : null;
                        byte[] response = session.sendCardCert(certByteArray, callback.serial);
                        Intrinsics.checkExpression(response, "sendCardCert(...)");
                        String jsonString = new String(response, Charsets.standard);
                        json.getClass();
                        // A malformed or unexpected JSON reply throws here, and the catch below
                        // turns it into a failure.
                        result = (CardCertResponse) json.decodeFromString(CardCertResponse.Companion.serializer(), jsonString);
                    }
                } catch (Exception e) {
                    result = AppHelpers.createFailure(e);
                }
                // Only a non-Failure result is a CardCertResponse, so the cast is reached only on
                // success.
                if (!(result instanceof Failure)) {
                    this.continuation.element = ((CardCertResponse) result).challenge;
                }
                // exceptionOrNull is non-null exactly when result is a Failure, so this branch is
                // the complement of the one above.
                Throwable error = Result.exceptionOrNull(result);
                if (error != null) {
                    ((ResponseSink) this.channel).send(new Result(AppHelpers.createFailure(error)));
                }
                return;
            }
            default: {
                Card callback2 = card;
                // Signing variant: it takes the same steps as above against a SignSession and its
                // BAuthV3SignClient, and it also prints errors with printStackTrace.
                SignSession authSession2 = (SignSession) this.sessionHolder;
                authSession2.signRequest = callback2;
                ((PureTerminalClient) ((CardSessionHandler) this.clientHolder).terminalClient).getClass();
                BAuthV3SignClient signSession = authSession2.session;
                Intrinsics.checkParameter(signSession, "session");
                Object result3;
                try {
                    if (callback2.hasNoEsignCert()) {
                        result3 = AppHelpers.createFailure(new UnderageException());
                    } else {
                        JsonCodec json2 = JsonCodec.instance;
                        String cardCert2 = callback2.certificate;
                        byte[] certByteArray2 = cardCert2 != null ? Base64.decode(cardCert2, 0) : null;
                        byte[] response2 = signSession.sendCardCert(certByteArray2, callback2.serial);
                        Intrinsics.checkExpression(response2, "sendCardCert(...)");
                        String responseString2 = new String(response2, Charsets.standard);
                        json2.getClass();
                        result3 = (CardCertResponse) json2.decodeFromString(CardCertResponse.Companion.serializer(), responseString2);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    result3 = AppHelpers.createFailure(e2);
                }
                if (!(result3 instanceof Failure)) {
                    this.continuation.element = ((CardCertResponse) result3).challenge;
                }
                Throwable error2 = Result.exceptionOrNull(result3);
                if (error2 != null) {
                    error2.printStackTrace();
                    ((ResponseSink) this.channel).send(new Result(AppHelpers.createFailure(error2)));
                }
                return;
            }
        }
    }
}
