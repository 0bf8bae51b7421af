/*
 * Handles the result of a Firebase Cloud Messaging token fetch. When the task succeeds with a
 * non-null token, it formats a string resource with that token. It then launches a coroutine on
 * the main dispatcher, which passes that string, the token, the PusherUtil, the Context and the
 * account id to CardReadCoroutineKt.cardReadCoroutine. The three fields are set once by the
 * constructor and read again on each completion. A failed task only logs a warning with the task's
 * exception, and a successful task whose result is null does nothing.
 */
package push;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.Log;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.push.PusherUtil;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import com.google.android.gms.tasks.OnCompleteListener;

import com.google.android.gms.tasks.Task;

/**
 * Holds no mutable state: everything the coroutine needs is copied from the final fields at
 * completion time.
 */
public final class FcmTokenListener implements OnCompleteListener<String> {
    // fields
    public final PusherUtil pusherUtil;
    public final Context context;
    public final String accountId;

    // constructors
    public FcmTokenListener(final PusherUtil pusherUtil, final Context context, final String accountId) {
        // assign fields
        this.pusherUtil = pusherUtil;
        this.context = context;
        this.accountId = accountId;
    }

    // methods
    // on fcm task
    @Override
    public final void onComplete(final Task<String> task) {
        // assign locals
        final PusherUtil pusherUtil = this.pusherUtil;
        final Context context = this.context;
        final String accountId = this.accountId;

        // check not null
        Intrinsics.checkNotNullParameter(pusherUtil, "this$0");
        // The captured values are checked before the task is touched, so a null PusherUtil,
        // Context or account id throws here and no token is read.
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(accountId, "$accountId");
        // Success is tested first because the result is only read on a successful task; the
        // failure branch reads the exception instead.
        Intrinsics.checkNotNullParameter(task, "task");

        // check task success
        if (task.isSuccessful()) {
            // get token
            final String token = task.getResult();

            // check not null
            if (token != null) {
                // format message with the token
                final String url = context.getString(R.string.new_fcm_user_token, token);
                // check not null
                Intrinsics.checkNotNullExpressionValue(url, "getString(...)");

                // make coroutine
                final Function2<CoroutineScope, Continuation<? super Unit>, Object> coroutine = (scope, continuation) -> CardReadCoroutineKt.cardReadCoroutine(url, pusherUtil, context, token, accountId, continuation);

                // start coroutine
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
            }
        } else {
            // report the failure
            Log.w("FcmTokenListener", "Fetching FCM token failed", task.getException());
        }
    }
}
