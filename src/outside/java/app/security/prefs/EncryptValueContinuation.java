/*
 * Coroutine body that encrypts a string with the keystore AES key and saves it to preferences. The
 * Base64 ciphertext goes under the key and the Base64 IV under the key plus "_iv", and both are
 * written in one editor. DecryptValueContinuation reads that pair back, and invoke runs the body
 * at once and returns Unit.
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

import encoding.Charsets;

public final class EncryptValueContinuation extends ContinuationLambda
        implements Function2 {
    public final EncryptedPrefs this$0;
    public final String value;
    public final String key;

    public EncryptValueContinuation(EncryptedPrefs encryptedPrefs, String value, String key, Continuation continuation) {
        super(2, continuation);
        this$0 = encryptedPrefs;
        this.value = value;
        this.key = key;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        EncryptValueContinuation continuation = (EncryptValueContinuation) create(p1, (Continuation) p2);
        continuation.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new EncryptValueContinuation(this$0, value, key, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            AppHelpers.throwOnFailure(result);
            EncryptedPrefs encryptedPrefs = this$0;
            // UTF-8 here matches the UTF-8 decoding on the read side.
            byte[] bytes = value.getBytes(Charsets.UTF_8);
            AndroidKeystoreKeyProvider keyProvider = (AndroidKeystoreKeyProvider) encryptedPrefs.keyProvider;
            Key secretKey = keyProvider.getOrCreateKey(keyProvider.keyAlias);

            Cipher encInstance = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // No IV is passed, so the cipher generates a random one, which is read back after
            // doFinal; a 5-byte value pads to one 16-byte block, giving 16 bytes of ciphertext and
            // a 16-byte IV.
            encInstance.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encrypted = encInstance.doFinal(bytes);
            byte[] iv = encInstance.getIV();

            // Both entries go through one editor so the value and its IV are stored together;
            // apply updates memory at once and writes to disk in the background, and flag 0 is
            // Base64.DEFAULT, which the decode side also uses.
            encryptedPrefs.prefs.edit().putString(key, Base64.encodeToString(encrypted, 0))
                    .putString(EncryptedPrefs.ivKeyOf(encryptedPrefs, key), Base64.encodeToString(iv, 0)).apply();
            return Unit.INSTANCE;
        } catch (Exception e) {
            // Checked exceptions from the keystore or cipher are rethrown unwrapped, because
            // invokeSuspend cannot declare them.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
