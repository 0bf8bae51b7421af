/*
 * Enum of error kinds a card controller can signal; the values carry no data.
 */
package by.peltelin.avid.android.avidreader.id_card.pure

enum class CardControllerErrors {
    ERROR,
    TAG_READING_ERROR,
    PIN1_LAST_TRY,
    ;
}
