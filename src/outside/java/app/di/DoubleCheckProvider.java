/*
 * Wraps a provider so its value is created once and then reused, using double-checked locking on
 * volatile fields. of returns an existing DoubleCheckProvider unchanged, and otherwise wraps the
 * delegate with instance set to UNINITIALIZED. The first get() calls the delegate under the lock,
 * stores the result and drops the delegate reference.
 */
package app.di;

import app.provider.Provider;

public final class DoubleCheckProvider implements Provider {

  // Marks that the instance has not been created yet.
  public static final Object UNINITIALIZED = new Object();
  /**
   * This is set to null once the instance is stored and is never called again after that.
   */
  public volatile Provider delegate;
  public volatile Object instance;

  public static Provider of(ScopedProvider delegate) {
    if ((Object) delegate instanceof DoubleCheckProvider) {
      return delegate;
    }
    DoubleCheckProvider provider = new DoubleCheckProvider();
    provider.instance = UNINITIALIZED;
    provider.delegate = delegate;
    return provider;
  }

  @Override
  public final Object get() {
    Object result = this.instance;
    Object uninitialized = DoubleCheckProvider.UNINITIALIZED;
    // Reads without locking once a value exists. Only the first callers take the lock.
    if (result == uninitialized) {
      synchronized (this) {
        result = this.instance;
        if (result == uninitialized) {
          result = delegate.get();
          Object currentInstance = this.instance;
          // A reentrant call to get() from inside delegate.get() could already have stored a
          // value. If that value differs from this result, an exception is thrown instead of
          // silently overwriting it.
          if (currentInstance != uninitialized && currentInstance != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
          }
          this.instance = result;
          delegate = null;
        }
      }
    }
    return result;
  }
}
