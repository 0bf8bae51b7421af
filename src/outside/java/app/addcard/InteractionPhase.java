/*
 * Phases of a card interaction; the default UI state starts at WAITING.
 */
package app.addcard;

public enum InteractionPhase {
   WAITING,
   INTERACTION,
   SUCCESS,
   ERROR;
}
