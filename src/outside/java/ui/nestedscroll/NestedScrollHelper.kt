/*
 * Forwards fling events to the nearest ancestor nested-scroll parent of the attached node,
 * returning zero velocity when there is none. It also supplies a coroutine scope through a
 * replaceable provider.
 */
package ui.nestedscroll

import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import ui.node.ScrollNode

class NestedScrollHelper {
    var coroutineScope: CoroutineScope? = null

    var parentNestedScrollNode: ScrollNode? = null

    /**
     * Reads coroutineScope each time it is called, so later assignments are seen until the lambda
     * itself is replaced.
     */
    var scopeProvider: () -> CoroutineScope? = { coroutineScope }

    val parentNestedScroll: NestedScrollParent?
        get() = parentNestedScrollNode?.findAncestor(NestedScrollNodeKey) as NestedScrollParent?

    suspend fun onPreFling(available: Long): Velocity {
        return parentNestedScroll
            ?.preFling(available)
            ?: Velocity.Zero
    }

    suspend fun onPostFling(consumed: Long, available: Long): Velocity {
        return parentNestedScroll
            ?.postFling(consumed, available)
            ?: Velocity.Zero
    }

    /**
     * Throws when the provider yields null, for example before a scope is assigned.
     */
    fun requireScope(): CoroutineScope {
        return scopeProvider()
            ?: throw IllegalStateException("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")
    }
}
