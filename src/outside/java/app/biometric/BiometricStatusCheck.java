package app.biometric;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.coroutine.ContinuationLambda;
import app.coroutine.context.ResumeCallback;
import app.coroutines2.TaskScope;
import app.inject.HceManager;
import app.startup3.BiometricResult;
import app.util.AppHelpers;

import prefs.PreferenceNames;

import lang.UnitValue;

import common.CommonUtils;

import functions.TwoArgFunction;

import biometrics.ItemPlacement;

/**
 * Checks whether the device can authenticate; any result other than BaSuccess writes false to a
 * stored boolean preference.
 */
public final class BiometricStatusCheck extends ContinuationLambda implements TwoArgFunction {
    public final HceManager session;

    public BiometricStatusCheck(HceManager hceManager, ResumeCallback<? super BiometricStatusCheck> continuation) {
        super(2, continuation);
        this.session = hceManager;
    }

    @Override // app.coroutine.ContinuationLambda
    public final ResumeCallback<UnitValue> create(Object obj, ResumeCallback<?> continuation) {
        // Each run gets a fresh instance that shares the same HceManager.
        return new BiometricStatusCheck(this.session, continuation);
    }

    @Override // functions.TwoArgFunction
    public final Object invoke(Object obj, Object obj2) {
        return ((BiometricStatusCheck) create((TaskScope) obj, (ResumeCallback) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override // app.coroutine.ContinuationLambda
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        Context context = this.session.appContext;
        CommonUtils.checkNotNullParameter(context, "context");
        // allowed authenticator types
        int status = ItemPlacement.from(context).canAuthenticate(32783);
        BiometricResult biometricResult = BiometricResult.BaSuccess;
        BiometricResult checkBiometricStatus;
        // Status 0 is success. Statuses 11 and 12 map to BaNoneEnrolled and BaNoHardware. Status 1
        // and any unrecognised status stay BaUnavailable.
        if (status != 0) {
            checkBiometricStatus = BiometricResult.BaUnavailable;
            if (status != 1) {
                if (status != 11) {
                    if (status != 12) {
                        Log.e("BiometricUtil", "Biometric features status unknown.");
                    } else {
                        Log.e("BiometricUtil", "No biometric features available on this device.");
                        checkBiometricStatus = BiometricResult.BaNoHardware;
                    }
                } else {
                    Log.e("BiometricUtil", "Biometric features not enrolled yet.");
                    checkBiometricStatus = BiometricResult.BaNoneEnrolled;
                }
            } else {
                Log.e("BiometricUtil", "Biometric features are currently unavailable.");
            }
        } else {
            Log.d("BiometricUtil", "App can authenticate using biometrics.");
            checkBiometricStatus = biometricResult;
        }
        // Only non-success results touch preferences; success leaves the stored flag as it was.
        if (checkBiometricStatus != biometricResult) {
            String name = PreferenceNames.getName(context);
            SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // apply() writes in the background and returns without waiting for the write.
            editor.putBoolean(context.getString(2131952400), false);
            editor.apply();
        }
        return UnitValue.INSTANCE;
    }
}
