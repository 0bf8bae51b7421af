package features.proxy.control;

import android.net.Uri;

import androidx.lifecycle.Z_2;

import app.shared.Helpers;

import app.util.AppHelpers;

import by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlViewModel;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body for a proxy control link. It starts status logging, then acts on the link's
 * action and return parameters.
 */
public final class ProxyActionHandler extends SuspendLambda implements Function2 {
    public final String uri;
    public final ProxyControlViewModel model;

    public ProxyActionHandler(ProxyControlViewModel model, String uri, Continuation completion) {
        super(2, completion);
        this.model = model;
        this.uri = uri;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the body directly on a fresh instance and always returns Unit, never a suspension
        // marker.
        ProxyActionHandler handler = (ProxyActionHandler)this.create((CoroutineScope)p1, (Continuation)p2);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return (Continuation)(new ProxyActionHandler(this.model, this.uri, continuation));
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        AppHelpers.throwOnFailure($result);
        ProxyControlViewModel viewModel = this.model;
        // The status logger is launched before the link is parsed, so it runs even when uri is
        // null or names no known action.
        Helpers.startCoroutine(Z_2.a0(viewModel), null, 0, new ProxyStatusLogger(viewModel, null), 3);
        String link = this.uri;
        if (link != null) {
            Uri uri = Uri.parse(link);
            if (uri != null) {
                String action = uri.getQueryParameter("action");
                // A link without an action parameter is treated as start.
                if (action == null) {
                    action = "start";
                }

                String returnTo = uri.getQueryParameter("return");
                // Any action other than start or stop is ignored. returnTo is null when the link
                // has no return parameter.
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
