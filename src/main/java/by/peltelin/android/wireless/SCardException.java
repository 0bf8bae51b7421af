/*
 * Checked exception whose only constructor fixes the message to "Unknown exception".
 */
package by.peltelin.android.wireless;

public class SCardException extends Exception {
    public SCardException() {
        super("Unknown exception");
    }
}
