/*
 * Client platforms, each tied to a fixed number returned through getNumber; zero stands for an
 * unknown platform.
 */
package app.messaging.model;

import encoding.NumberedEnum;

public enum OperatingSystem implements NumberedEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int value;

    OperatingSystem(int value) {
        this.value = value;
    }

    @Override // encoding.NumberedEnum
    public final int getNumber() {
        return this.value;
    }
}
