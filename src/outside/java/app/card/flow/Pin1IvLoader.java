/*
 * Reads the PIN1 IV stored under "enc_pin1_iv" in the default preferences, decodes it from Base64,
 * and returns it as a Result that holds null when nothing is stored.
 */
package app.card.flow;

import android.util.Base64;

import app.coroutine.ContinuationLambda;

import app.coroutines2.CoroutineScope;

import app.util.AppHelpers;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class Pin1IvLoader extends ContinuationLambda implements Function2 {
    public final /* synthetic */ DefaultsReader storage;

    public Pin1IvLoader(DefaultsReader reader, Continuation continuation) {
        super(2, continuation);
        this.storage = reader;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Runs a fresh copy built for this call; the scope argument is not used.
        return ((Pin1IvLoader) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new Pin1IvLoader(this.storage, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppHelpers.throwOnFailure(result);
        String base64 = this.storage.defaultPrefs.getString("enc_pin1_iv", null);
        // Flag 0 is Base64.DEFAULT, the same flag PinEncryptor encodes with. Malformed text throws
        // IllegalArgumentException.
        byte[] bytes = base64 != null ? Base64.decode(base64, 0) : null;
        return new Result(bytes);
    }
}
