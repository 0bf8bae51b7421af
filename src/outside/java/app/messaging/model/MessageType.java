/*
 * Message kinds, each tied to a fixed number that getNumber exposes for NumberedEnum; zero is the
 * unknown kind.
 */
package app.messaging.model;

import encoding.NumberedEnum;

public enum MessageType implements NumberedEnum {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    public final int value;

    MessageType(int value) {
        this.value = value;
    }

    @Override // encoding.NumberedEnum
    public final int getNumber() {
        return this.value;
    }
}
