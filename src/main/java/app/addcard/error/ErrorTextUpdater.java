/*
 * Copies the view model's current error text into its error state flow as a new
 * AddCardErrorUiState, as a coroutine body taking a scope and a continuation. invoke builds a
 * fresh instance per call and runs it at once. invokeSuspend writes with a compare-and-set retry
 * loop, so a change made by another writer in between is not overwritten.
 */
package app.addcard.error;

import by.peltelin.avid.android.avidreader.features.adding.error.AddCardErrorUiState;
import by.peltelin.avid.android.avidreader.features.adding.error.AddCardErrorViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ErrorTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * View model whose errorText is read and whose mutableErrorState is written; create passes it
     * on to each new copy.
     */
    public final AddCardErrorViewModel viewModel;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast; create ignores it and the body never uses it.
        return ((ErrorTextUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorTextUpdater(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, so no update happens then.
        ResultKt.throwOnFailure(obj);
        AddCardErrorViewModel addCardErrorViewModel = this.viewModel;
        MutableStateFlow stateFlow = addCardErrorViewModel.mutableErrorState;
        Object value;
        String str;
        // retry until the state is replaced without a concurrent change
        do {
            value = stateFlow.getValue();
            ((AddCardErrorUiState) value).getClass();
            // The new state is built from errorText alone; the old value is used only as the
            // expected value in compareAndSet.
            str = addCardErrorViewModel.errorText;
            Intrinsics.checkNotNullParameter(str, "errorText");
        } while (!stateFlow.compareAndSet(value, new AddCardErrorUiState(str)));
        return Unit.INSTANCE;
    }

    public ErrorTextUpdater(AddCardErrorViewModel addCardErrorViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = addCardErrorViewModel;
    }
}
