/*
 * Card states that CardEventHandler passes to setProblemState after reading CRL statuses.
 */
package app.mainactions;

public enum CardStatus {
    OK,
    PROBLEM,
    UPDATING;

    CardStatus() {
    }
}
