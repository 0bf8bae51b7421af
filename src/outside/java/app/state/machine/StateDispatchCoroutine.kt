package app.state.machine

/**
 * Coroutine for dispatching state operations (get/set/clear) to StateProcessor.
 */
internal suspend fun dispatchState(processor: StateProcessor, state: UiState, operation: StateEvent, value: Any?) {
    when (operation) {
        StateEvent.CLEAR -> {
        }
        StateEvent.SET -> {
            // The marker value clears the state, any other value is set
            if (value === FlowStrategy.CLEAR_MARKER) {
                // The marker is compared by identity, so only that exact object clears the state.
                state.clear()
            } else {
                state.set(value)
            }
        }
        StateEvent.GET -> {
            // GET only hands the state to the processor.
            processor.process(state)
        }
    }
}
