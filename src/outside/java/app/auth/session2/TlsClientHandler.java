/*
 * Callback run with an established TLS client. It detaches a terminal session over that client,
 * then builds a session object from the detached session's first certificate and the executor's
 * config JSON. It decodes the task that session yields and hands everything to resultReceiver with
 * the request's launch mode. variant selects the flow: 0 produces a BAuth2Task with normalized
 * params and a BAuthV3Session, and any other value produces a SignTask and a BAuthV3SignClient. A
 * failed detach is passed to continuation and nothing reaches resultReceiver.
 */
package app.auth.session2;

import android.util.Base64;
import app.auth.AuthContinuation;
import app.auth.AuthResultReceiver;
import app.callbacks.DetachLambda;
import app.functions.Function1;
import app.functions.Function4;
import app.json.JsonCodec;
import app.lambda.Lambda;
import app.lambda.ObjectRef;
import app.lang.Failure;
import app.lang.Result;
import app.lang.Unit;
import app.lang.internal.Intrinsics;
import app.text.CharsetHolder;
import app.text.StringUtils;
import auth.Auth;
import auth.BAuthV3Session;
import auth.BAuthV3SignClient;
import by.peltelin.avid.android.avidreader.R;
import terminal.BAuth2Params;
import terminal.BAuth2Task;
import terminal.DetachedSession;
import terminal.PkiConfigurator;
import terminal.SignTask;
import terminal.SignTaskParams;
import terminal.TaskUrlData;
import tls.Client;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Both branches run the same steps. They differ only in the DetachLambda code, the session factory
 * and the task type decoded.
 */
public final class TlsClientHandler extends Lambda implements Function1 {

    public final int variant;
    /**
     * Receives four values in order: the task, the created session or sign client, the value the
     * DetachLambda stored during detaching, and the request's launch mode.
     */
    public final Function4 resultReceiver;
    public final PureTerminalClient exchanger;
    public final TaskUrlData request;
    /**
     * Called only with the Throwable from a failed detach.
     */
    public final Function1 continuation;

    public TlsClientHandler(PureTerminalClient pureTerminalClient, TaskUrlData taskUrlData, AuthContinuation authContinuation, AuthResultReceiver authResultReceiver, int variant) {
        super(1);
        this.variant = variant;
        this.exchanger = pureTerminalClient;
        this.request = taskUrlData;
        this.continuation = authContinuation;
        this.resultReceiver = authResultReceiver;
    }

