package app.mainactions;

import android.util.Log;

import by.peltelin.avid.android.avidreader.activity.MainActivity;

import app.coroutine.context.Continuation;
import app.coroutines2.Dispatchers;
import app.flow.Collector;
import app.inject.ActivityAppBase;
import app.inject.AppDialogManager;
import app.internal.Intrinsics;
import app.lang.Unit;
import app.pinentry.DialogManagerLambda;
import app.prefs.store.CardUsageStore;
import app.prefs.store.IncrementCardUsageCounterCoroutine;
import app.shared.Helpers;
import app.util.AppHelpers;
import card.commander.CommandProgress;
import terminal.CrlStatus;
import terminal.LoadPhase;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Flow collector whose kind picks the handling. Kind 0 clears or restores the current card from a
 * card list. Kind 1 forwards progress to the dialog manager. Kind 2 counts a card use when
 * progress reaches 1.0. Kind 3 and above map CRL statuses to cardStatus.
 */
public final class CardEventHandler implements Collector {
    public final int kind;
    public final MainActivity activity;

    public CardEventHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final Unit onCardChanged(CommandProgress progress) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        MainActivity context = this.activity;
        switch (kind) {
            case 1:
                if (progress != null) {
                    AppDialogManager appDialogManager = context.appDialogManager;
                    if (appDialogManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appDialogManager");
                        throw null;
                    }
                    // A null progress is ignored. Otherwise the dialog gets the current count
                    // first and then the total.
                    int totalProgressOps = progress.totalProgressOps;
                    int currentProgressOps = progress.currentProgressOps;
                    DialogManagerLambda action = new DialogManagerLambda(appDialogManager, currentProgressOps, totalProgressOps, 2);
                    appDialogManager.activityCallback.invoke(action);
                }
                return unit;
            default:
                Float progressValue;
                if (progress != null) {
                    progressValue = Float.valueOf(progress.progress);
                } else {
                    progressValue = null;
                }
                // The comparison is exact, so only a progress of exactly 1.0f counts. Each
                // emission of 1.0f starts another increment.
                if (progressValue != null && progressValue.floatValue() == 1.0f) {
                    CardUsageStore usageCounter = context.incrementCardUsageCounter;
                    if (usageCounter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("incrementCardUsageCounter");
                        throw null;
                    }
                    Helpers.startCoroutine(AppHelpers.wrapInScopeContext(usageCounter.scope), null, 0, new IncrementCardUsageCounterCoroutine(usageCounter, null), 3);
                }
                return unit;
        }
    }

    public final Object updateStatus(List list, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        MainActivity context = this.activity;
        switch (kind) {
            case 0:
                // Kind 0 needs a non-null list. An empty list clears the current card and
                // refreshes the display.
                if (list.isEmpty()) {
                    boolean isAnotherCard = MainActivity.isAnotherCard;
                    context.getClass();
                    Log.i("MainActivity", "clearCurrCard");
                    ActivityAppBase appDialogManager = context.appDialogManager;
                    if (appDialogManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appDialogManager");
                        throw null;
                    }
                    appDialogManager.getApp().clearCurrentCard();
                    context.showCurrentCard();
                } else {
                    boolean isAnotherCard = MainActivity.isAnotherCard;
                    context.getClass();
                    // A non-empty list restores the saved card on Dispatchers.IO, off the main
                    // thread.
                    Helpers.startCoroutine(AppHelpers.wrapInScopeContext(Dispatchers.IO), null, 0, new LoadSavedCardCoroutine(context, null), 3);
                }
                return unit;
            default: {
                Collection collection = (Collection) list;
                // A null or empty list yields PROBLEM. When every entry is FINISHED, the result is
                // OK. Examples: FINISHED and IN_PROGRESS gives UPDATING. FINISHED and any other
                // unfinished phase gives PROBLEM.
                CardStatus status = CardStatus.PROBLEM;
                if (collection != null && !collection.isEmpty()) {
                    Iterable iterable = (Iterable) list;
                    boolean isCollection = iterable instanceof Collection;
                    if (!isCollection || !((Collection) iterable).isEmpty()) {
                        // Any unfinished CRL: UPDATING if one is still loading, otherwise PROBLEM.
                        for (CrlStatus crlStatus : (Iterable<CrlStatus>) iterable) {
                            if (crlStatus.crlLoadingStatus.phase == LoadPhase.FINISHED) {
                                continue;
                            }
                            if (!isCollection || !((Collection) iterable).isEmpty()) {
                                // This second pass scans the whole list from the start, so an
                                // IN_PROGRESS entry anywhere wins.
                                Iterator iterator = iterable.iterator();
                                do {
                                    if (!iterator.hasNext()) {
                                        context.cardStatus = status;
                                        // Every outcome sets cardStatus before
                                        // invalidateOptionsMenu, so the rebuilt menu shows the new
                                        // status.
                                        context.invalidateOptionsMenu();
                                        return unit;
                                    }
                                } while (((CrlStatus) iterator.next()).crlLoadingStatus.phase != LoadPhase.IN_PROGRESS);
                                status = CardStatus.UPDATING;
                            }
                            context.cardStatus = status;
                            context.invalidateOptionsMenu();
                            return unit;
                        }
                    }
                    context.cardStatus = CardStatus.OK;
                    context.invalidateOptionsMenu();
                } else {
                    context.cardStatus = status;
                    context.invalidateOptionsMenu();
                }
                return unit;
            }
        }
    }

    @Override // app.flow.Collector
    public final Object emit(Object obj, Continuation continuation) {
        // Kinds 0 and 3 or above take a List of statuses. Kinds 1 and 2 take a CommandProgress.
        // Emitting the other type throws ClassCastException.
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                updateStatus((List) obj, continuation);
                return unit;
            case 1:
                onCardChanged((CommandProgress) obj);
                return unit;
            case 2:
                onCardChanged((CommandProgress) obj);
                return unit;
            default:
                updateStatus((List) obj, continuation);
                return unit;
        }
    }
}
