/*
 * Enumerates the kinds of card command that Command subclasses pass to the base Command.
 */
package by.peltelin.avid.android.avidreader.id_card.cmd

enum class CommandType {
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
    ReadAndUnwrapSecret,
    ReadAuditLog,
}
