/*
 * Picks between E_2.s and E_2.w, or neither, from the result of E_2.i(state).
 */
package flow

import C.s0
import E.i_2
import E.l_2
import l0.M_2
import app.coroutines2.E_2

internal suspend fun validateCoroutine(holder: l_2, sink: i_2, scope: s0, state: M_2) {
    var result = E_2.i(state)

    // E_2.s runs only when E_2.O holds, c shares a bit with 0x21, and no element of a returns true
    // from b(). E_2.w runs only when E_2.O fails, so no call is made when E_2.O holds but the
    // other tests fail.
    if ((E_2.O(result) && (result.c and 0x21) != 0) && !result.a.any { it.b() }) {
        E_2.s(state, holder, sink, result)
    } else if (!E_2.O(result)) {
        E_2.w(state, scope, result)
    }
}
