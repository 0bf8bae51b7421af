/*
 * Deletes the saved "cardId" preference, the key CardIdSaver writes and CardIdLoader reads, and
 * reports success as a Result holding Unit.
 */
package app.card.flow;

import android.content.SharedPreferences;

import app.coroutine.ContinuationLambda;

import app.coroutines2.CoroutineScope;

import app.util.AppHelpers;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class CardIdRemover extends ContinuationLambda implements Function2 {
    public final /* synthetic */ AppPrefsLoader storage;

    public CardIdRemover(AppPrefsLoader loader, Continuation continuation) {
        super(2, continuation);
        this.storage = loader;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Runs a fresh copy each time; the scope argument is ignored.
        return ((CardIdRemover) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CardIdRemover(this.storage, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppHelpers.throwOnFailure(result);
        SharedPreferences.Editor editor = this.storage.appPrefs.edit();
        editor.remove("cardId");
        // apply updates the in-memory preferences at once and writes to disk in the background. A
        // following read sees the removal, and no write error reaches this method.
        editor.apply();
        return new Result(Unit.INSTANCE);
    }
}
