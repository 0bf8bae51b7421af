/*
 * Card input fields, each with a maximum length: 6 for PIN1 and CAN, 7 for PIN2, 10 for PUK.
 */
package app.manage.navigation;

public enum ManageCardInputField {
    PIN1NEW(6),
    PIN2NEW(7),
    PIN1OLD(6),
    PIN2OLD(7),
    PUK(10),
    CAN(6);

    public final int maxLength;

    ManageCardInputField(int maxLength) {
        this.maxLength = maxLength;
    }
}
