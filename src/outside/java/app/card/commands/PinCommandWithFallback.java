/*
 * A PIN command that authenticates with the second request when one is given and with the first
 * otherwise. When there is a second request, the first is authenticated as well. Its AUTH
 * operation is then combined, through s_2.z1, with the list PinCommand builds. The title,
 * description and success message are fixed ids.
 */
package app.card.commands;

import W7.s_2;

import auth.AuthSuccessReceiver;

import java.util.List;

import app.inject.PinRequest;

public class PinCommandWithFallback extends PinCommand {
    public final PinRequest basePin;
    public final PinRequest fallbackPin;

    public PinCommandWithFallback(CardOperationType cardOperationType, PinRequest pinRequest, PinRequest pinRequest2, AuthSuccessReceiver authSuccessReceiver) {
        // A non-null second request takes precedence, so pin and getPinType follow it; the first
        // request is used only when the second is null.
        super(cardOperationType, pinRequest2 == null ? pinRequest : pinRequest2, authSuccessReceiver);
        this.basePin = pinRequest;
        this.fallbackPin = pinRequest2;
    }

    @Override
    public int getTitleRes() {
        return 2131951726;
    }

    @Override
    public int getDescriptionRes() {
        return 2131951727;
    }

    @Override
    public List getApduCommands(int i) {
        List list;
        if (this.fallbackPin == null) {
            // With no fallback the list is exactly what PinCommand builds, with a single AUTH
            // step.
            list = super.getApduCommands(i);
        } else {
            list = super.getApduCommands(i);
            // The base PIN is authenticated as well when a fallback PIN is used
            list = s_2.z1((Iterable) PinCommand.buildAuthCommands(this.basePin), list);
        }
        return list;
    }

    @Override
    public int getSuccessMessageRes() {
        return 2131951780;
    }
}
