/*
 * Throwable with a fixed message and no cause, for a rejected secret value.
 */
package by.peltelin.avid.android.avidreader.usecases

class WrongSecret : Throwable("Wrong secret value.")
