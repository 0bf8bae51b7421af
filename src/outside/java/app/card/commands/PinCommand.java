/*
 * Adds PIN authentication to the device-info steps. getApduCommands combines, through s_2.z1, the
 * AUTH operation from buildAuthCommands with the inherited SELECT_KTA and GetSerial operations.
 * getPinType reports the held request's type. buildAuthCommands reads the PIN type's ordinal three
 * times, to pick a PIN name, the e-sign permissions and the e-sign mode. It puts the PIN value in
 * the payload under that name.
 */
package app.card.commands;

import W7.s_2;

import X5.k_2;

import auth.AuthSuccessReceiver;

import java.util.Collection;
import java.util.List;

import card.commander.Operation;

import app.inject.PinRequest;
import app.inject.PinType;

public abstract class PinCommand extends DeviceInfoCommand {
    public final AuthSuccessReceiver authReceiver;
    public final PinRequest pin;

    public PinCommand(CardOperationType cardOperationType, PinRequest pinRequest, AuthSuccessReceiver authSuccessReceiver) {
        super(cardOperationType);
        k_2.t(authSuccessReceiver, "authSuccessReceiver");
        this.pin = pinRequest;
        this.authReceiver = authSuccessReceiver;
    }

    // Builds the AUTH operation; the PIN name, e-sign permissions and mode depend on the PIN type
    public static List buildAuthCommands(PinRequest pin) {
        k_2.t(pin, "pin");
        PinType pinType = pin.pinType;
        int ordinal = pinType.ordinal();
        String esignMode = "";
        String pinName;
        // Ordinal 0 gives PIN1, 2 gives PUK and 3 gives CAN; ordinal 1 and any other give an empty
        // name, so the operation is called just AUTH:.
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    pinName = "";
                } else {
                    pinName = "CAN";
                }
            } else {
                pinName = "PUK";
            }
        } else {
            pinName = "PIN1";
        }
        int permissionsOrdinal = pinType.ordinal();
        String esignPermissions = "FFFF";
        // Same split as the name: ordinals 0 and 2 get FFFF, 3 gets 0000, and the rest get an
        // empty string.
        if (permissionsOrdinal != 0 && permissionsOrdinal != 2) {
            esignPermissions = permissionsOrdinal != 3 ? "" : "0000";
        }
        int modeOrdinal = pinType.ordinal();
        // Ordinals 0 and 2 get FF, 3 gets 00, and the rest keep the empty mode.
        if (modeOrdinal != 0 && modeOrdinal != 2) {
            if (modeOrdinal == 3) {
                esignMode = "00";
            }
        } else {
            esignMode = "FF";
        }
        // A PUK request, for example, produces an operation named AUTH:PUK, with eidPermissions
        // FFFFFFFFFF, esignPermissions FFFF and esignMode FF; eidPermissions is the same for every
        // type.
        return U5.h_2.B0(new Operation("AUTH:".concat(pinName), "AUTH",
                "{\"eidPermissions\": \"FFFFFFFFFF\", \"esignPermissions\": \"" + esignPermissions + "\", \"esignMode\": \"" + esignMode
                + "\"}", a.i_2.r(a.i_2.t("{\"", pinName, "\": \""), pin.pinValue, "\" }"), CardCommand.nextId()));
    }

    @Override
    public PinType getPinType() {
        return this.pin.pinType;
    }

    @Override
    public List getApduCommands(int i) {
        Collection collection = (Collection) super.getApduCommands(i);
        return s_2.z1((Iterable) buildAuthCommands(this.pin), collection);
    }
}
