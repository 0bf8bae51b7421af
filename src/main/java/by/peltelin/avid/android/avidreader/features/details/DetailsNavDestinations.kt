/*
 * Holds the details screen route, the same string as DetailsFeatureScreens.DETAILS_SCREEN.
 */
package by.peltelin.avid.android.avidreader.features.details

object DetailsNavDestinations {

    const val DETAILS_SCREEN_ROUTE = "DETAILS_SCREEN"
}
