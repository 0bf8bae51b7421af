package push;

import http.HttpClient;
import http.HttpConfig;
import http.MediaType;
import http.RequestBuilder;

import json.JsonCodec;

import httputil.MediaTypeFactory;
import httputil.RequestBody;

import checks.Intrinsics;

import app.dispatch.StringHelper;

import connection.Call;

import app.inject.AppVersionProvider;

import request.Request;

import locator.AppLocator;

import android.content.Context;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.app.AvApp;

import serializer.KSerializer;

import text.StringUtils;

import body.RequestBodyFactory;

public final class PusherManager {
    // fields
    public HttpConfig pushConfig;
    public HttpClient httpPusher;
    public final PusherComponent pusherComponent;
    public final String baseUrl;

    // constructors
    public PusherManager(final PusherComponent pusherComponent) {
        // check not null
        Intrinsics.checkNotNullParameter(pusherComponent, "pusherManager");
        // assign fields
        this.pusherComponent = pusherComponent;
        // get base url
        final String baseUrl = "http://push.example:8080/api/v1";
        // assign base url
        this.baseUrl = baseUrl;
    }

    // methods
    public static final void registerToken(final PusherManager manager, final String token, final ToggleLambda callback) {
        // make token
        final UserToken userToken = new UserToken(token);
        // make request
        final UserTokenRequest request = new UserTokenRequest(userToken);

        // get codec
        final JsonCodec codec = JsonCodec.DEFAULT;
        // get serializer
        final KSerializer serializer = UserTokenRequest.Companion.serializer();
        // encode request
        final String json = codec.encode(serializer, request);

        // get type
        final MediaType type = null;
        // make body
        final RequestBody body = RequestBodyFactory.create(json, type);

        // init url
        final StringBuilder builder = new StringBuilder();
        // get base url
        final String baseUrl = manager.baseUrl;
        // append url
        final String base = StringHelper.appendWithSuffix(builder, baseUrl, "/tokens/");

        // make builder
        final RequestBuilder requestBuilder = new RequestBuilder();
        // set method
        requestBuilder.method("POST", body);
        // set url
        requestBuilder.url(base);

        // make http request
        final Request httpRequest = new Request(requestBuilder);

        // get http client
        final HttpClient pusher = manager.httpPusher;
        // check not null
        if (pusher != null) {
            // make call
            final Call call = pusher.newCall(httpRequest);
            // make callback
            final LoginResultCallback callback2 = new LoginResultCallback(callback);

            // enqueue call
            call.enqueue(callback2);
            // done
            return;
        }

        // not initialized
        Intrinsics.throwUninitializedPropertyAccessException("httpPusher");
        // throw
        throw null;
    }

    public static final void showLoginToast(final PusherManager manager, final boolean success, final boolean showSuccess) {
        // check success
        if (success) {
            // check show success
            if (!showSuccess) {
                // get context
                final AvApp context = AppLocator.getApp();
                // make toast helper
                final AppVersionProvider appProvider = new AppVersionProvider(context);
                // get context
                final AvApp app = AppLocator.getApp();
                // get string
                final String string = app.getString(R.string.login_success);
                // check not null
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // invoke toast
                appProvider.showToast(string);
            }
        } else {
            // get context
            final AvApp context = AppLocator.getApp();
            // make toast helper
            final AppVersionProvider appProvider = new AppVersionProvider(context);
            // get context
            final AvApp app = AppLocator.getApp();
            // get string
            final String string = app.getString(R.string.login_fail);
            // check not null
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // invoke toast
            appProvider.showToast(string);
        }
    }

    // login
    public final void login(final Context context, final String accountId) {
        // check not null
        Intrinsics.checkNotNullParameter(accountId, "accountId");

        // check blank
        if (StringUtils.isBlank(accountId)) {
            // done
            return;
        }

        // assign locals
        final UserId userId = new UserId(accountId);

        // get codec
        final JsonCodec codec = JsonCodec.DEFAULT;
        // get serializer
        final KSerializer serializer = UserId.Companion.serializer();
        // encode
        final String json = codec.encode(serializer, userId);

        // get type, null when it cannot be parsed
        MediaType type = null;
        try {
            type = MediaTypeFactory.parse("application/json");
        } catch (IllegalArgumentException e) {
            // the body is sent without a media type
        }

        // make body
        final RequestBody body = RequestBodyFactory.create(json, type);

        // init url
        final StringBuilder builder = new StringBuilder();
        // assign locals
        final String baseUrl = this.baseUrl;

        // append url
        final String append2 = StringHelper.appendWithSuffix(builder, baseUrl, "/users/login");

        // make builder
        final RequestBuilder requestBuilder = new RequestBuilder();

        // set method
        requestBuilder.method("POST", body);
        // set url
        requestBuilder.url(append2);

        // make http request
        final Request httpRequest = new Request(requestBuilder);
        // get http client
        final HttpClient pusher = this.httpPusher;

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
}
