/*
 * Card operations, each holding the input fields it requires, built by h_2.C0 from a field array.
 * Changing PIN2 is the only operation needing three fields, PIN1OLD, PIN2OLD and PIN2NEW; the two
 * unblock operations both use PUK and differ only in which new PIN they take.
 */
package app.manage.navigation;

import U5.h_2;

import java.util.List;

public enum ManageCardOperation {
    CHANGE_PIN1(h_2.C0(new ManageCardInputField[]{ManageCardInputField.PIN1OLD, ManageCardInputField.PIN1NEW})),
    CHANGE_PIN2(h_2.C0(new ManageCardInputField[]{ManageCardInputField.PIN1OLD, ManageCardInputField.PIN2OLD, ManageCardInputField.PIN2NEW})),
    UNSUSPEND_PIN1(h_2.C0(new ManageCardInputField[]{ManageCardInputField.CAN, ManageCardInputField.PIN1OLD})),
    UNBLOCK_PIN1(h_2.C0(new ManageCardInputField[]{ManageCardInputField.PUK, ManageCardInputField.PIN1NEW})),
    UNBLOCK_PIN2(h_2.C0(new ManageCardInputField[]{ManageCardInputField.PUK, ManageCardInputField.PIN2NEW}));

    public final List<ManageCardInputField> requiredFields;

    ManageCardOperation(List requiredFields) {
        this.requiredFields = requiredFields;
    }
}
