/*
 * Holds the given session store, rejecting a null one at construction, and adds no other behaviour
 * of its own.
 */
package app.card;

import app.auth.session2.SessionStore;

import kotlin.jvm.internal.Intrinsics;

public final class SignSessionWriter {
  public final SessionStore signSessionHolder;

  public SignSessionWriter(SessionStore signSessionHolder) {
    Intrinsics.checkNotNullParameter(signSessionHolder, "signSessionHolder");
    this.signSessionHolder = signSessionHolder;
  }
}
