/*
 * Coroutine body that first starts a ProxyStatusLogger coroutine on the view model's scope and
 * then applies an action taken from a link's query string to the model. The action parameter picks
 * the call: "start" or a missing value calls connect, "stop" calls disconnect, and any other value
 * does nothing. The return parameter, which may be null, is passed along; for example
 * ?action=stop&return=x calls disconnect("x"). create copies model and uri into a fresh instance
 * bound to the given continuation, and invoke runs that copy at once.
 */
package features.proxy.control;

import android.net.Uri;

import androidx.lifecycle.ViewModelKt;

import kotlin.ResultKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlViewModel;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class ProxyActionHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String uri;
    public final ProxyControlViewModel model;

    public ProxyActionHandler(ProxyControlViewModel model, String uri, Continuation completion) {
        super(2, completion);
        this.model = model;
        this.uri = uri;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ProxyActionHandler handler = (ProxyActionHandler)this.create((CoroutineScope)p1, (Continuation)p2);
        handler.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return (Continuation)(new ProxyActionHandler(this.model, this.uri, continuation));
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        ProxyControlViewModel viewModel = this.model;
        // The logger is launched on viewModelScope, not as a child of this coroutine, so it lives
        // as long as the view model and the action below does not wait for it.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ProxyStatusLogger(viewModel).run(continuation));
        String link = this.uri;
        // A null uri skips the action, but the logger has already been started.
        if (link != null) {
            Uri uri = Uri.parse(link);
            if (uri != null) {
                String action = uri.getQueryParameter("action");
                if (action == null) {
                    action = "start";
                }

                String returnTo = uri.getQueryParameter("return");
                if (Intrinsics.areEqual(action, "start")) {
                    this.model.connect(returnTo);
                } else if (Intrinsics.areEqual(action, "stop")) {
                    this.model.disconnect(returnTo);
                }
            }
        }

        return Unit.INSTANCE;
    }
}
