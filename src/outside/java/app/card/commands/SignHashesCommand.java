/*
 * Signs a list of hashes. The list PinCommand builds authenticates with the first PIN request, and
 * signing uses the second. getApduCommands depends on the stage i. Stage 1 returns PinCommand's
 * list, stage 2 returns one SIGN operation per sign request, in list order, and any other stage
 * returns u_2.i. getPinType reports the second request's type. The success message depends on
 * whether there is exactly one request.
 */
package app.card.commands;

import W7.o_2;
import W7.u_2;

import X5.k_2;

import android.util.Base64;

import auth.AuthSuccessReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import card.commander.Operation;
import card.commander.SignatureEntry;

import app.inject.PinRequest;
import app.inject.PinType;

import app.card.SecretReceiver;

public final class SignHashesCommand extends PinCommand {
    public final SecretReceiver certificate;
    public final PinRequest pin2;
    /**
     * Read at stage 2 and by getSuccessMessageRes; each entry's tbsHash must be non-null Base64
     * text.
     */
    public final List signRequests;

    public SignHashesCommand(PinRequest pinRequest, PinRequest pinRequest2, ArrayList arrayList, SecretReceiver secretReceiver, AuthSuccessReceiver authSuccessReceiver) {
        super(CardOperationType.signReqs, pinRequest, authSuccessReceiver);
        this.pin2 = pinRequest2;
        this.signRequests = arrayList;
        this.certificate = secretReceiver;
    }

    @Override
    public PinType getPinType() {
        // Reports the signing PIN's type, not the one used for authentication, so pin2 must be
        // non-null.
        return this.pin2.pinType;
    }

    @Override
    public int getTitleRes() {
        return 2131952565;
    }

    @Override
    public int getDescriptionRes() {
        return 2131952566;
    }

    @Override
    public List getApduCommands(int i) {
        if (i != 1) {
            if (i != 2) {
                return u_2.i;
            }
            Iterable iterable = this.signRequests;
            List arrayList = new ArrayList(o_2.g1(iterable, 10));
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                SignatureEntry signatureEntry = (SignatureEntry) it.next();
                String str = signatureEntry.tbsHash;
                k_2.o(str);
                // Flag 0 is Base64.DEFAULT; the decoded bytes go through k_2.y0 into the hex field
                // of the payload.
                byte[] decode = Base64.decode(str, 0);
                k_2.s(decode, "decode(...)");
                String hashJson = a.i_2.o("{\"hash\":{\"hex\": \"", k_2.y0(decode), "\"}}");
                // The same PIN2 payload is repeated in every SIGN operation.
                String pinJson = a.i_2.o("{\"PIN2\": \"", this.pin2.pinValue, "\"}");
                String str2 = signatureEntry.tbsHash;
                // The last argument, which other commands fill from nextId, is here the request's
                // own tbsHash text.
                arrayList.add(new Operation("SIGN", "SIGN", hashJson, pinJson, str2));
            }
            return arrayList;
        }
        return super.getApduCommands(i);
    }

    @Override
    public int getSuccessMessageRes() {
        // Exactly one request gives one id; zero or several give the other.
        if (this.signRequests.size() == 1) {
            return 2131951832;
        }
        return 2131951833;
    }
}
