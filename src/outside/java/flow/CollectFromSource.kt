/*
 * Maps each y1.g_2 value to a U6.p_2 holding one nullable String entry.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<y1.g_2>.toSessionData(): Flow<U6.p_2> =
    map { preferences -> U6.p_2(preferences.a(U6.A_2.a) as String?) }
