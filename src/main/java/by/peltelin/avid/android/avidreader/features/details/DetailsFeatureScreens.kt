/*
 * Holds the route name that the details graph and its nav actions navigate to.
 */
package by.peltelin.avid.android.avidreader.features.details

object DetailsFeatureScreens {

    const val DETAILS_SCREEN = "DETAILS_SCREEN"

}
