package by.peltelin.avid.android.avidreader.id_card;

import card.commander.Operation;

import app.card.commands.CardCommand;

/**
 * Adds nothing to its parent; only the type tells it apart.
 */
public final class IdCardProtocolLocalizedException extends IdCardProtocolException {

    public IdCardProtocolLocalizedException(String message, Operation status, CardCommand error) {
        super(message, status, error);
    }

}
