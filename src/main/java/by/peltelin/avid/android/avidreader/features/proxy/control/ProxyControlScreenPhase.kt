package by.peltelin.avid.android.avidreader.features.proxy.control

/** Phase of the proxy control screen. */
enum class ProxyControlScreenPhase {
    /**
     * Default phase of ProxyControlUiState; errorText starts empty alongside it.
     */
    NOT_CONNECTED,
    PROGRESS,
    CONNECTED,
    ERROR,
}
