/*
 * Completes the card authentication step once a secret arrives. It Base64-decodes the secret,
 * answers the BAuthV3Session with the card data stored earlier on the AuthSession, and reports the
 * outcome on the response sink. Each call sends exactly one value to the sink. That value is a
 * CardClassNullException failure when no card was stored, a ProtocolMessageException failure when
 * answering throws, or the session's BAuth2Task on success.
 */
package app.auth;

import android.util.Base64;

import app.analytics2.AnalyticsLogger;

import auth.BAuthV3Session;

import callbacks.SecretCallback;

import app.card.db.Card;

import checks.Intrinsics;

import collections.MapsKt;

import app.coroutines2.ResponseContinuation;
import app.coroutines2.ResponseSink;

import app.idcard.errors.CardClassNullException;
import app.idcard.errors.ProtocolMessageException;
import app.idcard.errors.UnexpectedFlowException;

import app.util.AppHelpers;

import mapping.Maps;

import app.auth.session2.AuthSession;
import app.auth.session2.PureTerminalClient;

import stdlib.Failure;
import stdlib.Pair;
import stdlib.Result;
import stdlib.Unit;

import terminal.BAuth2Task;

public final class SecretReceiver implements SecretCallback {
    public final AuthSession authSession;
    public final ResponseContinuation channel;
    public final AuthRequestUseCase client;
    /**
     * Id used to look the session up again in the registry after a successful answer.
     */
    public final String sessionId;

    public SecretReceiver(AuthSession authSession, AuthRequestUseCase authRequestUseCase, String str, ResponseSink responseSink) {
        this.authSession = authSession;
        this.client = authRequestUseCase;
        this.sessionId = str;
        this.channel = responseSink;
    }

    @Override
    public final void receiveSecret(String secret) {
        Intrinsics.checkParameter(secret, "secret");
        AuthSession authSession2 = this.authSession;
        // AuthCardCertCallback stores the card in this field. If it is still null, the error
        // branch below runs.
        Card card = authSession2.callback;
        String sessionId2 = this.sessionId;
        ResponseContinuation channel2 = this.channel;
        if (card != null) {
            AuthRequestUseCase authRequestUseCase = this.client;
            ((PureTerminalClient) authRequestUseCase.terminalClient).getClass();
            BAuthV3Session session = authSession2.session;
            Intrinsics.checkParameter(session, "session");
            Object result;
            try {
                // Flag 0 is Base64.DEFAULT. A malformed secret throws here and takes the failure
                // path.
                session.respond(Base64.decode(secret, 0), PureTerminalClient.cardData(card), "stb_sdk.v.3.0");
                result = Unit.INSTANCE;
            } catch (Exception e) {
                // The card's toString text is attached to the logged error as extra data.
                String responseFileJson = card.toString();
                AnalyticsLogger.logError(e, "Error during finishBauth3Auth", "PureTerminalClientDefault.finishBauth3Auth()",
                        MapsKt.mapOf(new Pair("card", responseFileJson)));
                result = AppHelpers.createFailure(e);
            }
            // Whatever the cause, the sink gets the same wrong-secret message; the original
            // exception is only logged.
            if (Result.exceptionOrNull(result) != null) {
                ((ResponseSink) channel2).send(new Result(AppHelpers.createFailure(new ProtocolMessageException("Wrong secret value."))));
            }
            if (!(result instanceof Failure)) {
                // The session is fetched again by id instead of using the held one. If the id is
                // no longer in the registry, the sink receives a Result wrapping null.
                AuthSession foundSession = authRequestUseCase.authSessionHolder.findSession(sessionId2);
                BAuth2Task task = foundSession != null ? foundSession.task : null;
                ((ResponseSink) channel2).send(new Result(task));
            }
        } else {
            AnalyticsLogger.logError(new UnexpectedFlowException("6223"),
                    "In callback SecretReceiver.receiveSecret() the value authSession.card is null!",
                    "AuthWithCardUseCase, SecretReceiver.receiveSecret()", Maps.singleton(new Pair("sessionId", sessionId2)));
            ((ResponseSink) channel2).send(new Result(AppHelpers.createFailure(new CardClassNullException())));
        }
    }
}
