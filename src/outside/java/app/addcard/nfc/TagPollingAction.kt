package app.addcard.nfc

class TagPollingAction(private val parent: PureCardController) {
    // Collects the engine's shared flow; this never returns.
    suspend operator fun invoke() {
        parent.engine.channel.collect {
            // Only errors are forwarded to results; a successful poll emits nothing here.
            when (it) {
                is TagPollingState.Error -> parent.results.emit(it.pollingError)
                is TagPollingState.Polled -> Unit
            }
        }
    }
}
