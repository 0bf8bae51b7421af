/*
 * Supplies two distinct key instances, which are told apart by identity because the class declares
 * no equals.
 */
package app.coroutines2;

import coroutinecontext.CoroutineKey;

public final class ContextKeyMarker implements CoroutineKey {
    public static final ContextKeyMarker defaultKey = new ContextKeyMarker();
    public static final ContextKeyMarker alternateKey = new ContextKeyMarker();
}
