/*
 * Builds a coroutine context as a chain in which each node holds one element and a left context,
 * and the innermost left is a single element. Lookup walks leftward, fold goes from the leftmost
 * element to this one, and removal, equality and hashing all follow the same chain.
 */
package app.coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Coroutine context made of a left context and one element; nested instances form a linked set of elements.
 */
internal class CombinedContext(
  private val element: Element,
  private val left: CoroutineContext
) : CoroutineContext, Serializable {

  override fun <E : Element> get(key: Key<E>): E? {
    var cur = this
    while (true) {
      // The element nearest the right wins. When no node matches, the final left context answers.
      cur.element[key]?.let { return it }
      val next = cur.left
      if (next is CombinedContext) cur = next else return next[key]
    }
  }

  override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
    operation(left.fold(initial, operation), element)

  override fun minusKey(key: Key<*>): CoroutineContext {
    // If this node holds the key, dropping it leaves left as the whole result.
    element[key]?.let { return left }
    val newLeft = left.minusKey(key)
    return when {
      // An unchanged chain returns this without allocating. A lone remaining element is returned
      // unwrapped.
      newLeft === left -> this
      newLeft === EmptyCoroutineContext -> element
      else -> CombinedContext(element, newLeft)
    }
  }

  private fun size(): Int {
    var cur = this
    // The count starts at 2 for this element plus the single-element end. Each further node adds
    // one, so one nested node gives 3.
    var size = 2
    while (true) {
      cur = cur.left as? CombinedContext ?: return size
      size++
    }
  }

  private fun contains(element: Element): Boolean = get(element.key) == element

  // Every element of the given chain must be present in this context
  private fun containsAll(context: CombinedContext): Boolean {
    var cur = context
    while (true) {
      if (!contains(cur.element)) return false
      val next = cur.left
      if (next is CombinedContext) {
        cur = next
      } else {
        return contains(next as Element)
      }
    }
  }

  /**
   * Order is ignored: both chains must have equal size, and every element of this one must be
   * found in the other.
   */
  override fun equals(other: Any?): Boolean =
    this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

  override fun hashCode(): Int = left.hashCode() + element.hashCode()

  override fun toString(): String =
    "[" + fold("") { acc, element ->
      if (acc.isEmpty()) element.toString() else "$acc, $element"
    } + "]"
}
