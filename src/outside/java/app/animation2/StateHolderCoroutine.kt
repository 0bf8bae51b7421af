/*
 * Suspends while collecting the holder's current-state flow into a StateEmitAction built from
 * config.
 */
package app.animation2

import kotlinx.coroutines.CoroutineScope
import app.compose.theme.StateEmitAction
import app.lifecycle.StateHolder
import app.lifecycle.StateHolderImpl

internal suspend fun CoroutineScope.stateHolderCoroutine(
    state: StateHolder,
    config: app.lifecycle.StateConfig,
) {
    // Throws ClassCastException unless state is a StateHolderImpl.
    val flow = (state as StateHolderImpl).currentState

    // Forward every emitted item to the action
    flow.collect(StateEmitAction(config, 1))
}
