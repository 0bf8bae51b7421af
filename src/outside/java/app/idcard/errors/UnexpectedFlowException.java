/*
 * Unexpected-flow error whose message ends with the given code; the code is also kept in
 * errorCode.
 */
package app.idcard.errors;

public final class UnexpectedFlowException extends Throwable {
    public final String errorCode;

    public UnexpectedFlowException(String errorCode) {
        super("Unexpected application flow exception. Error #" + errorCode);
        this.errorCode = errorCode;
    }
}
