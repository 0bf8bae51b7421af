/*
 * A terminal exception describing a failed tls.execute() call, quoting its method, url, body and
 * headers in the message.
 */
package by.peltelin.avid.android.avidreader.terminal.pure;

import kotlin.jvm.internal.Intrinsics;

import by.peltelin.avid.android.avidreader.terminal.TerminalException;

public class TLSExecuteException extends TerminalException {

    public TLSExecuteException(String method, String url, String bodyStr, String headers) {
        super(buildMessage(method, url, bodyStr, headers));
    }

    /**
     * method, url and bodyStr must be non-null. headers is not checked, and null prints as "null",
     * e.g. ("GET", "/x", "", null) ends with [method: "GET", url: "/x", bodyStr: "", headers:
     * "null"].
     */
    private static String buildMessage(String method, String url, String bodyStr, String headers) {
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(bodyStr, "bodyStr");

        StringBuilder stringBuilder = new StringBuilder("Error while calling tls.execute() method with parameters [method: \"");
        stringBuilder.append(method).append("\", url: \"").append(url).append("\", bodyStr: \"");
        return stringBuilder.append(bodyStr).append("\", headers: \"").append(headers).append("\"]").toString();
    }

}
