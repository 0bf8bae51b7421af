/*
 * Provides one shared ContextKey instance that has no state of its own.
 */
package app.coroutines;

import extras.ContextKey;

public final class DefaultContextKey implements ContextKey {
    public static final DefaultContextKey instance = new DefaultContextKey();
}
