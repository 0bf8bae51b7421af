/*
 * The one-argument constructor rejects a null message through a Kotlin null check; the
 * two-argument constructor passes the message unchecked.
 */
package by.peltelin.avid.android.avidreader.terminal;

import kotlin.jvm.internal.Intrinsics;

public class TerminalException extends Exception {
    public TerminalException(String message) {
        super(requireMessage(message));
    }

    public TerminalException(String message, int flags) {
        super(message);
    }

    private static String requireMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        return message;
    }
}
