/*
 * Handles the HTTP response of a login call. Any status other than 200 only closes the body. A 200
 * closes the body and then asks FirebaseMessaging for the current token, attaching an
 * FcmTokenListener built from the same PusherUtil, Context and account id. The token is therefore
 * handled asynchronously once the token task completes, not inside this callback.
 */
package push;

import okhttp3.Callback;
import okhttp3.Response;

import okhttp3.Call;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import by.peltelin.avid.android.avidreader.push.PusherUtil;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

import com.google.android.gms.tasks.Task;

/**
 * Both branches close the response body before anything else, so no path leaves the body open.
 */
public final class LoginCallback implements Callback {
    // fields
    public final PusherUtil pusherUtil;
    public final Context context;
    public final String accountId;

    // constructors
    public LoginCallback(final PusherUtil pusherUtil, final Context context, final String accountId) {
        // assign fields
        this.pusherUtil = pusherUtil;
        this.context = context;
        this.accountId = accountId;
    }

    // methods
    @Override
    public final void onResponse(final Call call, final Response response) {
        // check code
        if (response.code() != 200) {
            // close body
            response.body().close();
        } else {
            // close body
            response.body().close();
            // assign locals
            final PusherUtil pusherUtil = this.pusherUtil;
            final Context context = this.context;
            final String accountId = this.accountId;

            // get instance
            final FirebaseMessaging message = FirebaseMessaging.getInstance();

            // get task of the Firebase token
            final Task<String> task2 = message.getToken();
            // make fcm listener
            final FcmTokenListener listener = new FcmTokenListener(pusherUtil, context, accountId);
            // assign on complete
            task2.addOnCompleteListener(listener);
        }
    }

    /**
     * An IOException is dropped: after the non-null check of the call nothing is logged and no
     * token is requested.
     */
    @Override
    public final void onFailure(final Call call, final IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
    }
}
