/*
 * Route strings; MAIN_SCREEN_ROUTE is the route the main screen composable registers under.
 */
package by.peltelin.avid.android.avidreader.features.onetimecode

object OneTimeCodeNavDestinations {
    const val MAIN_SCREEN_ROUTE = "MAIN_SCREEN"
}
