/*
 * Decrypts the stored PIN1. It reads the encrypted bytes and their IV, returns null if either is
 * empty, and otherwise decrypts with the "PIN1" key and decodes the plain bytes as UTF-8. The
 * string itself is returned, not a Result.
 */
package app.card.flow;

import app.coroutine.ContinuationLambda;

import app.coroutines2.CoroutineScope;

import app.crypto.CryptoHelper;

import app.locator.AppLocator;

import app.util.AppHelpers;

import by.peltelin.avid.android.avidreader.app.AvApp;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

public final class Pin1Decryptor extends ContinuationLambda implements Function2 {

    public Pin1Decryptor(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs a fresh copy built for this call; the scope argument is not used.
        return ((Pin1Decryptor) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies always get arity 2, whatever value the original was built with.
        return new Pin1Decryptor(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            AppHelpers.throwOnFailure(result);
            AvApp app = AvApp.instance;
            byte[] iv = AppLocator.getContext().getEncryptedPin1Iv();
            byte[] encryptedPin = AppLocator.getContext().getEncryptedPin1();
            // An empty IV or ciphertext means no PIN1 was stored, so decryption is skipped.
            if (iv.length == 0 || encryptedPin.length == 0) {
                return null;
            }
            // Alias "PIN1" is the one PinEncryptor derives from the name of PinType.PIN1.
            SecretKey key = CryptoHelper.loadKey("PIN1");
            Cipher cipher = CryptoHelper.createDecryptCipher(key, iv);
            byte[] decryptedBytes = cipher.doFinal(encryptedPin);
            if (decryptedBytes == null) {
                return null;
            }
            // UTF-8 matches the charset PinEncryptor uses to turn the PIN into bytes.
            return new String(decryptedBytes, Charsets.UTF_8);
        } catch (Throwable thrown) {
            // Any failure, checked or not, propagates unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the compiler accepts a checked Throwable here. The
        // declared return type lets callers write throw sneakyThrow(...), though this method never
        // returns.
        throw (T) thrown;
    }
}
