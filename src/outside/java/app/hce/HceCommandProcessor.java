package app.hce;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.coroutine.ContinuationLambda;
import app.coroutine.context.ResumeCallback;
import app.coroutines2.TaskScope;
import app.inject.HceManager;
import app.util.AppHelpers;

import prefs.PreferenceNames;

import lang.UnitValue;

import common.CommonUtils;

import locator.AppLocator;

import by.peltelin.avid.android.avidreader.app.AvApp;
import by.peltelin.avid.android.avidreader.hce.HCEService;

import emulator.IDCardEmulator;

import functions.TwoArgFunction;

import reporting.CrashReporter;

import session.HceResponse;

/**
 * Handles one command APDU. It checks the HCE preference and the presentation state, runs the
 * emulator, and sends one response APDU, including when an exception is caught.
 */
public final class HceCommandProcessor extends ContinuationLambda implements TwoArgFunction {
    public final HCEService service;
    public final byte[] apdu;
    public final Bundle extras;

    public HceCommandProcessor(HCEService service, byte[] apdu, Bundle extras, ResumeCallback<? super HceCommandProcessor> continuation) {
        super(2, continuation);
        this.service = service;
        this.apdu = apdu;
        this.extras = extras;
    }

    @Override // app.coroutine.ContinuationLambda
    public final ResumeCallback<UnitValue> create(Object obj, ResumeCallback<?> continuation) {
        return new HceCommandProcessor(this.service, this.apdu, this.extras, continuation);
    }

    @Override // functions.TwoArgFunction
    public final Object invoke(Object obj, Object obj2) {
        return ((HceCommandProcessor) create((TaskScope) obj, (ResumeCallback) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override // app.coroutine.ContinuationLambda
    public final Object invokeSuspend(Object obj) {
        String reply;
        byte[] responseApdu;
        AppHelpers.throwOnFailure(obj);
        int counter = HCEService.counter;
        HCEService service = this.service;
        service.getClass();
        try {
            AvApp app = AvApp.instance;
            Context context = AppLocator.get().getHceManager().appContext;
            boolean enabled = context.getSharedPreferences(PreferenceNames.getName(context), 0)
                    .getBoolean(context.getString(2131952395), false);
            // reply used when the command is refused
            reply = "6982";
            HceManager hceManager;
            Context managerContext;
            if (!enabled) {
                Log.w("HCEService", "processCommandApdu: HCE disabled");
                String string = service.getString(2131952083);
                CommonUtils.checkNotNullExpressionValue(string, "getString(...)");
                service.response = new HceResponse(false, string);
            } else if (!(hceManager = AppLocator.get().getHceManager()).presentationStarted
                    || !(managerContext = hceManager.appContext).getSharedPreferences(PreferenceNames.getName(managerContext), 0)
                            .getBoolean(managerContext.getString(2131952395), false)) {
                Log.w("HCEService", "processCommandApdu: HCE presentation is not started");
                String string = service.getString(2131952083);
                CommonUtils.checkNotNullExpressionValue(string, "getString(...)");
                service.response = new HceResponse(false, string);
            } else {
                // Each processed command advances progress by 0.0085; for example, 100 commands
                // move it by 0.85.
                service.progress += 0.0085F;
                HceManager progressManager = AppLocator.get().getHceManager();
                float progress = service.progress;
                progressManager.progress.update(progress);
                byte[] apdu = this.apdu;
                if (apdu != null) {
                    IDCardEmulator emulator = service.emulator;
                    // If no emulator exists yet, service.createEmulator() supplies one for this
                    // command.
                    byte[] processed = (emulator == null ? service.createEmulator() : emulator).process(apdu);
                    CommonUtils.checkNotNullExpressionValue(processed, "process(...)");
                    reply = CommonUtils.bytesToHex(processed);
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
            }
            service.response = new HceResponse(true, "");
            System.out.println("<<<".concat(reply));
            // reply is a hex string with two characters per byte.
            responseApdu = CommonUtils.hexToBytes(reply);
        } catch (Exception e) {
            // Any exception is logged, recorded with the app's report info, and stored as a
            // failure response. The command is then answered with "6F00".
            Log.e("HCEService", "APDU error", e);
            AvApp app = AvApp.instance;
            AvApp application = AppLocator.get();
            CrashReporter crashReporter = CrashReporter.getInstance();
            crashReporter.setReportInfo(application.getReportInfo());
            crashReporter.recordException(e);
            String string = service.getString(2131952084);
            CommonUtils.checkNotNullExpressionValue(string, "getString(...)");
            service.response = new HceResponse(false, string);
            responseApdu = CommonUtils.hexToBytes("6F00");
        }
        service.sendResponseApdu(responseApdu);
        return UnitValue.INSTANCE;
    }
}
