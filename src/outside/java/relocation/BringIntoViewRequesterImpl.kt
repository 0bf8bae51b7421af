/*
 * Holds the g_2 nodes registered while attached; a(rect) passes each node that has a t0() result
 * to its parent's G, wrapping rect in S_2.
 */
package relocation

import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.geometry.Rect
import work.s_2
import w.S_2

class BringIntoViewRequesterImpl {
    val a = mutableVectorOf<g_2>()

    suspend fun a(rect: Rect?) {
        a.forEach { node ->
            val parent = s_2.a(node, c_2.a) as d_2? ?: node.H

            val coordinates = node.t0() ?: return@forEach
            parent.G(coordinates, S_2(rect, 1, node))
        }
    }
}
