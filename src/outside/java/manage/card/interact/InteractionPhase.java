/*
 * Lists the four phases a card interaction's UI state can take.
 */
package manage.card.interact;

public enum InteractionPhase {

    WAITING,
    INTERACTION,
    SUCCESS,
    ERROR
}
