package by.peltelin.avid.android.avidreader.features.onetimecode.main

/**
 * All UI phases of the temporary code flow.
 * - LOADING: the code is being requested (initial load or a refresh).
 * - LOADED: the temporary code is ready and shown to the user.
 * - ERROR: requesting the code failed.
 * - EXPIRED: the code expired; the view offers to generate a new one.
 */
enum class OneTimeCodeMainPhase {
    /**
     * Default phase in OneTimeCodeMainUiState, so a newly created screen starts here.
     */
    LOADING,
    LOADED,
    ERROR,
    EXPIRED
}
