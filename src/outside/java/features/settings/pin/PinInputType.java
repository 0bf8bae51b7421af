/*
 * PIN input modes stored as pin1InputType and pin2InputType in SettingsMainUiState.
 */
package features.settings.pin;

public enum PinInputType {
    MANUAL,
    BIOMETRY,
}
