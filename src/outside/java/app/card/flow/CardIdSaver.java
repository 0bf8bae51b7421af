/*
 * Stores a given card id under the "cardId" preference, the key CardIdLoader reads, and reports
 * success as a Result holding Unit.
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

public final class CardIdSaver extends ContinuationLambda implements Function2 {
    public final /* synthetic */ AppPrefsReader storage;
    public final /* synthetic */ String cardId;

    public CardIdSaver(AppPrefsReader reader, String str, Continuation continuation) {
        super(2, continuation);
        this.storage = reader;
        this.cardId = str;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CardIdSaver) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The id is copied into every new instance, so each run writes the value this lambda was
        // built with.
        return new CardIdSaver(this.storage, this.cardId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppHelpers.throwOnFailure(result);
        SharedPreferences.Editor editor = this.storage.appPrefs.edit();
        editor.putString("cardId", this.cardId);
        // apply returns before the disk write, so a write failure does not surface here. A null id
        // passed to putString acts as removing the key.
        editor.apply();
        return new Result(Unit.INSTANCE);
    }
}
