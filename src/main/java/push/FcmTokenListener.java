package push;

import checks.Intrinsics;

import android.content.Context;

import by.peltelin.avid.android.avidreader.R;

import app.shared.Helpers;

import app.coroutines2.Dispatchers;

import app.util.AppHelpers;

import tasks.OnCompleteListener;

import tasks.Task;

public final class FcmTokenListener implements OnCompleteListener {
    // fields
    public final PusherManager manager;
    public final Context context;
    public final String accountId;

    // constructors
    public FcmTokenListener(final PusherManager manager, final Context context, final String accountId) {
        // assign fields
        this.manager = manager;
        this.context = context;
        this.accountId = accountId;
    }

    // methods
    // on fcm task
    @Override
    public final void onComplete(final Task task) {
        // assign locals
        final PusherManager manager = this.manager;
        final Context context = this.context;
        final String accountId = this.accountId;

        // check not null
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(accountId, "$accountId");
        Intrinsics.checkNotNullParameter(task, "task");

        // check task success
        if (task.isSuccessful()) {
            // get token
            final String token = (String) task.getResult();

            // check not null
            if (token != null) {
                // format message with the token
                final String url = context.getString(R.string.new_fcm_user_token, token);
                // check not null
                Intrinsics.checkNotNullExpressionValue(url, "getString(...)");

                // make coroutine
                final CardReadCoroutine coroutine = new CardReadCoroutine(url, manager, context, token, accountId, null);

                // start coroutine
                Helpers.startCoroutine(AppHelpers.wrapInScopeContext(Dispatchers.MAIN), null, 0, coroutine, 3);
            }
        }
    }
}
