/*
 * Builds an m0_2 from input and scope, with null as its third argument, and passes it to h_2.X.
 */
package flow

import C.m0_2
import C.s0
import U5.h_2
import l0.z_2

internal suspend fun collectCoroutine(input: z_2, scope: s0) {
    h_2.X(m0_2(input, scope, null))
}
