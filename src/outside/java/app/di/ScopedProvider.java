/*
 * A Provider subtype that DoubleCheckProvider.of accepts for wrapping, adding no methods of its
 * own.
 */
package app.di;

import app.provider.Provider;

public interface ScopedProvider extends Provider {}
