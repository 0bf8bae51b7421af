/*
 * A ScopedProvider that returns the Context given at construction on every call to get().
 */
package app.di;

import android.content.Context;

public final class InstanceProvider implements ScopedProvider {
  public final Object context;

  public InstanceProvider(Context context) {
    this.context = context;
  }

  @Override
  public final Object get() {
    return context;
  }
}
