/*
 * Android host card emulation service. Each command APDU is printed as hex and handed to
 * HceCommandProcessor in a coroutine on the default dispatcher. Deactivation is logged and passed
 * to HcePresentationStop in the same way. createEmulator builds an ID card emulator from the
 * current card's data and fixed credentials and keeps it in emulator. The launched work receives
 * this service, and progress is set back to zero on each start command.
 */
package by.peltelin.avid.android.avidreader.hce;

import by.peltelin.avid.android.avidreader.db.Card;

import app.hce.HcePresentationStop;
import app.hce.HceCommandProcessor;

import by.peltelin.avid.android.avidreader.intf.HceResult;

import by.peltelin.avid.android.avidreader.util.CommonUtils;

import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.util.Log;

import by.peltelin.avid.android.avidreader.app.AvApp;

import emulator.Emulator;
import emulator.IDCardEmulator;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class HCEService extends HostApduService {
    public static final int DEFAULT_STATE = 0;
    public static int counter;

    public float progress;
    public IDCardEmulator emulator;
    public HceResult response;

    @Override
    public final byte[] processCommandApdu(byte[] cmdApdu, Bundle extras) {
        // A null APDU prints ">>>null", since the ternary yields a null String that concatenation
        // turns into "null".
        String cmdAsString = ">>>" + (cmdApdu != null ? CommonUtils.INSTANCE.toHex(cmdApdu) : null);
        System.out.println(cmdAsString);
        // the response is produced asynchronously by the launched coroutine
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HceCommandProcessor(this, cmdApdu, extras, null));
        // Returning null leaves the reply to a later sendResponseApdu call, which HostApduService
        // allows.
        return null;
    }

    @Override
    public final void onDeactivated(int reason) {
        StringBuilder message = new StringBuilder();
        String prefix = "onDeactivated! Reason: ";
        Log.w("HCEService", message.append(prefix).append(reason).toString());
        // Each call creates a fresh CoroutineScope, so the stop work is not tied to any scope this
        // service holds.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HcePresentationStop(this, null));
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // progress is reset to 0 on every start command, before the normal service handling.
        this.progress = 0.0F;
        return super.onStartCommand(intent, flags, startId);
    }

    public final IDCardEmulator createEmulator() throws JSONException {
        AvApp app = AvApp.instance;
        byte[] kta = null;
        Card card = app.getCardHolder().getCurrentCard();
        // Without a current card, kta stays null and the emulator is created with a null kta.
        if (card != null) {
            // Two objects are built. "kta" holds serial, cfg, so, the signing certificate and its
            // chain, and an "eid" group of DG1 to DG5. "mrtd" holds cfg, so and DG1, DG2, DG11,
            // DG12, DG14 and DG15. A null card field is left out, because JSONObject.put with a
            // null value removes the key.
            JSONObject ktaObj = (new JSONObject()).put("kta", (new JSONObject()).put("serial", card.serial).put("cfg", card.cfg).put("so", card.so).put("so_sign_cert", card.ds).put("so_sign_cert_chain", card.dsc).put("eid", (new JSONObject()).put("DG1", card.eid_dg1).put("DG2", card.eid_dg2).put("DG3", card.eid_dg3).put("DG4", card.eid_dg4).put("DG5", card.eid_dg5))).put("mrtd", (new JSONObject()).put("cfg", card.cfg).put("so", card.so).put("DG1", card.mrtd_dg1).put("DG2", card.mrtd_dg2).put("DG11", card.mrtd_dg11).put("DG12", card.mrtd_dg12).put("DG14", card.mrtd_dg14).put("DG15", card.mrtd_dg15));
            kta = ktaObj.toString().getBytes(StandardCharsets.UTF_8);
        }

        // The credentials are a fixed JSON with CAN and PIN1 entries, encoded as UTF-8 like kta.
        String data = "{\"CAN\": \"123456\", \"PIN1\": \"123456\"}";
        byte[] credentials = data.getBytes(StandardCharsets.UTF_8);
        // The emulator is stored before it is returned, so the field and the return value are the
        // same object; each call replaces the earlier one.
        this.emulator = Emulator.newIDCardEmulatorWithParams(kta, credentials);
        return this.emulator;
    }
}
