/*
 * Final ID card exception with one fixed message and no arguments.
 */
package by.peltelin.avid.android.avidreader.id_card;

public final class UnderageException extends IdCardException {
    public UnderageException() {
        super("Underage person detected");
    }
}
