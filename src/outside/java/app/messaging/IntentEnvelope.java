/*
 * Pairs an incoming Intent with a new h_2 object created for each envelope.
 */
package app.messaging;

import android.content.Intent;

import z5.h_2;

public final class IntentEnvelope {
  public final Intent intent;
  public final h_2 task = new h_2();

  public IntentEnvelope(Intent intent) {
    this.intent = intent;
  }
}
