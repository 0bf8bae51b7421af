package by.peltelin.avid.android.avidreader.push;

import okhttp3.OkHttpClient;
import okhttp3.CookieJar;
import okhttp3.MediaType;
import okhttp3.Request.Builder;

import kotlinx.serialization.json.Json;

import okhttp3.JavaNetCookieJar;
import okhttp3.RequestBody;

import kotlin.jvm.internal.Intrinsics;

import callbacks.ResponseCallback;

import okhttp3.Call;

import by.peltelin.avid.android.avidreader.app.BaseCtxUtils;

import okhttp3.Request;

import push.LoginCallback;
import push.LoginResultCallback;
import push.ToggleLambda;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import by.peltelin.avid.android.avidreader.BuildConfig;
import by.peltelin.avid.android.avidreader.R;

import com.google.firebase.messaging.FirebaseMessaging;

import java.net.CookieManager;

import kotlinx.serialization.KSerializer;

import kotlin.text.StringsKt;

public final class PusherUtil {
    private static final String TAG = "PusherUtil";

    // fields
    public CookieJar cookieJar;
    public OkHttpClient httpPusher;
    public final PusherManager pusherManager;
    public final String baseUrl;

    // constructors
    public PusherUtil(final PusherManager pusherManager) {
        // check not null
        Intrinsics.checkNotNullParameter(pusherManager, "pusherManager");
        // assign fields
        this.pusherManager = pusherManager;
        // get base url
        final String baseUrl = "http://push.example:8080/api/v1";
        // assign base url
        this.baseUrl = baseUrl;
    }

    // methods
    public static final void registerToken(final PusherUtil pusherUtil, final String token, final ToggleLambda callback) {
        // make token
        final UserToken userToken = new UserToken(token, "Android");
        // make request
        final UserTokenRequest request = new UserTokenRequest(userToken);

        // get codec
        final Json codec = Json.Default;
        // get serializer
        final KSerializer<UserTokenRequest> serializer = UserTokenRequest.Companion.serializer();
        // encode request
        final String json = codec.encodeToString(serializer, request);

        // get type
        final MediaType type = MediaType.get("application/json");
        // make body
        final RequestBody body = RequestBody.create(json, type);

        // init url
        final StringBuilder builder = new StringBuilder();
        // get base url
        final String baseUrl = pusherUtil.baseUrl;
        // append url
        final String url = builder.append(baseUrl).append("/tokens/").toString();

        // make builder
        final Builder requestBuilder = new Builder();
        // set method
        requestBuilder.method("POST", body);
        // set url
        requestBuilder.url(url);

        // make http request
        final Request httpRequest = requestBuilder.build();

        // get http client
        final OkHttpClient pusher = pusherUtil.httpPusher;
        // check not null
        if (pusher != null) {
            // make call
            final Call call = pusher.newCall(httpRequest);
            // make callback
            final LoginResultCallback resultCallback = new LoginResultCallback(callback);

            // enqueue call
            call.enqueue(resultCallback);
            // done
            return;
        }

        // not initialized
        Intrinsics.throwUninitializedPropertyAccessException("httpPusher");
        // throw
        throw null;
    }

    public static final void showLoginToast(final PusherUtil pusherUtil, final boolean success, final boolean showSuccess) {
        // check success
        if (success) {
            // check show success
            if (!showSuccess) {
                // get context
                final Application context = pusherUtil.pusherManager.getAvApp();
                // make toast helper
                final BaseCtxUtils ctxUtils = new BaseCtxUtils(context);
                // get context
                final Application app = pusherUtil.pusherManager.getAvApp();
                // get string
                final String message = app.getString(R.string.login_success);
                // check not null
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                // invoke toast
                ctxUtils.showToast(message);
            }
        } else {
            // get context
            final Application context = pusherUtil.pusherManager.getAvApp();
            // make toast helper
            final BaseCtxUtils ctxUtils = new BaseCtxUtils(context);
            // get context
            final Application app = pusherUtil.pusherManager.getAvApp();
            // get string
            final String message = app.getString(R.string.login_fail);
            // check not null
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            // invoke toast
            ctxUtils.showToast(message);
        }
    }

