/*
 * Attaches a PIN entry to an existing auth session found in the SessionRegistry, reporting
 * problems as failure values rather than thrown exceptions.
 */
package app.auth;

import checks.Intrinsics;

import app.idcard.errors.SessionIdNullException;
import app.idcard.errors.SessionNotFoundException;

import app.util.AppHelpers;

import app.auth.session2.AuthSession;
import app.auth.session2.PinInput;
import app.auth.session2.SessionRegistry;

import stdlib.Unit;

public final class PinStore {
    public final SessionRegistry sessionHolder;

    public PinStore(SessionRegistry sessionRegistry) {
        Intrinsics.checkParameter(sessionRegistry, "authSessionHolder");
        this.sessionHolder = sessionRegistry;
    }

    /**
     * Returns Unit when the session exists, replacing any earlier PinInput. A null session id
     * gives SessionIdNullException and an unknown id gives SessionNotFoundException carrying that
     * id; both come back as returned failure values. pin1 must be non-null.
     */
    public final Object storePin(String str, String str2, String str3, boolean z) {
        Object createFailure;
        Intrinsics.checkParameter(str, "pin1");
        if (str2 != null) {
            AuthSession findSession = this.sessionHolder.findSession(str2);
            if (findSession != null) {
                findSession.pinInput = new PinInput(str, str3, z);
                createFailure = Unit.INSTANCE;
            } else {
                createFailure = AppHelpers.createFailure(new SessionNotFoundException(str2));
            }
        } else {
            createFailure = AppHelpers.createFailure(new SessionIdNullException());
        }
        Object result = createFailure;
        return result;
    }
}
