/*
 * Coroutine that runs when the auth info screen loads. It looks up the auth session by the view
 * model's session id and fills requestFrom and operationId into the UI state. It then sets the PIN
 * error message from the view model's wrongPin, wrongCard and pinAttempts fields. A missing
 * session id or an unknown session becomes a failure result, which is logged to analytics and
 * handed to AuthInfoErrorHandler in a separate coroutine. AuthInfoDialogCoroutine is launched only
 * when neither wrong flag is set.
 */
package app.auth.info;

import android.content.res.Resources;

import androidx.lifecycle.ViewModelKt;

import app.analytics2.AnalyticsLogger;
import app.auth.AuthSessionHolderWrapper;
import app.auth.session2.AuthSession;
import app.idcard.errors.SessionIdNullException;
import app.idcard.errors.SessionNotFoundException;
import app.shared.Helpers;
import app.util.AppHelpers;
import app.util.MapHelpers;
import app.util.ResultHelpers;
import terminal.BAuth2Params;

import by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class AuthInfoSessionLoader extends SuspendLambda implements Function2 {
    public final AuthInfoViewModel viewModel;

    public AuthInfoSessionLoader(final AuthInfoViewModel authInfoViewModel, final Continuation continuation) {
        this.viewModel = authInfoViewModel;
        super(2, continuation);
    }

    @Override
    public final Object invoke(final Object coroutineScope, final Object continuation) {
        final AuthInfoSessionLoader loader = (AuthInfoSessionLoader)this.create((CoroutineScope)coroutineScope, (Continuation)continuation);
        final Unit instance = Unit.INSTANCE;
        loader.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new AuthInfoSessionLoader(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        AppHelpers.throwOnFailure(o);
        final AuthInfoViewModel viewModel = this.viewModel;
        final AuthSessionHolderWrapper infoRepository = viewModel.infoRepository;
        final String sessionId = viewModel.sessionId;
        // Holds either the session's task result or a Result.Failure, so the code below can branch
        // with instanceof and ResultHelpers.exceptionOrNull.
        Object sessionParams;
        if (sessionId != null) {
            final AuthSession session = infoRepository.sessionHolder.find(sessionId);
            if (session != null) {
                // If this stored result is itself a Result.Failure, it takes the same path below
                // as a lookup failure.
                sessionParams = session.task.result;
            }
            else {
                sessionParams = AppHelpers.createFailure(new SessionNotFoundException(sessionId));
            }
        }
        else {
            infoRepository.getClass();
            sessionParams = AppHelpers.createFailure(new SessionIdNullException());
        }
        boolean b;
        if (!(sessionParams instanceof Result.Failure)) {
            b = true;
        }
        else {
            b = false;
        }
        final MutableStateFlow state = viewModel.mutableState;
        if (b) {
            // On success the result is cast straight to BAuth2Params; any other result type would
            // throw ClassCastException here.
            final BAuth2Params params = (BAuth2Params)sessionParams;
            Object value;
            AuthInfoUiState current;
            String n2;
            String n3;
            // Mask 28 (0x4, 0x8, 0x10) keeps pin1Value, pin1Visible and the error message, and
            // replaces only requestFrom and operationId.
            do {
                value = state.getValue();
                current = (AuthInfoUiState)value;
                // Null fields become "n/a" because the state constructor rejects null for
                // requestFrom and operationId.
                String art = params.requestFrom;
                if (art == null) {
                    n2 = "n/a";
                }
                else {
                    n2 = art;
                }
                art = params.operationId;
                if (art == null) {
                    n3 = "n/a";
                }
                else {
                    n3 = art;
                }
            } while (!state.compareAndSet(value, AuthInfoUiState.copyState(current, n2, n3, null, false, null, 28)));
        }
        // On failure the header fields keep their previous values. The error handler is launched,
        // not awaited, so this coroutine goes on to set the error message.
        final Throwable error = ResultHelpers.exceptionOrNull(sessionParams);
        if (error != null) {
            AnalyticsLogger.logError(error, "Failed to get auth session params", "AuthInfoViewModel.onLaunchScreen(), getAuthSessionParamBySessionId()", MapHelpers.mapOf(new Pair("sessionId", sessionId)));
            Helpers.startCoroutine(ViewModelKt.getViewModelScope(viewModel), null, 0, new AuthInfoErrorHandler(viewModel, error, null), 3);
        }
        Object value;
        AuthInfoUiState current;
        boolean wrongCard;
        boolean wrongPin;
        String message;
        // Mask 15 (0x1 to 0x8) keeps the other four fields, so only pin1ErrorMessage is written,
        // and a null message clears it.
        do {
            value = state.getValue();
            current = (AuthInfoUiState)value;
            wrongCard = viewModel.wrongCard;
            wrongPin = viewModel.wrongPin;
            final Resources resources = viewModel.resources;
            // A wrong PIN takes precedence over a wrong card. With pinAttempts of 1 or less a
            // fixed string is used. With 3, for example, the count is formatted into a second
            // string as "3".
            if (wrongPin) {
                final int pinAttempts = viewModel.pinAttempts;
                if (pinAttempts <= 1) {
                    message = resources.getString(2131952368);
                }
                else {
                    message = resources.getString(2131952371, new Object[] { String.valueOf(pinAttempts) });
                }
            }
            else if (wrongCard) {
                message = resources.getString(2131952370);
            }
            else {
                message = null;
            }
        } while (!state.compareAndSet(value, AuthInfoUiState.copyState(current, null, null, null, false, message, 15)));
        // The dialog coroutine starts only when neither wrongPin nor wrongCard was read as set in
        // the last loop pass.
        if (!wrongPin && !wrongCard) {
            Helpers.startCoroutine(ViewModelKt.getViewModelScope(viewModel), null, 0, new AuthInfoDialogCoroutine(viewModel, null), 3);
        }
        return Unit.INSTANCE;
    }
}
