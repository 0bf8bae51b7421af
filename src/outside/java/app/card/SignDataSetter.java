/*
 * Stores PIN input on a signing session looked up by id, returning Unit on success or a failure
 * value when the id is null or no session matches.
 */
package app.card;

import app.auth.session2.PinInput;

import app.auth.session2.SessionStore;

import app.auth.session2.SignSession;

import app.idcard.errors.SessionIdNullException;

import app.idcard.errors.SessionNotFoundException;

import app.util.AppHelpers;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class SignDataSetter {
    public final SessionStore signSessionHolder;

    public SignDataSetter(SessionStore signSessionHolder) {
        Intrinsics.checkNotNullParameter(signSessionHolder, "signSessionHolder");
        this.signSessionHolder = signSessionHolder;
    }

    /**
     * Bit 4 of mask stands for the cache argument: when it is set, cache becomes true whatever was
     * passed, so mask 4 with cache false stores true. label is always null on this path.
     */
    public static Object applySignData$default(SignDataSetter signDataSetter, String signData, String sessionId, boolean cache, int mask) {
        if ((mask & 4) != 0) {
            cache = true;
        }
        return signDataSetter.applySignData(signData, sessionId, null, cache);
    }

    public final Object applySignData(String signData, String sessionId, String label, boolean cache) {
        if (sessionId == null) {
            return AppHelpers.createFailure(new SessionIdNullException());
        }
        SignSession currentSession = this.signSessionHolder.findSession(sessionId);
        if (currentSession != null) {
            // Replaces any earlier response on the session; signData and label are stored without
            // checks.
            currentSession.response = new PinInput(signData, label, cache);
            return Unit.INSTANCE;
        }
        return AppHelpers.createFailure(new SessionNotFoundException(sessionId));
    }
}
