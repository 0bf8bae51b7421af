/*
 * The status is appended to the message, e.g. (404, "Not found") gives "Not found (404)".
 */
package by.peltelin.avid.android.avidreader.terminal;

public final class HttpException extends TerminalException {

    public final int statusCode;

    public HttpException(int statusCode, String message) {
        super(message + " (" + statusCode + ")");
        this.statusCode = statusCode;
    }

}
