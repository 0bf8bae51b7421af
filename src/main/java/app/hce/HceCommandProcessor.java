package app.hce;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import by.peltelin.avid.android.avidreader.app.HceManager;
import by.peltelin.avid.android.avidreader.R;
import kotlin.ResultKt;

import androidx.preference.PreferenceManager;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.HexExtensionsKt;
import kotlin.text.HexFormat;

import by.peltelin.avid.android.avidreader.util.CommonUtils;

import by.peltelin.avid.android.avidreader.app.AvApp;
import by.peltelin.avid.android.avidreader.hce.HCEService;

import emulator.IDCardEmulator;

import kotlin.jvm.functions.Function2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import by.peltelin.avid.android.avidreader.intf.HceResult;

/**
 * Handles one command APDU. It checks the HCE preference and the presentation state, runs the
 * emulator, and sends one response APDU, including when an exception is caught.
 */
public final class HceCommandProcessor extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HCEService service;
    public final byte[] apdu;
    public final Bundle extras;

    public HceCommandProcessor(HCEService service, byte[] apdu, Bundle extras, Continuation continuation) {
        super(2, continuation);
        this.service = service;
        this.apdu = apdu;
        this.extras = extras;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new HceCommandProcessor(this.service, this.apdu, this.extras, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((HceCommandProcessor) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        String reply;
        byte[] responseApdu;
        ResultKt.throwOnFailure(obj);
        HCEService service = this.service;
        service.getClass();
        try {
            AvApp app = AvApp.instance;
            Context context = app.getHceManager().getContext();
            boolean enabled = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(context.getString(R.string.pref_allow_hce_active_card), false);
            // reply used when the command is refused
            reply = "6982";
            HceManager hceManager;
            if (!enabled) {
                Log.w("HCEService", "processCommandApdu: HCE disabled");
                String string = service.getString(R.string.hce_message_not_active);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                service.response = new HceResult(false, string);
            } else if (!(hceManager = app.getHceManager()).isPresentationStarted()) {
                Log.w("HCEService", "processCommandApdu: HCE presentation is not started");
                String string = service.getString(R.string.hce_message_not_active);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                service.response = new HceResult(false, string);
            } else {
                // Each processed command advances progress by 0.0085; for example, 100 commands
                // move it by 0.85.
                service.progress += 0.0085F;
                HceManager progressManager = app.getHceManager();
                float progress = service.progress;
                progressManager.updateProgress(progress);
                byte[] apdu = this.apdu;
                if (apdu != null) {
                    IDCardEmulator emulator = service.emulator;
                    // If no emulator exists yet, service.createEmulator() supplies one for this
                    // command.
                    byte[] processed = (emulator == null ? service.createEmulator() : emulator).process(apdu);
                    Intrinsics.checkNotNullExpressionValue(processed, "process(...)");
                    reply = CommonUtils.INSTANCE.toHex(processed);
                } else {
                    reply = "";
                }
                // A null command, or an emulator reply with no bytes, becomes "6F00", so the reply
                // sent is never empty.
                if (reply.length() == 0) {
                    Log.w("HCEService", "processCommandApdu: empty response");
                    reply = "6F00";
                }
                Log.w("HCEService", "processCommandApdu.APDU.Reply: ".concat(reply));
                service.response = new HceResult(true, "");
            }
            System.out.println("<<<".concat(reply));
            // reply is a hex string with two characters per byte.
            responseApdu = HexExtensionsKt.hexToByteArray(reply, HexFormat.Companion.getDefault());
        } catch (Exception e) {
            // Any exception is logged, recorded with Crashlytics, and stored as a
            // failure response. The command is then answered with "6F00".
            Log.e("HCEService", "APDU error", e);
            FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
            crashReporter.recordException(e);
            String string = service.getString(R.string.hce_message_apdu_error);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            service.response = new HceResult(false, string);
            responseApdu = HexExtensionsKt.hexToByteArray("6F00", HexFormat.Companion.getDefault());
        }
        service.sendResponseApdu(responseApdu);
        return Unit.INSTANCE;
    }
}
