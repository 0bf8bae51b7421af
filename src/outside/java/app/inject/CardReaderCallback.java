package app.inject;

import android.content.SharedPreferences;

import by.peltelin.avid.android.avidreader.app.AvApp;

import app.card.db.Card;
import app.coroutines2.Dispatchers;
import app.shared.Helpers;
import app.ui.CardCallback;
import app.util.AppHelpers;

public final class CardReaderCallback implements CardCallback {

    public final AvApp app;

    public CardReaderCallback(AvApp app) {
        this.app = app;
    }

    @Override
    public void onCardIdRead(Card card) {
        String id = card.serial;

        // A card without a serial is ignored: nothing is stored and the state does not change.
        if (id != null) {
            AvApp instance = AvApp.instance;
            final AvApp avApp = this.app;
            final SharedPreferences p = avApp.getSharedPreferences("AvApp", 0);
            final SharedPreferences.Editor e = p.edit();
            e.putString("cardId", id);
            // commit() writes synchronously, so the id is stored before the state update.
            e.commit();

            // Only the two no-card states move to IDLE. Authorized states are left unchanged.
            switch (avApp.getAppStatus().current.cardState) {
                case NO_CARD_ACTIVE:
                case NO_CARD_LOADED:
                    avApp.getAppStatus().update(new StatusExt(CardState.IDLE, null));
                    break;
            }
        }
    }

    @Override
    public void onCardRemoved() {
        AvApp instance = AvApp.instance;
        AvApp avApp = this.app;
        avApp.getClass();

        // The state check runs as a coroutine on the background dispatcher.
        Helpers.startCoroutine(
                AppHelpers.wrapInScopeContext(Dispatchers.b), null, 0, new CardStateCheck(avApp, null), 3);
    }
}
