/*
 * Mutable record of one auth session. It holds the request URI, the BAuth2 task and the BAuthV3
 * session it works on, plus state filled in later: PIN input, card, completion flag, message and
 * redirect type.
 */
package app.auth.session2;

import android.net.Uri;
import app.card.db.Card;
import app.lang.internal.Intrinsics;
import auth.BAuthV3Session;
import terminal.BAuth2Task;

public final class AuthSession {
    public PinInput pinInput;
    public Card card;
    public boolean completed;
    public String message;
    public final BAuthV3Session session;
    public final BAuth2Task task;
    public final Uri uri;
    public RedirectType redirectType;

    /**
     * All three constructor arguments must be non-null, and the redirect type starts as
     * NO_REDIRECT.
     */
    public AuthSession(Uri uri, BAuth2Task task, BAuthV3Session bAuthV3Session) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(bAuthV3Session, "session");
        this.uri = uri;
        this.task = task;
        this.session = bAuthV3Session;
        this.redirectType = RedirectType.NO_REDIRECT;
    }

    @Override 
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthSession)) {
            return false;
        }
        AuthSession authSession = (AuthSession) obj;
        // Only uri, task and session take part, so changing pinInput, card, completed, message or
        // redirectType keeps a session equal to itself and its hash unchanged.
        return Intrinsics.areEqual(this.uri, authSession.uri) && Intrinsics.areEqual(this.task, authSession.task) && Intrinsics.areEqual(this.session, authSession.session);
    }

    @Override 
    public final int hashCode() {
        // For hashes u, t and s of uri, task and session, this gives (u*31 + t)*31 + s.
        return this.session.hashCode() + ((this.task.hashCode() + (this.uri.hashCode() * 31)) * 31);
    }

    @Override 
    public final String toString() {
        return "AuthSession(uri=" + this.uri + ", task=" + this.task + ", session=" + this.session + ")";
    }
}
