/*
 * Coroutine body that reads a Base64 ciphertext and its Base64 IV from preferences and decrypts
 * them with the keystore key. It returns the UTF-8 string, or null when nothing is stored under
 * the key. It reads the two entries that EncryptValueContinuation writes, the value under the key
 * and the IV under the key plus "_iv". invoke runs the body at once and returns its result, and
 * any exception, checked ones included, leaves unwrapped.
 */
package app.security.prefs;

import app.coroutine.ContinuationLambda;

import app.coroutine.context.Continuation;

import app.util.AppHelpers;

import lang.Unit;

import android.util.Base64;

import functions.Function2;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import encoding.Charsets;

public final class DecryptValueContinuation extends ContinuationLambda
        implements Function2 {
    public final EncryptedPrefs this$0;
    public final String key;

    public DecryptValueContinuation(EncryptedPrefs encryptedPrefs, String str, Continuation continuation) {
        super(2, continuation);
        this$0 = encryptedPrefs;
        key = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the encrypt body, this returns what invokeSuspend produces, which is the
        // decrypted string or null.
        return ((DecryptValueContinuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DecryptValueContinuation(this$0, key, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            String str = key;
            AppHelpers.throwOnFailure(obj);
            String string = this$0.prefs.getString(str, null);
            // An absent value returns null before the keystore is touched.
            if (string == null) {
                return null;
            }
            byte[] decode = Base64.decode(string, 0);
            byte[] decode2 = Base64.decode(this$0.prefs.getString(EncryptedPrefs.ivKeyOf(this$0, str), ""), 0);
            EncryptedPrefs encryptedPrefs = this$0;
            AndroidKeystoreKeyProvider keyProvider = (AndroidKeystoreKeyProvider) encryptedPrefs.keyProvider;
            Key secretKey = keyProvider.getOrCreateKey(keyProvider.keyAlias);
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // Mode 2 is Cipher.DECRYPT_MODE, and the IV must be the exact one saved when this
            // value was encrypted, or the output is wrong.
            instance.init(2, secretKey, new IvParameterSpec(decode2));
            byte[] doFinal = instance.doFinal(decode);
            return new String(doFinal, Charsets.UTF_8);
        } catch (Exception e) {
            // invokeSuspend declares no checked exceptions, so sneakyThrow lets keystore and
            // cipher exceptions pass through as they are.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased and unchecked, so the original throwable is thrown; the
        // RuntimeException return type only lets callers write "throw".
        throw (T) throwable;
    }
}
