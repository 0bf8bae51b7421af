/*
 * Runs the card lookup behind the start screen's scan button, launched by ScanClickListener on
 * Dispatchers.Default. It first takes the card held in the app's card state and, only when that is
 * null, falls back to the cards stored in the database. It stores in the static
 * MainActivity.isAnotherCard whether no card was found. It then either navigates with code 1 on
 * the UI thread when the camera permission is granted, or requests that permission with request
 * code 999.
 */
package app.fragments;

import android.view.View;

import app.mainactions.NavigateRunnable;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.activity.MainActivity;
import by.peltelin.avid.android.avidreader.app.AppDialogManager;
import by.peltelin.avid.android.avidreader.db.AppDatabase;
import by.peltelin.avid.android.avidreader.db.Card;
import by.peltelin.avid.android.avidreader.db.CardDao;
import by.peltelin.avid.android.avidreader.ui.StartFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * invoke builds a fresh copy through create and runs its body invokeSuspend at once with Unit.
 */
public final class CardSelectionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity mainActivity;
    public final View view;
    public final StartFragment fragment;

    /**
     * Arity 2 matches Function2: the coroutine scope and the continuation.
     */
    public CardSelectionCoroutine(MainActivity mainActivity, View view, StartFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.mainActivity = mainActivity;
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        CardSelectionCoroutine coroutine = (CardSelectionCoroutine) create(coroutineScope, (Continuation) continuation);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // Only the captured activity, view and fragment are copied; the scope passed as value is
        // not kept.
        return new CardSelectionCoroutine(this.mainActivity, this.view, this.fragment, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows when resumed with a failure result; a successful result value is otherwise
        // unused.
        ResultKt.throwOnFailure(result);

        this.fragment.getString(R.string.card_read_title);

        MainActivity activity = this.mainActivity;

        AppDialogManager appDialogManager = activity.appDialogManager;
        // An in-memory card wins, and the database is queried only when this is null.
        Card card = appDialogManager.getToolApp().getCardState().getCurrentCard();
        if (card == null) {
            appDialogManager = activity.appDialogManager;
            AppDatabase appDatabase = appDialogManager.getToolApp().appDatabase;
            CardDao cardRepository = appDatabase.cardDao();
            int nCards = cardRepository.getCardCount();
            // Zero stored cards leave card null, and exactly one is taken directly. With more, the
            // first is used and an exception listing each serial and name is recorded in Crashlytics.
            if (nCards != 0) {
                if (nCards != 1) {
                    List<Card> allCards = cardRepository.loadAll();
                    card = allCards.get(0);
                    // Each stored card becomes one "Card(serial = …, name = …, )" string, and the
                    // list's toString joins them into the recorded exception text.
                    ArrayList messages = new ArrayList<>(allCards.size());
                    for (Card item : allCards) {
                        messages.add("Card(serial = " + item.getSerial() + ", name = " + item.getNameLa() + ", )");
                    }
                    FirebaseCrashlytics.getInstance()
                            .recordException(new Exception("More than one card in DB - MainActivity.selectCard(). This is impossible! case but it's happened. Cards: "
                            + messages));
                } else {
                    card = cardRepository.loadAll().get(0);
                }
            }
        }

        if (card == null) {
            // True only when neither the card state nor the database gave a card; the other branch
            // stores false.
            MainActivity.isAnotherCard = true;
            // 0 is PackageManager.PERMISSION_GRANTED. Navigation is posted with runOnUiThread
            // because this body runs on a background dispatcher.
            if (activity.checkSelfPermission("android.permission.CAMERA") == 0) {
                activity.runOnUiThread(new NavigateRunnable(activity, 1));
            } else {
                // Request code 999 comes back to the activity's permission-result callback; both
                // branches differ only in the flag they store.
                activity.requestPermissions(new String[]{"android.permission.CAMERA"}, 999);
            }
        } else {
            MainActivity.isAnotherCard = false;
            if (activity.checkSelfPermission("android.permission.CAMERA") == 0) {
                activity.runOnUiThread(new NavigateRunnable(activity, 1));
            } else {
                activity.requestPermissions(new String[]{"android.permission.CAMERA"}, 999);
            }
        }
        return Unit.INSTANCE;
    }
}
