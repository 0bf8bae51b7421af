/*
 * Keeps the stored card id and the app status in step with the card reader. When a card with a
 * serial arrives, the serial is saved to the AvApp preferences, and a no-card status is lifted to
 * IDLE. When a card is cleared, CardStateCheck is launched on the IO dispatcher. It uses the
 * database to choose between the two no-card statuses.
 */
package app.inject;

import android.content.SharedPreferences;

import by.peltelin.avid.android.avidreader.app.AvApp;

import by.peltelin.avid.android.avidreader.app.AvAppStatus;
import by.peltelin.avid.android.avidreader.db.Card;
import by.peltelin.avid.android.avidreader.intf.CardEventListener;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class CardReaderCallback implements CardEventListener {

    public final AvApp app;

    public CardReaderCallback(AvApp app) {
        this.app = app;
    }

    @Override
    public void onCardAdded(Card card) {
        // A card without a serial is ignored entirely: nothing is stored and the status is left as
        // is.
        String id = card.getSerial();

        if (id != null) {
            AvApp instance = AvApp.instance;
            final AvApp avApp = this.app;
            final SharedPreferences p = avApp.getSharedPreferences("AvApp", 0);
            final SharedPreferences.Editor e = p.edit();
            e.putString("cardId", id);
            // commit writes synchronously on the calling thread, so the id is stored before the
            // status is looked at.
            e.commit();

            // Only the two no-card statuses move to IDLE; any other status is left unchanged when
            // a card is added.
            switch (avApp.getAppStatus().getStatus().getStatus()) {
                case NO_CARD_ACTIVE:
                case NO_CARD_LOADED:
                    avApp.getAppStatus().setStatus(new AvAppStatus.StatusExt(AvAppStatus.Status.IDLE, null));
                    break;
            }
        }
    }

    @Override
    public void onCardCleared(Card card) {
        AvApp instance = AvApp.instance;
        AvApp avApp = this.app;
        avApp.getClass();

        // Returns at once; the database count runs later on an IO thread, in a fresh scope made on
        // every call.
        BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CardStateCheck(avApp, null));
    }
}
