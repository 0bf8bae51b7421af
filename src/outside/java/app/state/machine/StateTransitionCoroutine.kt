package app.state.machine

import app.flow.FlowSource

/**
 * Hands the state to the processor right away, after the first matching
 * subscription, or for each operation the event type derives from the subscriptions.
 */
internal suspend fun transitionState(processor: StateProcessor, state: UiState, event: EventType, value: Any?) {
    when {
        // Events match the AppInfo instances by identity, not equality.
        event === AppInfo.immediate -> processor.process(state)
        event === AppInfo.onFirstMatch -> {
            (state as FlowSource).subscriptions().firstMatching(MatchLambda(2, null))
            processor.process(state)
        }
        else -> {
            // Non-immediate events need the state to be a FlowSource; any other state throws
            // ClassCastException.
            event.commands((state as FlowSource).subscriptions())
                .ensureSafeFlow()
                .state { operation -> dispatchState(processor, state, operation, value) }
        }
    }
}
