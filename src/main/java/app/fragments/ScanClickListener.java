package app.fragments;

import android.util.Log;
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

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * For type 0, first is the MainActivity and second a StartFragment.
 */
public final class ScanClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    public ScanClickListener(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View it) {
        switch (this.type) {
            case 0 -> {
                MainActivity mainActivity = (MainActivity) this.first;
                StartFragment fragment = (StartFragment) this.second;
                int initialState = StartFragment.INITIAL_STATE;
                Log.d("StartFragment", "Scan clicked");
                // Card lookup runs on the Default dispatcher, not on the click.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> selectCard(mainActivity, fragment));
            }
            default -> {
            }
        }
    }

    /**
     * Takes the current card, else the stored one, and opens the QR scanner once the camera may be
     * used (asking for the permission first).
     */
    public static kotlin.Unit selectCard(MainActivity activity, StartFragment fragment) {
        fragment.getString(R.string.card_read_title);
        AppDialogManager appDialogManager = activity.appDialogManager;
        Card card = appDialogManager.getToolApp().getCardState().getCurrentCard();
        if (card == null) {
            appDialogManager = activity.appDialogManager;
            AppDatabase appDatabase = appDialogManager.getToolApp().appDatabase;
            CardDao cardRepository = appDatabase.cardDao();
            int nCards = cardRepository.getCardCount();
            if (nCards != 0) {
                if (nCards != 1) {
                    List<Card> allCards = cardRepository.loadAll();
                    card = allCards.get(0);
                    ArrayList<String> messages = new ArrayList<>(allCards.size());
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
        return kotlin.Unit.INSTANCE;
    }
}
