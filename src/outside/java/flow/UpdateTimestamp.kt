/*
 * Routes each collected y.k_2 until the flow ends: y.o_2 goes to instance.e, y.p_2 and y.n_2 go to
 * instance.g, and other handled types edit the list stateLayer.d. When the list's last element
 * changes, a coroutine on scope runs G.z_2 toward a target alpha, or G.A_2 once the list is empty.
 */
package flow

import J.k1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal suspend fun Flow<y.k_2>.collectRippleInteractions(instance: G.u_2, scope: CoroutineScope) {
    collect { interaction ->
        when (interaction) {
            is y.o_2 -> instance.e(interaction, scope)
            is y.p_2 -> instance.g(interaction.a)
            is y.n_2 -> instance.g(interaction.a)
            else -> {
                val stateLayer = instance.a
                @Suppress("UNCHECKED_CAST")
                val interactions = stateLayer.d as MutableList<y.k_2>
                val isHover = interaction is y.h_2
                when {
                    // Adding types append themselves, and each removing type drops the first entry
                    // equal to its a field; if that entry is absent, the list stays the same.
                    isHover -> interactions.add(interaction)
                    interaction is y.i_2 -> interactions.remove(interaction.a)
                    interaction is y.d_2 -> interactions.add(interaction)
                    interaction is y.e_2 -> interactions.remove(interaction.a)
                    interaction is y.b_2 -> interactions.add(interaction)
                    interaction is y.c_2 -> interactions.remove(interaction.a)
                    interaction is y.a_2 -> interactions.remove(interaction.a)
                    else -> return@collect
                }
                // The newest remaining entry becomes current, and an empty list gives null.
                val newInteraction = interactions.lastOrNull()
                // No animation is launched when the top entry is unchanged, such as after removing
                // an older entry that sits under a newer one.
                if (stateLayer.e != newInteraction) {
                    if (newInteraction != null) {
                        val rippleAlpha = (stateLayer.b as k1_2).value as G.h_2
                        // The alpha depends on the event just collected: y.h_2 takes c, y.d_2
                        // takes b, y.b_2 takes a, and any other type takes 0.0f.
                        val targetAlpha = if (isHover) rippleAlpha.c
                        else if (interaction is y.d_2) rippleAlpha.b
                        else if (interaction is y.b_2) rippleAlpha.a
                        else 0.0f
                        val incomingSpec = when (newInteraction) {
                            is y.h_2 -> G.v_2.a
                            is y.d_2 -> v.p0_2(45, v.y_2.b, 2)
                            is y.b_2 -> v.p0_2(45, v.y_2.b, 2)
                            else -> G.v_2.a
                        }
                        scope.launch(block = G.z_2(stateLayer, targetAlpha, incomingSpec, null))
                    } else {
                        // The spec here is chosen from the entry that was current until now, which
                        // is read before stateLayer.e is overwritten.
                        val previous = stateLayer.e as y.k_2?
                        val outgoingSpec = when (previous) {
                            is y.h_2 -> G.v_2.a
                            is y.d_2 -> G.v_2.a
                            is y.b_2 -> v.p0_2(150, v.y_2.b, 2)
                            else -> G.v_2.a
                        }
                        scope.launch(block = G.A_2(stateLayer, outgoingSpec, null))
                    }
                    stateLayer.e = newInteraction
                }
            }
        }
    }
}
