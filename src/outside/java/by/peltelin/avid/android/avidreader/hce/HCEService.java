package by.peltelin.avid.android.avidreader.hce;

import app.card.db.Card;

import app.hce.HcePresentationStop;
import app.hce.HceCommandProcessor;

import apdu.HceResponse;

import X5.k_2;

import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.util.Log;

import di.AppLocator;

import by.peltelin.avid.android.avidreader.app.AvApp;

import app.biometric2.BiometricUtil;

import emulator.Emulator;
import emulator.IDCardEmulator;

import text.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.coroutines2.M_2;

public final class HCEService extends HostApduService {
    public static final int DEFAULT_STATE = 0;
    public final BiometricUtil lock = new BiometricUtil(0);

    public float timeout;
    public IDCardEmulator emulator;
    public HceResponse apduHandler;

    @Override
    public final byte[] processCommandApdu(byte[] cmdApdu, Bundle extras) {
        // A null cmdApdu is passed on as null rather than converted.
        String cmdAsString = StringUtils.concat(">>>", cmdApdu != null ? k_2.y0(cmdApdu) : null);
        System.out.println((Object) cmdAsString);
        // the response is produced asynchronously by the launched coroutine
        g6.b_2.b0(U5.h_2.f(M_2.b), null, 0, new HceCommandProcessor(this, cmdApdu, extras, null), 3);
        // For HostApduService, returning null means no response is sent now; any reply has to go
        // out later through sendResponseApdu.
        return null;
    }

    @Override
    public final void onDeactivated(int reason) {
        StringBuilder message = new StringBuilder();
        String prefix = "onDeactivated! Reason: ";
        Log.w("HCEService", message.append(prefix).append(reason).toString());
        this.lock.getClass();
        // HcePresentationStop is started for every deactivation, whatever the reason code.
        g6.b_2.b0(U5.h_2.f(M_2.b), null, 0, new HcePresentationStop(this, null), 3);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // timeout is reset to 0 on every start command, before the normal service handling.
        this.timeout = 0.0F;
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Without a stored card, kta stays null and is passed to the emulator as null.
     */
    public final IDCardEmulator createEmulator() throws JSONException {
        AvApp app = AvApp.instance;
        byte[] kta = (byte[]) null;
        Card card = AppLocator.getInstance().getCardHolder().card;
        if (card != null) {
            // This builds a "kta" object (serial, cfg, so, signing certificate and chain, eid DG1
            // to DG5) and an "mrtd" object (cfg, so, DG1, DG2, DG11, DG12, DG14, DG15). Card
            // fields that are null are left out, because JSONObject.put with a null value removes
            // the key.
            JSONObject ktaObj = (new JSONObject()).put("kta", (new JSONObject()).put("serial", card.serial).put("cfg", card.cfg).put("so", card.so).put("so_sign_cert", card.ds).put("so_sign_cert_chain", card.dsc).put("eid", (new JSONObject()).put("DG1", card.eidDg1).put("DG2", card.eidDg2).put("DG3", card.eidDg3).put("DG4", card.eidDg4).put("DG5", card.eidDg5))).put("mrtd", (new JSONObject()).put("cfg", card.cfg).put("so", card.so).put("DG1", card.mrtdDg1).put("DG2", card.mrtdDg2).put("DG11", card.mrtdDg11).put("DG12", card.mrtdDg12).put("DG14", card.mrtdDg14).put("DG15", card.mrtdDg15));
            kta = ktaObj.toString().getBytes(r8.a_2.a);
        }

        String data = "{\"CAN\": \"123456\", \"PIN1\": \"123456\"}";
        byte[] credentials = data.getBytes(r8.a_2.a);
        // The new emulator is also kept in the field and replaces any earlier one.
        this.emulator = Emulator.newIDCardEmulatorWithParams(kta, credentials);
        return this.emulator;
    }
}
