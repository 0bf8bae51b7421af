/*
 * Handles a push message in a background WorkManager job. A non-blank messageId is required, and
 * its confirmation is posted asynchronously to the push server. Then, depending on the type field,
 * a cloud request is broadcast inside the app asking for a PIN or a signature. The HTTP client and
 * base URL both come from the app-wide pusher manager. Any exception is caught in doWork and shown
 * as a toast, and the job still reports success.
 */
package by.peltelin.avid.android.avidreader.push;

import by.peltelin.avid.android.avidreader.app.AvApp;
import by.peltelin.avid.android.avidreader.app.BaseCtxUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request.Builder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import by.peltelin.avid.android.avidreader.R;

import java.io.IOException;

import okhttp3.Request;

import androidx.work.Data;

import kotlin.text.StringsKt;

import callbacks.ResponseCallback;

/**
 * Confirms a received push message and broadcasts the cloud request it carries.
 */
public final class MessagingWorker extends Worker {

    public MessagingWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public Result doWork() {
        try {
            Data inputData = getInputData();

            processInputData(inputData);

        } catch (Exception e) {
            // The toast formats error_message with the exception message, which may be null.
            Context context = getApplicationContext();
            new BaseCtxUtils(context)
                    .showToast(String.format(context.getString(R.string.error_message), e.getMessage()));
        }

        // Success is returned even after a failure, so WorkManager never retries a message; errors
        // appear only in the toast.
        return Result.success(Data.EMPTY);
    }


    /**
     * A failure after the confirmation is enqueued, such as a bad requestId, leaves that
     * confirmation already queued.
     */
    public final void processInputData(Data data) throws IOException {

        String messageId = data.getString("messageId");
        // Null is mapped to empty, so a missing id and a blank id both fail the check below.
        messageId = messageId == null ? "" : messageId;
        if (StringsKt.isBlank(messageId)) throw new IOException("messageId not specified");
        PusherManager pusherManager = AvApp.getInstance().pusherManager;
        // A missing manager raises UninitializedPropertyAccessException; the throw null after it
        // is never reached.
        if (pusherManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pusherManager");
            throw null;
        }
        PusherUtil pusherClient = pusherManager.getPusherUtil();
        // For example, messageId "42" gives baseUrl + "/notifications/42/confirm".
        String url = pusherClient.baseUrl + "/notifications/" + messageId + "/confirm";

        RequestBody body;
        try {
            // The body is empty but typed as JSON; if that media type cannot be parsed, the catch
            // falls back to an untyped empty body.
            body = RequestBody.create("", MediaType.get("application/json"));
        } catch (IllegalArgumentException e) {
            body = RequestBody.create("", null);
        }

        Builder builder = new Builder();
        builder.method("POST", body);
        builder.url(url);

        Request request = builder.build();

        OkHttpClient httpClient = pusherClient.httpPusher;
        if (httpClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("httpPusher");
            throw null;
        }
        // enqueue returns at once and ResponseCallback handles the reply, so the broadcasts below
        // neither wait for nor depend on the confirmation.
        httpClient.newCall(request).enqueue(new ResponseCallback());

        String messageType = data.getString("type");
        String msgType = messageType == null ? "" : messageType;
        Context context = getApplicationContext();
        // For a non-blank type only "auth" and "sign" broadcast; any other type is confirmed but
        // nothing is sent.
        if (!StringsKt.isBlank(msgType)) {
            if (Intrinsics.areEqual(msgType, "auth")) {
                String s = data.getString("label");
                s = s == null ? "" : s;
                String msgLabel = s;
                // Auth requests take their id from key_id and are flagged with
                // broadcastCloudAsk4PIN, while sign requests below read certId.
                s = data.getString("key_id");
                s = s == null ? "" : s;
                String msgCertId = s;
                Intent intent = new Intent("by.peltelin.avidcard.tool.broadcastCloudRequest");
                intent.putExtra("broadcastCloudAsk4PIN", "X");
                intent.putExtra("extra.message.data", new DataMessage(messageId, msgLabel, msgCertId, "", 0L, ""));
                // setPackage limits delivery to this app's own receivers.
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } else if (Intrinsics.areEqual(msgType, "sign")) {
                String s = data.getString("label");
                s = s == null ? "" : s;
                String msgLabel = s;
                s = data.getString("certId");
                s = s == null ? "" : s;
                String msgCertId = s;
                Intent intent = new Intent("by.peltelin.avidcard.tool.broadcastCloudRequest");
                intent.putExtra("broadcastCloudAsk4Sign", "X");
                intent.putExtra("extra.message.data", new DataMessage(messageId, msgLabel, msgCertId, "", 0L, ""));
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
        } else {
            // With no type, the request is read from requestId, requestType and certId and is
            // always sent as a sign request. Missing fields default to "0" and "?". A non-numeric
            // requestId such as "abc" makes parseLong throw, which doWork turns into a toast.
            String s = data.getString("requestId");
            s = s == null ? "0" : s;
            long msgNumber = Long.parseLong(s);
            s = data.getString("requestType");
            s = s == null ? "?" : s;
            String msgRequestInfo = s;
            s = data.getString("certId");
            s = s == null ? "?" : s;
            String msgCertId = s;
            Intent intent = new Intent("by.peltelin.avidcard.tool.broadcastCloudRequest");
            intent.putExtra("broadcastCloudAsk4Sign", "X");
            // The label is fixed to "???" in this branch.
            intent.putExtra("extra.message.data", new DataMessage(messageId, "???", msgCertId, "", msgNumber, msgRequestInfo));
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }

    }
}
