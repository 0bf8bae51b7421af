package by.peltelin.avid.android.avidreader.features.proxy.control

/** UI state for the proxy control screen. */
data class ProxyControlUiState(
    val phase: ProxyControlScreenPhase = ProxyControlScreenPhase.NOT_CONNECTED,
    val errorText: String = "",
)
