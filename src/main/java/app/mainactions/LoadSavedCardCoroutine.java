/*
 * Decides which card to show. If the card holder already has a current card, it is just displayed.
 * Otherwise the id saved under cardId is looked up in the database, and when a row exists it is
 * set as current and displayed. A missing id, an empty id or no matching row leaves the holder
 * empty and shows nothing. CardEventHandler launches this on Dispatchers.IO, so the database read
 * and showCurrentCard are called from that dispatcher.
 */
package app.mainactions;

import by.peltelin.avid.android.avidreader.activity.MainActivity;
import by.peltelin.avid.android.avidreader.app.AppDialogManager;
import by.peltelin.avid.android.avidreader.app.AvApp;
import by.peltelin.avid.android.avidreader.db.AppDatabase;
import by.peltelin.avid.android.avidreader.db.Card;
import by.peltelin.avid.android.avidreader.id_card.CardHolder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class LoadSavedCardCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public LoadSavedCardCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadSavedCardCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadSavedCardCoroutine coroutine = (LoadSavedCardCoroutine) create(obj, (Continuation) obj2);
        // Runs the body at once on the calling thread, with Unit as the resumed value.
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MainActivity mainActivity = this.activity;
        AppDialogManager appDialogManager = mainActivity.appDialogManager;
        if (appDialogManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appDialogManager");
            throw null;
        } else if (appDialogManager.getToolApp().getCardHolder().getCurrentCard() == null) {
            AppDialogManager appDialogManager2 = mainActivity.appDialogManager;
            if (appDialogManager2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appDialogManager");
                throw null;
            }
            AvApp app = appDialogManager2.getToolApp();
            // Bound to this activity, so the restore path calls the same showCurrentCard as the
            // already-set branch below.
            Runnable onCardRestored = mainActivity::showCurrentCard;
            if (app.getCardHolder().getCurrentCard() == null) {
                // Restore the card last saved in preferences from the database.
                String cardId = app.getSharedPreferences("AvApp", 0).getString("cardId", null);
                if (!(cardId == null || cardId.length() == 0)) {
                    AppDatabase appDatabase = app.appDatabase;
                    if (appDatabase != null) {
                        // A null result means no stored card has that serial, and the method
                        // returns without changing or showing anything.
                        Card card = appDatabase.cardDao().loadBySerial(cardId);
                        if (card != null) {
                            CardHolder cardHolder = app.getCardHolder();
                            // Order matters: the card is stored before the listener and
                            // onCardRestored run, so both see it already set. The listener is
                            // optional (setCurrentCard tells it).
                            cardHolder.setCurrentCard(card);
                            onCardRestored.run();
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("appDatabase");
                        throw null;
                    }
                }
            }
        } else {
            // Shows the card already held without touching preferences or the database.
            mainActivity.showCurrentCard();
        }
        return Unit.INSTANCE;
    }
}
