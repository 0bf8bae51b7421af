/*
 * Runs a Runnable on the next display frame by wrapping it in a frame callback posted to the
 * calling thread's Choreographer.
 */
package app.assets;

import mapping.RunnableFrameCallback;

import android.view.Choreographer;

public abstract class FrameScheduler {
  public static void postFrame(Runnable action) {
    Choreographer.getInstance().postFrameCallback(new RunnableFrameCallback(action, 1));
  }
}
