package app.fragments;

import android.view.View;

import app.card.db.Card;
import app.card.db.CardRepository;
import app.inject.AppDialogManager;
import app.mainactions.NavigateRunnable;
import app.ui.ActivityHost;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.activity.MainActivity;
import by.peltelin.avid.android.avidreader.db.AppDatabase;
import by.peltelin.avid.android.avidreader.ui.StartFragment;

import java.util.ArrayList;

import app.coroutines2.C_2;

import V7.w_2;

/**
 * i builds a fresh copy through p and runs its body r at once with Unit.
 */
public final class CardSelectionCoroutine extends b8.i_2 implements i8.e_2 {
    public final ActivityHost mainActivity;
    public final View view;
    public final StartFragment fragment;

    public CardSelectionCoroutine(ActivityHost mainActivity, View view, StartFragment fragment, Z7.e_2 continuation) {
        super(2, continuation);
        this.mainActivity = mainActivity;
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public Object i(Object coroutineScope, Object continuation) {
        CardSelectionCoroutine coroutine = (CardSelectionCoroutine) p((C_2) coroutineScope, (Z7.e_2) continuation);
        w_2 unit = w_2.a;
        coroutine.r(unit);
        return unit;
    }

    @Override
    public Z7.e_2 p(Object value, Z7.e_2 completion) {
        // Each run gets its own instance with the same captured activity, view and fragment.
        return new CardSelectionCoroutine(this.mainActivity, this.view, this.fragment, completion);
    }

    @Override
    public Object r(Object result) {
        U5.h_2.Z0(result);

        this.fragment.q(R.string.card_read_title);

        MainActivity activity = (MainActivity) this.mainActivity;

        AppDialogManager appDialogManager = activity.appDialogManager;
        // The card in app state wins. The database is consulted only when that card is null.
        Card card = appDialogManager.getApp().getState().card;
        if (card == null) {
            appDialogManager = activity.appDialogManager;
            AppDatabase appDatabase = appDialogManager.getApp().appDatabase;
            CardRepository cardRepository = appDatabase.getDao();
            int nCards = cardRepository.countCards();
            // Zero stored cards leave card null, and exactly one is taken directly. With more, the
            // first is used and an exception listing each serial and name is passed to b.
            if (nCards != 0) {
                if (nCards != 1) {
                    ArrayList allCards = cardRepository.getAllCards();
                    card = (Card) allCards.get(0);
                    ArrayList messages = new ArrayList<>(W7.o_2.g1(allCards, 10));
                    for (Card item : (ArrayList<Card>) allCards) {
                        messages.add("Card(serial = " + item.serial + ", name = " + item.nameLa + ", )");
                    }
                    n6.c_2.a()
                            .b(new Exception("More than one card in DB - MainActivity.selectCard(). This is impossible! case but it's happened. Cards: "
                            + messages));
                } else {
                    card = (Card) cardRepository.getAllCards().get(0);
                }
            }
        }

        // isAnotherCard is true only when no card was found. In both cases a granted CAMERA
        // permission (0 is PERMISSION_GRANTED) navigates with code 1. Otherwise permission is
        // requested with request code 999 and no navigation happens here.
        if (card == null) {
            MainActivity.isAnotherCard = true;
            if (activity.checkSelfPermission("android.permission.CAMERA") == 0) {
                activity.runOnUiThread(new NavigateRunnable(activity, 1));
            } else {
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
        return w_2.a;
    }
}
