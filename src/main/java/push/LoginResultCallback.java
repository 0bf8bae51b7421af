package push;

import okhttp3.Callback;
import okhttp3.Response;

import okhttp3.Call;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import java.io.IOException;

public final class LoginResultCallback implements Callback {
    // fields
    public Function1 callback;

    // constructors
    public LoginResultCallback(final Function1 callback) {
        // assign fields
        this.callback = callback;
    }

    // methods
    // on response
    @Override
    public void onResponse(final Call call, final Response response) {
        // get code
        final int code = response.code();

        // assign locals
        final Function1 callback = this.callback;

        // check code
        if (code != 200) {
            // close body
            response.body().close();

            // make value
            final Boolean value = Boolean.FALSE;
            // invoke callback
            callback.invoke(value);

        } else {
            // close body
            response.body().close();

            // make value
            final Boolean value = Boolean.TRUE;
            // invoke callback
            callback.invoke(value);
        }
    }

    // on failure
    @Override
    public void onFailure(final Call call, final IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        // make value
        final Boolean value = Boolean.FALSE;
        // invoke callback
        callback.invoke(value);
    }
}
