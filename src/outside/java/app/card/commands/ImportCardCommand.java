/*
 * Imports a card with fixed title, description and success texts, and issues one IMPORT_CARD
 * operation at stage 1. The two PIN requests and the receiver go straight to
 * PinCommandWithFallback, which picks the PIN it passes on.
 */
package app.card.commands;

import W7.u_2;

import auth.AuthSuccessReceiver;

import java.util.List;

import card.commander.Operation;

import app.inject.PinRequest;

public final class ImportCardCommand extends PinCommandWithFallback {
    public ImportCardCommand(CardOperationType cardOperationType, PinRequest pinRequest, PinRequest pinRequest2, AuthSuccessReceiver authSuccessReceiver) {
        // When pinRequest2 is non-null, it is the one passed up to PinCommand in place of
        // pinRequest.
        super(cardOperationType, pinRequest, pinRequest2, authSuccessReceiver);
    }

    @Override
    public int getTitleRes() {
        return 2131951967;
    }

    @Override
    public int getDescriptionRes() {
        // This resource id is the same as the title of LoadCardFilesCommand.
        return 2131951830;
    }

    @Override
    public List getApduCommands(int i) {
        // Only stage 1 has work, a single IMPORT_CARD operation carrying PIN1. The parent's select
        // and AUTH operations are never included.
        if (i != 1) {
            return u_2.i;
        }
        return U5.h_2.B0(new Operation("Read:OP_IMPORT_CARD", "IMPORT_CARD", "", a.i_2.o("{\"PIN1\": \"", this.pin.pinValue, "\"}"), CardCommand.nextId()));
    }

    @Override
    public int getSuccessMessageRes() {
        return 2131951807;
    }
}
