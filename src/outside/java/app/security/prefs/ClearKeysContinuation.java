package app.security.prefs;

import app.analytics2.AnalyticsLogger;

import app.coroutine.ContinuationLambda;

import app.coroutine.context.Continuation;

import app.util.AppHelpers;

import lang.Pair;

import lang.Unit;

import common.Utils;

import functions.Function2;

import java.security.KeyStore;

/**
 * Coroutine body that removes one stored value together with its IV, then deletes the shared
 * keystore key once no stored value with an IV remains.
 */
public final class ClearKeysContinuation extends ContinuationLambda
        implements Function2 {
    public final EncryptedPrefs this$0;
    public final String key;

    public ClearKeysContinuation(EncryptedPrefs encryptedPrefs, String str, Continuation continuation) {
        super(2, continuation);
        this$0 = encryptedPrefs;
        key = str;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ClearKeysContinuation continuation = (ClearKeysContinuation) create(p1, (Continuation) p2);
        continuation.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ClearKeysContinuation(this$0, key, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppHelpers.throwOnFailure(result);
        // Both entries go in one edit so a value is never left without its IV.
        this$0.prefs.edit().remove(key).remove(EncryptedPrefs.ivKeyOf(this$0, key)).apply();
        // The alias is shared by every value, so it goes only once no value with an IV remains; the
        // preferences hold other settings too. The next write generates a new key.
        for (String name : this$0.prefs.getAll().keySet()) {
            if (name.endsWith(EncryptedPrefs.ivKeyOf(this$0, ""))) {
                return Unit.INSTANCE;
            }
        }
        String keyAlias = ((AndroidKeystoreKeyProvider) this$0.keyProvider).keyAlias;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry(keyAlias);
        } catch (Exception e) {
            AnalyticsLogger.logError(e, "Error clearing secret key",
                    "SystemKeystoreEncryption.clearKeys()", Utils.mapOf(new Pair("keyAlias", keyAlias)));
        }

        return Unit.INSTANCE;
    }
}
