/*
 * Runs as a coroutine body that resets the app status after a card is cleared. It sets
 * NO_CARD_LOADED when the card table is empty and NO_CARD_ACTIVE otherwise. create builds a fresh
 * instance bound to the same app for each run. invoke chains create and invokeSuspend, and
 * invokeSuspend does the work in a single step with no suspension point.
 */
package app.inject;

import by.peltelin.avid.android.avidreader.app.AvApp;
import by.peltelin.avid.android.avidreader.app.AvAppStatus.Status;
import by.peltelin.avid.android.avidreader.app.AvAppStatus.StatusExt;
import by.peltelin.avid.android.avidreader.db.AppDatabase;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class CardStateCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AvApp app;

    public CardStateCheck(AvApp app, Continuation completion) {
        super(2, completion);
        this.app = app;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        return ((CardStateCheck) create(param1, (Continuation) param2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new CardStateCheck(app, completion);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows the failure if the coroutine was resumed with one, before any database access.
        ResultKt.throwOnFailure(object);
        AvApp avApp = this.app;
        AppDatabase appDatabase = avApp.appDatabase;
        if (appDatabase != null) {
            // The count query runs on the thread that resumes the coroutine, which is an IO thread
            // when launched from CardReaderCallback. For example, a count of 0 gives
            // NO_CARD_LOADED and a count of 2 gives NO_CARD_ACTIVE.
            if (appDatabase.cardDao().getCardCount() == 0) {
                avApp.getAppStatus().setStatus(new StatusExt(Status.NO_CARD_LOADED, null));
            } else {
                avApp.getAppStatus().setStatus(new StatusExt(Status.NO_CARD_ACTIVE, null));
            }
            return Unit.INSTANCE;
        }
        // Reached only when the app's database property was never set. This call throws
        // UninitializedPropertyAccessException, so the following throw is never executed.
        Intrinsics.throwUninitializedPropertyAccessException("appDatabase");
        throw null;
    }
}
