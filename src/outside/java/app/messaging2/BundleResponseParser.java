/*
 * Two task callbacks for bundle replies. then(Object) wraps a bundle in a completed task; a null
 * bundle, or one containing the key "google.messenger", gives a task with a null result.
 * then(Task) returns task.e() as a Bundle when task.g() is true. Otherwise it raises IOException
 * "SERVICE_NOT_AVAILABLE" with task.d() as the cause.
 */
package app.messaging2;

import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

import app.dynamite.ParcelSupport;

import z5.Continuation;
import z5.SuccessContinuation;
import z5.Task;

public final class BundleResponseParser implements Continuation, SuccessContinuation {
    public static final BundleResponseParser defaultInstance = new BundleResponseParser();
    public static final BundleResponseParser fallbackInstance = new BundleResponseParser();

    @Override
    public z5.n_2 then(Object value) {
        BaseBundle bundle = (Bundle) value;
        int flags = RequestTracker.messengerFlags;
        return bundle != null && bundle.containsKey("google.messenger") ? ParcelSupport.completedTask(null) : ParcelSupport.completedTask(bundle);
    }

    @Override
    public Object then(Task task) throws IOException {
        if (task.g()) {
            return (Bundle) task.e();
        } else {
            // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled
            // for the "Rpc" tag.
            if (Log.isLoggable("Rpc", 3)) {
                Log.d("Rpc", "Error making request: " + task.d());
            }

            throw new IOException("SERVICE_NOT_AVAILABLE", task.d());
        }
    }
}
