/*
 * Throwable for failed card authentication, keeping an optional underlying cause.
 */
package by.peltelin.avid.android.avidreader.usecases

class WrongAuth(cause: Throwable?) : Throwable("Wrong CAN, PUK or another authentication problem.", cause)
