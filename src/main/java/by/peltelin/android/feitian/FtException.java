/*
 * Checked exception with no message or cause, built only through its default constructor.
 */
package by.peltelin.android.feitian;

public class FtException extends Exception {
    public FtException() {
        super();
    }
}
