/*
 * Reads the "notification_data" Intent from the task's result bundle, and wraps it in
 * NotificationDataParcelable or returns null when it is absent.
 */
package app.messaging2;

import android.content.Intent;
import android.os.Bundle;

import z5.Continuation;
import z5.Task;

public final class NotificationDataParser implements Continuation {
    public static final NotificationDataParser instance = new NotificationDataParser();

    @Override
    public final Object then(Task task) {
        Intent intent = ((Bundle) task.e()).getParcelable("notification_data");
        return intent != null ? new NotificationDataParcelable(intent) : null;
    }
}
