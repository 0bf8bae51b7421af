package app.card;

import app.auth.session2.TerminalClient;

import app.shared.Helpers;

import app.util.AppHelpers;

import kotlin.jvm.internal.Intrinsics;

import app.coroutines2.M_2;

public final class TerminalSessionLauncher {
  public static final String TAG = TerminalSessionLauncher.class.getSimpleName();
  public final TerminalClient terminalClient;

  public TerminalSessionLauncher(TerminalClient terminalClient) {
    Intrinsics.checkNotNullParameter(terminalClient, "terminalClient");
    this.terminalClient = terminalClient;
  }

  /**
   * Returns at once and the session is deleted in a coroutine on the scope from M_2.b. sessionId must be
   * non-null.
   */
  public final void startSession(String sessionId) {
    Intrinsics.checkNotNullParameter(sessionId, "sessionId");
    Helpers.startCoroutine(AppHelpers.wrapInScopeContext(M_2.b), null, 0, new SessionStartCoroutine(this, sessionId, null), 3);
  }
}
