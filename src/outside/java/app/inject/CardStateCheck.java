package app.inject;

import by.peltelin.avid.android.avidreader.app.AvApp;
import by.peltelin.avid.android.avidreader.db.AppDatabase;

import app.coroutine.ContinuationLambda;
import app.coroutine.context.Continuation;
import app.coroutines2.CoroutineScope;
import app.util.AppHelpers;

import functions.Function2;

import kotlinbase.Unit;

import kotlinsupport.Intrinsics;

/**
 * Coroutine body that sets the no-card state once a card is removed.
 */
public final class CardStateCheck extends ContinuationLambda implements Function2 {
    public final AvApp app;

    public CardStateCheck(AvApp app, Continuation completion) {
        super(2, completion);
        this.app = app;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        // Each invoke builds a new instance through create() and runs it with Unit.
        return ((CardStateCheck) create((CoroutineScope) param1, (Continuation) param2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new CardStateCheck(app, completion);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        AppHelpers.throwOnFailure(object);
        AvApp avApp = this.app;
        AppDatabase appDatabase = avApp.appDatabase;
        // If appDatabase is not set yet, this throws rather than guessing a state.
        if (appDatabase != null) {
            // With zero stored cards the state is NO_CARD_LOADED. With one or more it is
            // NO_CARD_ACTIVE.
            if (appDatabase.cardDao().count() == 0) {
                avApp.getAppStatus().update(new StatusExt(CardState.NO_CARD_LOADED, null));
            } else {
                avApp.getAppStatus().update(new StatusExt(CardState.NO_CARD_ACTIVE, null));
            }
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appDatabase");
        throw null;
    }
}
