/*
 * Declares an empty singleton object with no members or argument keys.
 */
package by.peltelin.avid.android.avidreader.features.emulation

object CardEmulationNavDestinationArguments