    public final void handleClient(Client client) {
        int variant = this.variant;
        Function4 resultReceiver = this.resultReceiver;
        Function1 continuation = this.continuation;
        TaskUrlData request = this.request;
        PureTerminalClient exchanger = this.exchanger;
        switch (variant) {
            case 0:
                Intrinsics.checkNotNullParameter(client, "tls");
                // Shared holder that the DetachLambda can write to during detachSession. Its
                // element is read after success and forwarded to resultReceiver.
                ObjectRef objectRef = new ObjectRef();
                // The result is either the DetachedSession itself or a Failure wrapper. The two
                // checks below split these cases, so an error goes to continuation and the success
                // path is skipped.
                Object result = PureTerminalClient.detachSession(exchanger, client, request, new DetachLambda(4, objectRef));
                Throwable error = Result.exceptionOrNull(result);
                if (error != null) {
                    continuation.invoke(error);
                }
                if (!(result instanceof Failure)) {
                    DetachedSession detachedSession = (DetachedSession) result;
                    // Only the first certChain entry is used, decoded with Base64 flag 0
                    // (DEFAULT). An empty chain makes get(0) throw here.
                    byte[] certificate = Base64.decode((String) detachedSession.certChain.get(0), 0);
                    Intrinsics.checkNotNullExpressionValue(certificate, "decode(...)");
                    // The executor is cast to PkiConfigurator, and its config JSON is passed to
                    // the session factory as bytes.
                    byte[] config = StringUtils.encodeToByteArray(((PkiConfigurator) exchanger.executor).buildConfigJson());
                    BAuthV3Session newBauth3Session = Auth.newBauth3Session(detachedSession.frontendUrl, detachedSession.frontendSessionId, certificate, config);
                    Intrinsics.checkNotNullExpressionValue(newBauth3Session, "newBauth3Session(...)");
                    byte[] task = newBauth3Session.getTask();
                    Intrinsics.checkNotNullExpressionValue(task, "getTask(...)");
                    Charset charset = CharsetHolder.charset;
                    JsonCodec jsonCodec = JsonCodec.DEFAULT;
                    jsonCodec.getClass();
                    // The task bytes are JSON text. They are turned into a String with the
                    // CharsetHolder charset and then decoded into BAuth2Params.
                    BAuth2Params parsedParams = (BAuth2Params) jsonCodec.decode(BAuth2Params.Companion.serializer(), new String(task, charset));
                    String opAcr = "";
                    BAuth2Task bAuth2Task = new BAuth2Task("", parsedParams);
                    BAuth2Params params = bAuth2Task.params;
                    String protocol = params.protocol;
                    String factor = params.factor;
                    String eventId = params.eventID;
                    // A null or blank eventID is replaced with the localized unknown_sp string, so
                    // the receiver gets a readable placeholder.
                    if (eventId == null || StringUtils.isBlank(eventId)) {
                        eventId = exchanger.context.getString(R.string.unknown_sp);
                        Intrinsics.checkNotNullExpressionValue(eventId, "getString(...)");
                    }
                    String ts = params.ts;
                    List scopes = params.scopes;
                    String app = params.app;
                    String appAcr = params.appAcr;
                    // A null or blank appAcr falls back to app.
                    if (appAcr == null || StringUtils.isBlank(appAcr)) {
                        appAcr = app;
                    }
                    String op = params.op;
                    // opAcr takes params.opAcr when it is non-null, then falls back to op if the
                    // result is blank. For example, opAcr null with op "x" gives "x", and opAcr "
                    // " with op "x" also gives "x".
                    String rawOpAcr = params.opAcr;
                    if (rawOpAcr != null) {
                        opAcr = rawOpAcr;
                    }
                    if (StringUtils.isBlank(opAcr)) {
                        opAcr = op;
                    }
                    // The params are rebuilt with eventId, appAcr and opAcr normalized, and every
                    // other field is copied over unchanged.
                    BAuth2Params normalizedParams = new BAuth2Params(protocol, factor, eventId, ts, scopes, app, appAcr, op, opAcr, params.redirectURL, params.notificationURL, params.sessionId, params.nonce);
                    String challenge = bAuth2Task.challenge;
                    // launchMode comes from the original request, not from the detached session.
                    resultReceiver.invoke(new BAuth2Task(challenge, normalizedParams), newBauth3Session, objectRef.element, request.launchMode);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(client, "tls");
                ObjectRef signObjectRef = new ObjectRef();
                // Same detach step as the first branch, using its own DetachLambda code. Errors go
                // to continuation in the same way.
                Object signResult = PureTerminalClient.detachSession(exchanger, client, request, new DetachLambda(5, signObjectRef));
                Throwable signError = Result.exceptionOrNull(signResult);
                if (signError != null) {
                    continuation.invoke(signError);
                }
                if (!(signResult instanceof Failure)) {
                    DetachedSession signDetachedSession = (DetachedSession) signResult;
                    byte[] signCertificate = Base64.decode((String) signDetachedSession.certChain.get(0), 0);
                    Intrinsics.checkNotNullExpressionValue(signCertificate, "decode(...)");
                    byte[] signConfig = StringUtils.encodeToByteArray(((PkiConfigurator) exchanger.executor).buildConfigJson());
                    BAuthV3SignClient newBauth3SignSession = Auth.newBauth3SignSession(signDetachedSession.frontendUrl, signDetachedSession.frontendSessionId, signCertificate, signConfig);
                    Intrinsics.checkNotNullExpressionValue(newBauth3SignSession, "newBauth3SignSession(...)");
                    byte[] signTask = newBauth3SignSession.getTask();
                    Intrinsics.checkNotNullExpressionValue(signTask, "getTask(...)");
                    Charset signCharset = CharsetHolder.charset;
                    JsonCodec signJsonCodec = JsonCodec.DEFAULT;
                    signJsonCodec.getClass();
                    // The sign task JSON is decoded into SignTaskParams and passed on as is, with
                    // none of the field fallbacks used in the first branch.
                    resultReceiver.invoke(new SignTask((SignTaskParams) signJsonCodec.decode(SignTaskParams.Companion.serializer(), new String(signTask, signCharset))), newBauth3SignSession, signObjectRef.element, request.launchMode);
                    return;
                }
                return;
        }
    }

    @Override 
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                handleClient((Client) obj);
                return unit;
            default:
                handleClient((Client) obj);
                return unit;
        }
    }
}
