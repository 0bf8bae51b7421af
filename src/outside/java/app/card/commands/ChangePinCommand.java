/*
 * Changes a PIN on the card. Its operation list combines, through s_2.z1, one ChangePIN operation
 * with the list from PinCommand, which holds the authentication and device-info operations. The
 * ChangePIN payload carries the old PIN under a PIN1 or PIN2 key and the new PIN under New. The
 * title is fixed. The description and success message each pick one of three ids from the ordinal
 * of the change request's PIN type.
 */
package app.card.commands;

import W7.s_2;

import X5.k_2;

import auth.AuthSuccessReceiver;

import java.util.List;

import card.commander.Operation;

import app.inject.PinChangeRequest;
import app.inject.PinRequest;

public final class ChangePinCommand extends PinCommand {
    /**
     * Must not be null: the description, the success message and the operation list all read its
     * pinType.
     */
    public final PinChangeRequest changeRequest;
    public final String pinInfo;

    public ChangePinCommand(PinRequest pinRequest, PinChangeRequest pinChangeRequest, AuthSuccessReceiver authSuccessReceiver) {
        super(CardOperationType.ChangePin, pinRequest, authSuccessReceiver);
        k_2.t(authSuccessReceiver, "authSuccessReceiver");
        this.changeRequest = pinChangeRequest;
        // Always null for this command.
        this.pinInfo = null;
    }

    @Override
    public int getTitleRes() {
        return 2131951847;
    }

    @Override
    public int getDescriptionRes() {
        // Ordinals 0 and 1 each get their own id; every other ordinal shares the third id.
        int ordinal = this.changeRequest.pinType.ordinal();
        if (ordinal == 0) {
            return 2131951818;
        }
        if (ordinal != 1) {
            return 2131951826;
        }
        return 2131951822;
    }

    @Override
    public List getApduCommands(int i) {
        List apduCommands = super.getApduCommands(i);
        PinChangeRequest pinChangeRequest = this.changeRequest;
        int ordinal = pinChangeRequest.pinType.ordinal();
        // Ordinals other than 0 and 1 leave the key empty, so the old PIN is stored under an empty
        // name.
        String str = "";
        if (ordinal == 0) {
            str = "PIN1";
        } else if (ordinal == 1) {
            str = "PIN2";
        }
        // Each call takes a fresh id from nextId for the ChangePIN operation.
        return s_2.z1((Iterable) U5.h_2.B0(new Operation("ChangePIN", "MANAGE", "{\"command\": \"change\"}", a.i_2.r(a.i_2.t("{\"", str, "\": \"").append(pinChangeRequest.oldPin).append("\", \"New\": \""), pinChangeRequest.newPin, "\"}"), CardCommand.nextId())), apduCommands);
    }

    @Override
    public int getSuccessMessageRes() {
        int ordinal = this.changeRequest.pinType.ordinal();
        if (ordinal == 0) {
            return 2131951819;
        }
        if (ordinal != 1) {
            return 2131951827;
        }
        return 2131951823;
    }
}
