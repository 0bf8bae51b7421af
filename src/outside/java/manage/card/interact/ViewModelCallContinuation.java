/*
 * Continuation for resuming the view model's runOperation call. Each resume records the result,
 * sets the label's sign bit and re-enters runOperation with a null argument and this object.
 */
package manage.card.interact;

import app.coroutine.ContextContinuation;

import app.coroutine.context.Continuation;

import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel;

public final class ViewModelCallContinuation extends ContextContinuation {

    public final ManageCardInteractViewModel viewModel;
    public Object result;
    public int label;
    public ManageCardInteractViewModel model;
    public String key;

    public ViewModelCallContinuation(ManageCardInteractViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // runOperation's return value, including a suspension marker, is passed straight back to
        // the caller.
        return ManageCardInteractViewModel.runOperation(this.viewModel, null, this);
    }
}
