/*
 * Five phases the card-signing UI state can report, from waiting through to error.
 */
package app.sign;

public enum InteractionPhase {
    WAITING,
    INTERACTION,
    SUCCESS,
    MICRO_LOADING,
    ERROR
}
