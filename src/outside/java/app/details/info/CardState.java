/*
 * Load status stored in DetailsInfoUiState.contentState, which must never be null.
 */
package app.details.info;

public enum CardState {
    NOT_LOADED_YET,
    HAS_ADDED_CARD,
    NO_CARD,
    ERROR
}
