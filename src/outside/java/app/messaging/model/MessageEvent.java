/*
 * Message event kinds, each with a fixed number returned by getNumber; zero marks an unknown
 * event.
 */
package app.messaging.model;

import encoding.NumberedEnum;

public enum MessageEvent implements NumberedEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final int value;

    MessageEvent(int value) {
        this.value = value;
    }

    @Override // encoding.NumberedEnum
    public final int getNumber() {
        return this.value;
    }
}
