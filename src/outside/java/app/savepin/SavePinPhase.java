/*
 * Steps of the save-PIN screen, stored as the phase of SavePinUiState.
 */
package app.savepin;

public enum SavePinPhase {
    SAVE_PIN_REQUEST,
    BIOMETRY_CONFIRM,
    SUCCESS,
    ERROR
}
