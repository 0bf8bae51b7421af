/*
 * Lists the five card interaction phases, in the order waiting, interaction, success, micro
 * loading and error.
 */
package app.auth.card;

public enum InteractionPhase {
    WAITING, INTERACTION, SUCCESS, MICRO_LOADING, ERROR;

    InteractionPhase() {

    }
}
