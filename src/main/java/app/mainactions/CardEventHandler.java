/*
 * Routes each flow emission to the shared MainActivity. emit casts the value according to kind and
 * passes lists to updateStatus and progress objects to onCardChanged. Both methods read activity
 * fields through uninitialized-property checks, so appDialogManager and incrementCardUsageCounter
 * must be set before the first emission that needs them. The restore path for kind 0 hands the
 * database work to LoadSavedCardCoroutine on the IO dispatcher. The CRL path ends every outcome by
 * setting problemState and then invalidating the options menu.
 */
package app.mainactions;

import android.util.Log;

import by.peltelin.avid.android.avidreader.activity.MainActivity;

import by.peltelin.avid.android.avidreader.app.AppDialogManager;
import by.peltelin.avid.android.avidreader.id_card.CardControlledProgressProcessor.CommandProgress;
import by.peltelin.avid.android.avidreader.terminal.CRLLoadingStatus;
import by.peltelin.avid.android.avidreader.terminal.CRLStatus;
import by.peltelin.avid.android.avidreader.usecases.hint.IncrementCardUsageCounter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Flow collector whose kind picks the handling. Kind 0 clears or restores the current card from a
 * card list. Kind 1 forwards progress to the dialog manager. Kind 2 counts a card use when
 * progress reaches 1.0. Kind 3 and above map CRL statuses to problemState.
 */
public final class CardEventHandler implements FlowCollector<Object> {
    /**
     * Fixed per instance and read on every call. It selects the cast in emit and then the branch
     * inside the handler method, so negative values fall to the same default branches as values of
     * 3 and above.
     */
    public final int kind;
    public final MainActivity activity;

    public CardEventHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Returns Unit. For kind 1 it ignores a null progress. Every kind other than 1 takes the
     * default branch here, though emit sends only kind 2 this way.
     */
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
                    // Arguments go in as current then total, so 3 of 10 operations done becomes
                    // updateProgressDialogValues(3, 10).
                    int totalProgressOps = progress.getTotalProgressOps();
                    int currentProgressOps = progress.getCurrentProgressOps();
                    appDialogManager.updateProgressDialogValues(currentProgressOps, totalProgressOps);
                }
                return unit;
            default:
                Float progressValue;
                if (progress != null) {
                    progressValue = Float.valueOf(progress.getProgress());
                } else {
                    progressValue = null;
                }
                // The match is exact: a progress of 0.99f or a null progress does nothing. The
                // counter is invoked once for each emission whose progress is exactly 1.0f, so two
                // such emissions invoke it twice.
                if (progressValue != null && progressValue.floatValue() == 1.0f) {
                    IncrementCardUsageCounter usageCounter = context.incrementCardUsageCounter;
                    if (usageCounter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("incrementCardUsageCounter");
                        throw null;
                    }
                    // The use case starts its own coroutine on its dispatcher.
                    usageCounter.invoke();
                }
                return unit;
        }
    }

    /**
     * Runs to completion without suspending and returns Unit.
     */
    public final Object updateStatus(List list, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        MainActivity context = this.activity;
        switch (kind) {
            case 0:
                // An empty list clears the current card and redraws it on the calling thread. Any
                // non-empty list, whatever it holds, only starts a restore attempt.
                if (list.isEmpty()) {
                    context.getClass();
                    Log.i("MainActivity", "clearCurrCard");
                    AppDialogManager appDialogManager = context.appDialogManager;
                    if (appDialogManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appDialogManager");
                        throw null;
                    }
                    appDialogManager.getToolApp().clearCurrentCard();
                    context.showCurrentCard();
                } else {
                    context.getClass();
                    // A new scope on Dispatchers.IO is built for each call and the returned Job is
                    // not kept, so nothing here can cancel or wait for the restore.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadSavedCardCoroutine(context, null));
                }
                return unit;
            default: {
                Collection collection = (Collection) list;
                // PROBLEM is the starting value, so a null or empty list reports PROBLEM and never
                // OK.
                CardStatus status = CardStatus.PROBLEM;
                if (collection != null && !collection.isEmpty()) {
                    Iterable iterable = (Iterable) list;
                    boolean isCollection = iterable instanceof Collection;
                    if (!isCollection || !((Collection) iterable).isEmpty()) {
                        // Any unfinished CRL: UPDATING if one is still loading, otherwise PROBLEM.
                        for (CRLStatus crlStatus : (Iterable<CRLStatus>) iterable) {
                            // The loop stops at the first CRL whose phase is not FINISHED. If
                            // every entry is FINISHED, the loop runs out and the status becomes
                            // OK.
                            if (crlStatus.getCrlLoadingStatus().getPhase() == CRLLoadingStatus.Phase.FINISHED) {
                                continue;
                            }
                            if (!isCollection || !((Collection) iterable).isEmpty()) {
                                // A second pass over the whole list, starting again from the first
                                // entry, looks for any IN_PROGRESS entry, not only the one found
                                // above.
                                Iterator iterator = iterable.iterator();
                                do {
                                    if (!iterator.hasNext()) {
                                        context.setProblemState(status);
                                        // Every outcome sets problemState before
                                        // invalidateOptionsMenu, so the rebuilt menu shows the new
                                        // status.
                                        context.invalidateOptionsMenu();
                                        return unit;
                                    }
                                } while (((CRLStatus) iterator.next()).getCrlLoadingStatus().getPhase() != CRLLoadingStatus.Phase.IN_PROGRESS);
                                // Worked case: [FINISHED, IN_PROGRESS] gives UPDATING. A list
                                // whose unfinished entries are all in some other phase keeps
                                // PROBLEM.
                                status = CardStatus.UPDATING;
                            }
                            context.setProblemState(status);
                            context.invalidateOptionsMenu();
                            return unit;
                        }
                    }
                    // Reached only when no unfinished CRL was found, so [FINISHED, FINISHED] gives
                    // OK.
                    context.setProblemState(CardStatus.OK);
                    context.invalidateOptionsMenu();
                } else {
                    context.setProblemState(status);
                    context.invalidateOptionsMenu();
                }
                return unit;
            }
        }
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Each branch casts obj without checking, so a value of the wrong type throws
        // ClassCastException. Kinds 1 and 2 expect a CommandProgress; every other kind expects a
        // List.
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
