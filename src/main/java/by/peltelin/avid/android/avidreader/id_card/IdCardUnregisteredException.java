/*
 * Final ID card exception that carries only a caller-supplied message.
 */
package by.peltelin.avid.android.avidreader.id_card;

public final class IdCardUnregisteredException extends IdCardException {
    public IdCardUnregisteredException(String message) {
        super(message);
    }
}
