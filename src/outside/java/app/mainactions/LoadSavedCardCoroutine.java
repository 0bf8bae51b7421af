package app.mainactions;

import by.peltelin.avid.android.avidreader.activity.MainActivity;
import by.peltelin.avid.android.avidreader.app.AvApp;
import by.peltelin.avid.android.avidreader.db.AppDatabase;

import app.callbacks.CardListener;
import app.card.db.Card;
import app.coroutine.ContinuationLambda;
import app.coroutine.context.Continuation;
import app.coroutines2.CoroutineScope;
import app.functions.Function2;
import app.inject.ActivityAppBase;
import app.internal.Intrinsics;
import app.lang.Unit;
import app.navigation.cache.CardLookup;
import app.proxy.bridge.ActivityLambda;
import app.util.AppHelpers;
import card.commander.CardProgressState;

/**
 * Started on Dispatchers.IO by CardEventHandler when the card list is not empty. It restores the
 * last saved card if none is held yet, and otherwise shows the current one.
 */
public final class LoadSavedCardCoroutine extends ContinuationLambda implements Function2 {
    public final MainActivity activity;

    public LoadSavedCardCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // app.coroutine.ContinuationLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadSavedCardCoroutine(this.activity, continuation);
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        LoadSavedCardCoroutine coroutine = (LoadSavedCardCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // app.coroutine.ContinuationLambda
    public final Object invokeSuspend(Object obj) {
        // Rethrows if resumed with a failure result.
        AppHelpers.throwOnFailure(obj);
        MainActivity mainActivity = this.activity;
        ActivityAppBase activityAppBase = mainActivity.appDialogManager;
        if (activityAppBase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appDialogManager");
            throw null;
        } else if (activityAppBase.getApp().getCardHolder().lastSentProgress == null) {
            ActivityAppBase activityAppBase2 = mainActivity.appDialogManager;
            if (activityAppBase2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appDialogManager");
                throw null;
            }
            AvApp app = activityAppBase2.getApp();
            ActivityLambda onCardRestored = new ActivityLambda(12, mainActivity);
            // Checked again just before restoring, so a card set in the meantime is never
            // overwritten.
            if (app.getCardHolder().lastSentProgress == null) {
                // Restore the card last saved in preferences from the database.
                String string = app.getSharedPreferences("AvApp", 0).getString("cardId", null);
                // A missing or empty saved cardId means nothing is restored and onCardRestored
                // does not run.
                if (!(string == null || string.length() == 0)) {
                    AppDatabase appDatabase = app.database;
                    if (appDatabase != null) {
                        // If the saved id is no longer in the database, nothing changes and
                        // onCardRestored does not run.
                        Card card = ((CardLookup) appDatabase.cards().lookup).findCard(string);
                        if (card != null) {
                            CardProgressState cardHolder = app.getCardHolder();
                            // Order matters: the card is stored before the listener and
                            // onCardRestored run, so both see it already set. The listener is
                            // optional.
                            cardHolder.lastSentProgress = card;
                            CardListener listener = cardHolder.listener;
                            if (listener != null) {
                                listener.onCardLoaded(card);
                            }
                            onCardRestored.invoke();
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("appDatabase");
                        throw null;
                    }
                }
            }
        } else {
            mainActivity.showCurrentCard();
        }
        return Unit.INSTANCE;
    }
}
