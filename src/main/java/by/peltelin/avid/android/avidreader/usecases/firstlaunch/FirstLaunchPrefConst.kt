/*
 * Holds the preference key that the first-launch reader and writer share.
 */
package by.peltelin.avid.android.avidreader.usecases.firstlaunch

object FirstLaunchPrefConst {
    const val FIRST_LAUNCH_FINISHED = "firstLaunchFinished"
}
