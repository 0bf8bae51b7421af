/*
 * Encrypts a PIN with the AES key named after its type. It saves the ciphertext and the IV the
 * cipher generated, both Base64-encoded, under enc_pin1 and enc_pin1_iv or enc_pin2 and
 * enc_pin2_iv. The request supplies both the type and the value. The IV keys are the ones the PIN
 * IV loaders read, and the "PIN1" key is the one Pin1Decryptor uses. Success is a Result holding
 * Unit; any failure is rethrown unchanged.
 */
package app.card.flow;

import android.content.Context;
import android.util.Base64;

import app.coroutine.ContinuationLambda;

import app.coroutines2.CoroutineScope;

import app.crypto.CryptoHelper;

import app.inject.PinRequest;
import app.inject.PinType;

import app.locator.AppLocator;

import app.prefs.PreferenceNames;

import app.util.AppHelpers;

import by.peltelin.avid.android.avidreader.app.AvApp;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class PinEncryptor extends ContinuationLambda implements Function2 {
    public final /* synthetic */ PinRequest pinData;

    public PinEncryptor(PinRequest request, Continuation continuation) {
        super(2, continuation);
        this.pinData = request;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Runs a fresh copy built for this call; the scope argument is not used.
        return ((PinEncryptor) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PinEncryptor(this.pinData, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            AppHelpers.throwOnFailure(result);
            PinRequest request = this.pinData;
            // The type check runs before the key is loaded, for PIN1 and for PIN2 alike; any other
            // type skips it.
            if (request.pinType == PinType.PIN1) {
                CryptoHelper.checkPinType("PIN1");
            }
            PinType type = PinType.PIN2;
            PinType type2 = request.pinType;
            if (type2 == type) {
                CryptoHelper.checkPinType("PIN2");
            }
            // The key alias is the enum constant's name; for example, PinType.PIN2 gives "PIN2".
            SecretKey key = CryptoHelper.loadKey(type2.name());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE. No IV is passed, so the cipher picks one, which is
            // read back with getIV.
            cipher.init(1, key);
            String pinValue = request.pinValue;
            Charset charset = Charsets.UTF_8;
            // The PIN is encrypted as its UTF-8 bytes, the charset Pin1Decryptor decodes with.
            byte[] bytes = pinValue.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] ciphertext = cipher.doFinal(bytes);

            // The branch is chosen by ordinal, so reordering the PinType constants changes which
            // preference pair gets written.
            switch (type2.ordinal()) {
                case 0:
                    AvApp app = AvApp.instance;
                    Context context = AppLocator.getContext();
                    Intrinsics.checkNotNull(ciphertext);
                    // The IV must be stored next to the ciphertext, because decryption cannot
                    // succeed without the IV generated here.
                    byte[] iv = cipher.getIV();
                    Intrinsics.checkNotNullExpressionValue(iv, "getIV(...)");
                    // Mode 0 is Context.MODE_PRIVATE; the file name comes from PreferenceNames.
                    android.content.SharedPreferences.Editor editor = context.getSharedPreferences(PreferenceNames.getPrefsName(context), 0).edit();
                    editor.putString("enc_pin1", Base64.encodeToString(ciphertext, 0));
                    editor.putString("enc_pin1_iv", Base64.encodeToString(iv, 0));
                    // commit writes both entries in one edit and blocks until it finishes, unlike
                    // the apply used elsewhere.
                    editor.commit();
                    break;
                case 1:
                    AvApp app2 = AvApp.instance;
                    Context context2 = AppLocator.getContext();
                    Intrinsics.checkNotNull(ciphertext);
                    byte[] iv2 = cipher.getIV();
                    Intrinsics.checkNotNullExpressionValue(iv2, "getIV(...)");
                    android.content.SharedPreferences.Editor editor2 = context2.getSharedPreferences(PreferenceNames.getPrefsName(context2), 0).edit();
                    editor2.putString("enc_pin2", Base64.encodeToString(ciphertext, 0));
                    editor2.putString("enc_pin2_iv", Base64.encodeToString(iv2, 0));
                    editor2.commit();
                    break;
                default:
                    // Any ordinal other than 0 or 1 throws, with a not-implemented message.
                    throw new V7.g_2("An operation is not implemented.", 0);
            }
            return new Result(Unit.INSTANCE);
        } catch (Throwable thrown) {
            // Checked and unchecked failures alike propagate unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so a checked Throwable passes the compiler. The method never
        // returns.
        throw (T) thrown;
    }
}
