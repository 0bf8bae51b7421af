package by.peltelin.avid.android.avidreader.id_card;

import by.peltelin.avid.android.avidreader.id_card.cmd.Command;

/**
 * Carries the failed operation and its command with the message; neither is checked for null.
 */
public class IdCardProtocolException extends IdCardException {

    public final InOperation inOperation;
    public final Command command;

    public IdCardProtocolException(String message, InOperation inOperation, Command command) {
        super(message);
        this.inOperation = inOperation;
        this.command = command;
    }

}
