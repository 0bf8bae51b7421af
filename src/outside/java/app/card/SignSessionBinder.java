/*
 * Holds the session store it is given and rejects a null store at construction; it has no other
 * behaviour.
 */
package app.card;

import app.auth.session2.SessionStore;

import kotlin.jvm.internal.Intrinsics;

public final class SignSessionBinder {
  public final SessionStore signSessionHolder;

  public SignSessionBinder(SessionStore signSessionHolder) {
    Intrinsics.checkNotNullParameter(signSessionHolder, "signSessionHolder");
    this.signSessionHolder = signSessionHolder;
  }
}