    // login
    public final void login(final Context context, final String accountId) {
        // check not null
        Intrinsics.checkNotNullParameter(accountId, "accountId");

        // check blank
        if (StringsKt.isBlank(accountId)) {
            // done
            return;
        }

        // assign locals
        final UserId userId = new UserId(accountId);

        // get codec
        final Json codec = Json.Default;
        // get serializer
        final KSerializer<UserId> serializer = UserId.Companion.serializer();
        // encode
        final String json = codec.encodeToString(serializer, userId);

        // get type, null when it cannot be parsed
        MediaType type = null;
        try {
            type = MediaType.get("application/json");
        } catch (IllegalArgumentException e) {
            // the body is sent without a media type
        }

        // make body
        final RequestBody body = RequestBody.create(json, type);

        // init url
        final StringBuilder builder = new StringBuilder();
        // assign locals
        final String baseUrl = this.baseUrl;

        // append url
        final String url = builder.append(baseUrl).append("/users/login").toString();

        // make builder
        final Builder requestBuilder = new Builder();

        // set method
        requestBuilder.method("POST", body);
        // set url
        requestBuilder.url(url);

        // make http request
        final Request httpRequest = requestBuilder.build();
        // get http client
        final OkHttpClient pusher = this.httpPusher;

        // check not null
        if (pusher != null) {
            // make call
            final Call call = pusher.newCall(httpRequest);
            final LoginCallback callback = new LoginCallback(this, context, accountId);
            // enqueue callback
            call.enqueue(callback);
            // done
            return;
        }

        // not initialized
        Intrinsics.throwUninitializedPropertyAccessException("httpPusher");
        // throw
        throw null;
    }

    /**
     * Gives the push client its own cookie jar and HTTP client, apart from AccUtil's, and keeps the Firebase token
     * in AccUtil once Firebase hands it out.
     */
    public final void setup(final Context context) {
        this.cookieJar = new JavaNetCookieJar(new CookieManager());
        final OkHttpBuilder builder = new OkHttpBuilder(context, TAG);
        builder.cookieJar(this.cookieJar);
        // The push server's base URL is plain http: a TLS level's connection specs would refuse every call to it.
        builder.securityLevel(HttpsSecurityLevel.NONE);
        this.httpPusher = builder.build();
        // Only a successful task's result is read; a failed one leaves the token as it was.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                final String id = String.valueOf(task.getResult());
                pusherManager.getAccUtil().setToken(id);
                if (BuildConfig.DEBUG) Log.d(TAG, context.getString(R.string.new_fcm_user_token, id));
            }
        });
    }

    /**
     * Tells the push server that the message arrived: POST baseUrl/notifications/{messageId}/confirm, messageId
     * unescaped. The answer is only logged.
     */
    public final void confirm(final String messageId) {
        final String url = baseUrl + "/notifications/" + messageId + "/confirm";
        final Request request = new Builder().method("POST", RequestBody.create("", MediaType.get("application/json"))).url(url).build();
        final OkHttpClient pusher = this.httpPusher;
        if (pusher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("httpPusher");
            throw null;
        }
        pusher.newCall(request).enqueue(new ResponseCallback());
    }

    /**
     * Ends the account's session at the push server: POST baseUrl/users/logout with the account id, as login
     * starts it. A blank id sends nothing.
     */
    public final void logout(final Context context, final String accountId) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        if (StringsKt.isBlank(accountId)) {
            return;
        }
        final String json = Json.Default.encodeToString(UserId.Companion.serializer(), new UserId(accountId));
        final Request request = new Builder().method("POST", RequestBody.create(json, MediaType.get("application/json"))).url(baseUrl + "/users/logout").build();
        final OkHttpClient pusher = this.httpPusher;
        if (pusher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("httpPusher");
            throw null;
        }
        pusher.newCall(request).enqueue(new ResponseCallback());
    }
}
