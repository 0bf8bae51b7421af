/*
 * Describes a card operation that unblocks PIN1 or PIN2 and sets a new value. The ordinal of the
 * request's PIN type picks both the returned display constants and the unblock command, and the
 * unblock command is placed ahead of the commands the parent class produces.
 */
package app.card.commands;

import app.auth.NoAuthReceiver;

import app.inject.PinRequest;

import card.commander.Operation;

import app.collections.ListOps;

import app.dispatch.StringHelper;

import app.util.AppHelpers;

import java.util.List;

public final class UnlockPinOperation extends PinCommand {
    public final PinRequest pinInfo;
    public final String label;

    public UnlockPinOperation(PinRequest pinRequest, PinRequest pinInfo) {
        super(CardOperationType.UnlockPin, pinRequest, NoAuthReceiver.NONE);
        this.pinInfo = pinInfo;
        this.label = null;
    }

    @Override
    public int getDescriptionRes() {
        int i = this.pinInfo.type.ordinal();
        // Ordinal 0 maps to the last constant, 1 to the middle one, and any higher ordinal to the
        // first; getSubtitleRes follows the same pattern.
        return i != 0 ? i != 1 ? 2131951826 : 2131951822 : 2131951818;
    }

    @Override
    public List<Operation> getApduCommands(int operation) {
        List<Operation> list = super.getApduCommands(operation);
        PinRequest pinInfo = this.pinInfo;
        int i = pinInfo.type.ordinal();
        // The first JSON names the PIN: ordinal 0 gives "PIN1", 1 gives "PIN2" and any other an
        // empty pinID. The second carries the new PIN from pinInfo, which need not be the request
        // handed to the parent. Each call draws a fresh id from CardCommand.nextId.
        Operation unlockOperation = new Operation("UnlockPIN", "MANAGE", 
            StringHelper.concat("{\"command\": \"unblock\", \"pinID\": \"",
                i != 0 ? (i != 1 ? "" : "PIN2") : "PIN1", "\"}"), 
            StringHelper.buildString(new StringBuilder("{\"New\": \""), pinInfo.pin, "\"}"), 
            CardCommand.nextId());
        // The unblock operation comes first in the returned list, followed by everything the
        // parent returned.
        return ListOps.plus((Iterable<? extends Operation>)AppHelpers.singletonList2(unlockOperation), 
            (Iterable<? extends Operation>)list);
    }

    @Override
    public int getSubtitleRes() {
        int i = this.pinInfo.type.ordinal();
        return i != 0 ? i != 1 ? 2131951827 : 2131951823 : 2131951819;
    }

    @Override
    public int getTitleRes() {
        return 2131952653;
    }
}
