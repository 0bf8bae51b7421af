/*
 * Sets the token of a signing session found by id to the given label, returning Unit on success or
 * a failure value for a null id or an unknown session.
 */
package app.card;

import app.auth.session2.SessionStore;

import app.auth.session2.SignSession;

import app.idcard.errors.SessionIdNullException;

import app.idcard.errors.SessionNotFoundException;

import app.util.AppHelpers;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class SignLabelSetter {
    public final SessionStore signSessionHolder;

    public SignLabelSetter(SessionStore signSessionHolder) {
        Intrinsics.checkNotNullParameter(signSessionHolder, "signSessionHolder");
        this.signSessionHolder = signSessionHolder;
    }

    public final Object applySignLabel(String label, String sessionId) {
        if (sessionId == null) {
            return AppHelpers.createFailure(new SessionIdNullException());
        }
        SignSession currentSession = this.signSessionHolder.findSession(sessionId);
        if (currentSession != null) {
            // label is not checked, so null is stored as is, and any earlier token is overwritten.
            currentSession.token = label;
            return Unit.INSTANCE;
        }
        return AppHelpers.createFailure(new SessionNotFoundException(sessionId));
    }
}
