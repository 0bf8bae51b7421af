/*
 * Base checked exception for ID card failures, carrying only a message.
 */
package by.peltelin.avid.android.avidreader.id_card;

public class IdCardException extends Exception {
    public IdCardException(String message) {
        super(message);
    }
}
