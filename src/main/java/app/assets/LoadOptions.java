/*
 * Immutable load settings built in one constructor; maxRetries is stored as timeoutMs in every
 * mode, and any mode other than 1 keeps both flags where they were passed.
 */
package app.assets;

public final class LoadOptions {
  public final boolean preload;

  public final int timeoutMs;

  public final boolean allowBackup;

  public LoadOptions(int maxRetries, int mode, boolean allowBackup, boolean preload) {
    if (mode != 1) {
      this.timeoutMs = maxRetries;
      this.preload = preload;
      this.allowBackup = allowBackup;
      return;
    }
    // Mode 1 swaps the two flags.
    this.timeoutMs = maxRetries;
    this.preload = allowBackup;
    this.allowBackup = preload;
  }
}
