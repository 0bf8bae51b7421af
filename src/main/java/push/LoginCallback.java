package push;

import http.Callback;
import http.Response;

import connection.Call;

import checks.Intrinsics;

import android.content.Context;

import logging.Logger;

import shared.AppProvider;

import app.dispatch.TaskRunner;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

import tasks.Task;
import tasks.TaskCompletionSource;

public final class LoginCallback implements Callback {
    // fields
    public final PusherManager manager;
    public final Context context;
    public final String accountId;

    // constructors
    public LoginCallback(final PusherManager manager, final Context context, final String accountId) {
        // assign fields
        this.manager = manager;
        this.context = context;
        this.accountId = accountId;
    }

    // methods
    @Override
    public final void onResponse(final Call call, final Response response) {
        // check code
        if (response.code != 200) {
            // close body
            response.body.close();
        } else {
            // assign locals
            final PusherManager manager = this.manager;
            final Context context = this.context;
            final String accountId = this.accountId;

            final Logger logger = FirebaseMessaging.logger;

            FirebaseMessaging message;
            synchronized (FirebaseMessaging.class) {
                // get instance
                message = FirebaseMessaging.getInstance(AppProvider.getApp());
            }

            // make completion source for the token
            final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();

            // make runner
            final TaskRunner runner = new TaskRunner(message, 27, taskCompletionSource);
            // execute
            message.executor.execute(runner);

            // get task
            final Task task2 = taskCompletionSource.task;
            // make fcm listener
            final FcmTokenListener listener = new FcmTokenListener(manager, context, accountId);
            // assign on complete
            task2.addOnCompleteListener(listener);
        }
    }

    @Override
    public final void onFailure(final Call call, final IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
    }
}
