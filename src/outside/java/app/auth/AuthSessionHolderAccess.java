/*
 * Holds a SessionRegistry, checked non-null at construction, for code that needs the session
 * registry.
 */
package app.auth;

import checks.Intrinsics;

import app.auth.session2.SessionRegistry;

public final class AuthSessionHolderAccess {
    public final SessionRegistry sessionHolder;

    public AuthSessionHolderAccess(SessionRegistry sessionRegistry) {
        Intrinsics.checkParameter(sessionRegistry, "authSessionHolder");
        this.sessionHolder = sessionRegistry;
    }
}
