package by.peltelin.avid.android.avidreader.features.onetimecode.main

/**
 * UI screen state.
 * @param phase - current UI phase, see [OneTimeCodeMainPhase].
 * @param code - the temporary code.
 * @param countDownTimerString - the remaining lifetime of [code] formatted as "mm:ss".
 */
data class OneTimeCodeMainUiState (
    val phase: OneTimeCodeMainPhase = OneTimeCodeMainPhase.LOADING,
    val code: String = "",
    val countDownTimerString: String = "01:00"
)
