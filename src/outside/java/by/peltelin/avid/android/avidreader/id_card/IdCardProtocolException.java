package by.peltelin.avid.android.avidreader.id_card;

import card.commander.Operation;

import app.card.commands.CardCommand;

/**
 * Carries the Operation status and CardCommand with the message; neither is checked for null.
 */
public class IdCardProtocolException extends IdCardException {

    public final Operation status;
    public final CardCommand error;

    public IdCardProtocolException(String message, Operation status, CardCommand error) {
        super(message);
        this.status = status;
        this.error = error;
    }

}
