/*
 * Lists the load outcomes that the details info screen can be in.
 */
package by.peltelin.avid.android.avidreader.features.details.info

internal enum class DetailsInfoContentState {
    NOT_LOADED_YET,
    HAS_ADDED_CARD,
    NO_CARD,
    ERROR
}
