/*
 * Final ID card exception whose message is fixed and takes no arguments.
 */
package by.peltelin.avid.android.avidreader.id_card;

public final class IdCardWrongException extends IdCardException {
    public IdCardWrongException() {
        super("Wrong ID card attached");
    }
}
