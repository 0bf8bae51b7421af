/*
 * Casts input to O_2 and wraps the N of g_2.x's result in an i_2. It then hands a_2.t a block that
 * runs validateCoroutine with that i_2.
 */
package flow

import C.s0
import E.i_2
import E.l_2
import Z6.a_2
import l0.O_2
import l0.z_2
import q0.g_2

internal suspend fun launchCoroutine(input: z_2, holder: l_2, scope: s0) {
    // Throws ClassCastException if input is not an O_2.
    val state = input as O_2
    val vs = g_2.x(state)
    val pinVs = i_2(vs.N)
    a_2.t(input) { validateCoroutine(holder, pinVs, scope, this) }
}
