/*
 * Names a navigation argument key for error text in the details feature.
 */
package by.peltelin.avid.android.avidreader.features.details

object DetailsNavDestinationArguments {

    const val ERROR_TEXT = "ERROR_TEXT"
}
