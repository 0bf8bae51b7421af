/*
 * Loads the sign session for the view model's session id and turns its parameters into a fresh
 * sign-info UI state. r resolves the session into either parameters or a failure and writes the
 * new state on success. It logs any failure and reports it through SignInfoErrorReporter, and it
 * hands SignFlowStarter to g6.b_2.b0 unless a PIN retry or failure flag is set.
 */
package signinfo;

import V7.w_2;

import W7.s_2;

import app.analytics2.AnalyticsLogger;

import android.content.res.Resources;

import androidx.lifecycle.Z_2;

import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel;

import r8.n_2;

import app.idcard.errors.SessionIdNullException;
import app.idcard.errors.SessionNotFoundException;

import app.auth.session2.SignSession;

import signmodel.SignDocument;
import signmodel.SignDocuments;
import signmodel.SignSessionParams;

import app.card.SignSessionReader;

import app.state.machine.b0_2;

public final class SignSessionLoader extends b8.i_2 implements i8.e_2 {
    public final SignInfoViewModel viewModel;

    public SignSessionLoader(SignInfoViewModel signInfoViewModel, Z7.e_2 continuation) {
        super(2, continuation);
        this.viewModel = signInfoViewModel;
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        SignSessionLoader loader = (SignSessionLoader) p(scope, (Z7.e_2) continuation);
        w_2 unit = w_2.a;
        loader.r(unit);
        return unit;
    }

    @Override
    public final Z7.e_2 p(Object scope, Z7.e_2 continuation) {
        return new SignSessionLoader(this.viewModel, continuation);
    }

    @Override
    public final Object r(Object input) {
        U5.h_2.Z0(input);
        SignInfoViewModel signInfoViewModel = this.viewModel;
        SignSessionReader reader = signInfoViewModel.signSessionReader;
        String sessionId = signInfoViewModel.sessionId;
        // Either the session parameters or a failure wrapping the cause
        Object result;
        // A null session id fails with SessionIdNullException and an unknown one with
        // SessionNotFoundException; only a found session yields its content's params.
        if (sessionId != null) {
            SignSession session = reader.signSessions.findSignSession(sessionId);
            if (session != null) {
                result = session.content.params;
            } else {
                result = U5.h_2.c0(new SessionNotFoundException(sessionId));
            }
        } else {
            result = U5.h_2.c0(new SessionIdNullException());
        }
        boolean loaded = !(result instanceof V7.j_2);
        // Both PIN flags are read once, before the state write, and they govern both the error
        // text and whether the flow starter runs.
        boolean pinFailed = signInfoViewModel.pinFailed;
        boolean pinRetry = signInfoViewModel.pinRetry;
        if (loaded) {
            SignSessionParams params = (SignSessionParams) result;
            b0_2 stateFlow = signInfoViewModel.uiStateFlow;
            Object current;
            String requestFrom;
            String operation;
            String operationId;
            String signedFileUrl;
            String signedFileDescr;
            String pin1ErrorMessage;
            // Every field is recomputed from params on each pass; current is used only as the
            // value given to k. The new state always starts with an empty, hidden PIN.
            do {
                current = stateFlow.getValue();
                requestFrom = params.requestFrom;
                Resources resources = signInfoViewModel.resources;
                // A requestFrom or operation for which n_2.x1 is true is replaced by a fallback
                // resource string; in that case an operationId becomes null instead.
                if (n_2.x1(requestFrom)) {
                    requestFrom = resources.getString(2131952609);
                }
                operation = params.operation;
                if (n_2.x1(operation)) {
                    operation = resources.getString(2131952609);
                }
                operationId = params.operationId;
                if (operationId != null && n_2.x1(operationId)) {
                    operationId = null;
                }
                SignDocuments documents = params.documents;
                // Link and description both come from the document that s_2.r1 picks from
                // documents.items, and both stay null when it returns null.
                SignDocument firstDocument = (SignDocument) s_2.r1(documents.items);
                signedFileUrl = firstDocument != null ? firstDocument.url : null;
                SignDocument firstDocumentAgain = (SignDocument) s_2.r1(documents.items);
                signedFileDescr = firstDocumentAgain != null ? firstDocumentAgain.description : null;
                if (pinRetry) {
                    int retryCount = signInfoViewModel.retryCount;
                    // A retry count of 1 or less uses one message; higher counts format another
                    // with the count, so 3 fills in "3".
                    pin1ErrorMessage = retryCount <= 1
                            ? resources.getString(2131952368)
                            : resources.getString(2131952371, String.valueOf(retryCount));
                } else {
                    // Without a retry, a failed PIN gets its own message; otherwise there is no
                    // error.
                    pin1ErrorMessage = pinFailed ? resources.getString(2131952370) : null;
                }
            } while (!stateFlow.k(current, new SignInfoUiState(requestFrom, operation, operationId, signedFileUrl,
                    signedFileDescr, "", false, pin1ErrorMessage)));
        }
        // A failure is logged with the session id and then shown through SignInfoErrorReporter.
        Throwable error = V7.k_2.a(result);
        if (error != null) {
            AnalyticsLogger.logError(error, "Error during sign session start.",
                    "SignInfoViewModel, getSignSessionParamBySessionId()",
                    Z6.a_2.j0(new V7.h_2("sessionId", sessionId)));
            g6.b_2.b0(Z_2.a0(signInfoViewModel), null, 0, new SignInfoErrorReporter(signInfoViewModel, error, null), 3);
        }
        // Only the two PIN flags gate this, not the load result: with both false, SignFlowStarter
        // is handed over even after a failure.
        if (!pinRetry && !pinFailed) {
            g6.b_2.b0(Z_2.a0(signInfoViewModel), null, 0, new SignFlowStarter(signInfoViewModel, null), 3);
        }
        return w_2.a;
    }
}
