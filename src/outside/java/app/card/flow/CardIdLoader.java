/*
 * Looks up the card whose id was saved under the "cardId" preference, loading it from the app
 * database's card cache, and returns the outcome as a Result.
 */
package app.card.flow;

import app.coroutine.ContinuationLambda;

import app.coroutines2.CoroutineScope;

import app.navigation.cache.CardCache;

import app.network.session.OneTimeCodeException;

import app.util.AppHelpers;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class CardIdLoader extends ContinuationLambda implements Function2 {
    public final /* synthetic */ SettingsRepository storage;

    public CardIdLoader(SettingsRepository repository, Continuation continuation) {
        super(2, continuation);
        this.storage = repository;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Runs a fresh copy built for this call; the scope argument itself is not used.
        return ((CardIdLoader) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CardIdLoader(this.storage, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppHelpers.throwOnFailure(result);
        String cardId = this.storage.appPrefs.getString("cardId", null);
        // With no saved id, a failure carrying OneTimeCodeException is returned and the cache is
        // never touched. Otherwise the cache's load result is wrapped as it is.
        Object cardResult = cardId != null ? ((CardCache) this.storage.appDatabase.getCache()).load(cardId) : AppHelpers.createFailure(new OneTimeCodeException("Can't find any value in SharedPreferences with key 'cardId'"));
        return new Result(cardResult);
    }
}
