/*
 * Marker interface that adds no members to CoroutineElement.
 */
package app.coroutines2;

import coroutinecontext.CoroutineElement;

public interface ContextElement extends CoroutineElement {}
