package callbacks;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The answer to a call whose result nobody waits for (the push server's message confirmation): it is only logged,
 * a failure or a refusal as an error.
 */
public final class ResponseCallback implements Callback {
    private static final String TAG = "PusherUtil";

    @Override
    public void onResponse(Call call, Response response) {
        try (response) {
            if (response.isSuccessful()) {
                Log.d(TAG, call.request().method() + " " + call.request().url() + ": " + response.code());
            } else {
                Log.e(TAG, call.request().method() + " " + call.request().url() + " refused: " + response.code());
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e(TAG, call.request().method() + " " + call.request().url() + " failed", e);
    }
}
