/*
 * Reads device info from the card. The operation list is a SELECT_KTA step followed by a GetSerial
 * step, and each step gets a fresh id from nextId. The priority is 1, where the base class gives
 * 0. PinCommand builds on these two steps when it assembles its own list.
 */
package app.card.commands;

import java.util.List;

import card.commander.Operation;

public class DeviceInfoCommand extends CardCommand {
    /**
     * The success message (a string resource), 0 until set from outside. getSuccessMessageRes returns it unchanged.
     */
    public int successMessageRes;

    public DeviceInfoCommand(CardOperationType cardOperationType) {
        super(cardOperationType);
    }

    @Override
    public int getTitleRes() {
        return 2131951781;
    }

    @Override
    public final int getPriority() {
        return 1;
    }

    @Override
    public List getApduCommands(int i) {
        // The stage i is ignored, and new ids are taken on each call, so two calls return the same
        // steps with different ids.
        return U5.h_2.C0(new Operation[]{new Operation("SELECT_KTA", "SELECT_KTA", "", "", CardCommand.nextId()),
                new Operation("GetSerial", "SERIAL", "", "", CardCommand.nextId())});
    }

    @Override
    public int getSuccessMessageRes() {
        return this.successMessageRes;
    }
}
