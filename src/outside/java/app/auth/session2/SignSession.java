/*
 * Holds one signing session. The URI, SignTask and BAuthV3SignClient are fixed at construction,
 * while the redirect mode, state, card, params, redirect flag, token and certificate response are
 * mutable fields set later. Equality, hash code and toString use only the three constructor
 * values, so two sessions with the same uri, task and client compare equal even when their mutable
 * fields differ.
 */
package app.auth.session2;

import terminal.SignTask;

import intrinsics.Intrinsics;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import auth.BAuthV3SignClient;

import java.util.List;

/**
 * Подключение, полученное приложением для подписи
 * из браузера пользователя через авторизационный сервер
 */
    public final class SignSession {
    @NonNull
    public final Uri uri;
    @NonNull
    public final SignTask task;
    @NonNull
    public final BAuthV3SignClient session;

    @NonNull
    public RedirectMode redirectMode;
    @Nullable
    public String state;
    @Nullable
    public app.card.db.Card signRequest;
    @Nullable
    public List params;
    public boolean redirected;
    @Nullable
    public String token;
    @Nullable
    public CertificatesResponse response;

    // Создает новый экземпляр SignSession
    public SignSession(
        @NonNull final Uri uri,
        @NonNull final SignTask task,
        @NonNull final BAuthV3SignClient session
    ) {
        this.uri = uri;
        this.task = task;
        this.session = session;

        // Every new session starts as NO_REDIRECT, so the non-null redirectMode field has a value
        // before anyone assigns it.
        this.redirectMode = RedirectMode.NO_REDIRECT;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SignSession)) {
            return false;
        } else {
            SignSession otherSession = (SignSession) other;
            if (!Intrinsics.areEqual(this.uri, otherSession.uri)) {
                return false;
            } else if (!Intrinsics.areEqual(this.task, otherSession.task)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.session, otherSession.session);
            }
        }
    }

    /**
     * Combines the hashes as (uri * 31 + task) * 31 + session, matching the fields equals
     * compares; leaving out the mutable fields keeps the hash stable while the object sits in a
     * hash-based collection.
     */
    public int hashCode() {
        int result = this.uri.hashCode();
        result = result * 31 + this.task.hashCode();
        result = result * 31 + this.session.hashCode();
        return result;
    }

    @NonNull
    public String toString() {
        return "SignSession(uri=" + this.uri + ", task=" + this.task + ", session=" + this.session + ')';
    }
}
