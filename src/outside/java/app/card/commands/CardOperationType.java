/*
 * Lists the kinds of operation a card command can carry.
 */
package app.card.commands;

public enum CardOperationType {
    GetSerial,
    LoadProcessCard,
    DiscoverCard,
    ChangePin,
    UnlockPin,
    UnwrapSecret,
    signReqs,
    UnwrapAndSign,
    AuthAndSign,
    AuthByCan,
    ReadAndUnwrapSecret
}
