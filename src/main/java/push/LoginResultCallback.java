package push;

import http.Callback;
import http.Response;

import connection.Call;

import checks.Intrinsics;

import androidx.datastore.core.CorruptionException;

import function.Function1;

import java.io.IOException;

import storage.CorruptionHandler;

public final class LoginResultCallback implements Callback, CorruptionHandler {
    // fields
    public Function1 callback;

    // constructors
    public LoginResultCallback(final Function1 callback) {
        // assign fields
        this.callback = callback;
    }

    public LoginResultCallback() {
    }

    // methods
    // handle corruption
    @Override
    public Object handleCorruption(final CorruptionException e) {
        // invoke callback
        return callback.invoke(e);
    }

    // on response
    @Override
    public void onResponse(final Call call, final Response response) {
        // get code
        final int code = response.code;

        // assign locals
        final Function1 callback = this.callback;

        // check code
        if (code != 200) {
            // close body
            response.body.close();

            // make value
            final Boolean value = Boolean.FALSE;
            // invoke callback
            callback.invoke(value);

        } else {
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
