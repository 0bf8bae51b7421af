/*
 * Uses the unchecked constructor, so a null message is accepted here.
 */
package by.peltelin.avid.android.avidreader.terminal;

public class UnauthorizedException extends TerminalException {
    public UnauthorizedException(String message) {
        super(message, 0);
    }

}
