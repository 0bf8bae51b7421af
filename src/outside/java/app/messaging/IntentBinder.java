/*
 * A Binder that lets code in the same app hand incoming Intents to the messaging service.
 * deliverIntent rejects calls from any other UID, then runs delivery on the delegate's executor.
 * It attaches a ResultCodeListener and an OnIntentDelivered callback for the envelope to the h_2
 * object that the runnable also receives.
 */
package app.messaging;

import android.content.Intent;
import android.os.Binder;
import android.util.Log;

import app.concurrent.ResultCodeListener;

import app.runnable.IntentDeliveryRunnable;

import app.service.ServiceHolder;

import z5.h_2;

public final class IntentBinder extends Binder {
  public static final int NO_FLAGS;

  static {
    NO_FLAGS = 0;
  }

  public final ServiceHolder service;

  public IntentBinder(ServiceHolder serviceHolder) {
    service = serviceHolder;
  }

  public final void deliverIntent(IntentEnvelope envelope) {
    // The caller's UID must equal this process's UID, so other apps get a SecurityException and
    // nothing is run.
    if (Binder.getCallingUid() != android.os.Process.myUid()) {
      throw new SecurityException("Binding only allowed within app");
    }
    // Level 3 is Log.DEBUG, so this message is written only when debug logging is enabled for the
    // tag.
    if (Log.isLoggable("FirebaseMessaging", 3)) {
      Log.d("FirebaseMessaging", "service received new intent via bind strategy");
    }
    Intent intent = envelope.intent;
    MessagingDelegate delegate = (MessagingDelegate) service.delegate;
    int flags = MessagingDelegate.NO_FLAGS;
    delegate.getClass();
    h_2 task = new h_2();
    IntentDeliveryRunnable runnable = new IntentDeliveryRunnable(delegate, intent, task, 6);
    // Delivery runs on the delegate's executor, so this method returns without waiting for it to
    // finish.
    delegate.executor.execute(runnable);
    ResultCodeListener listener = new ResultCodeListener(19);
    OnIntentDelivered callback = new OnIntentDelivered(1, envelope);
    task.a.i(listener, callback);
  }
}
