package by.peltelin.avid.android.avidreader.id_card;

import by.peltelin.avid.android.avidreader.id_card.cmd.Command;

/**
 * Its message is the localized text; code keeps the card's status word.
 */
public final class IdCardProtocolLocalizedException extends IdCardProtocolException {

    public final String code;

    public IdCardProtocolLocalizedException(String message, String code, InOperation inOperation, Command command) {
        super(message, inOperation, command);
        this.code = code;
    }

}
