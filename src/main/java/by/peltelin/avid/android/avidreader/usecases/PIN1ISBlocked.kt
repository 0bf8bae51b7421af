/*
 * Error for a blocked PIN1 that keeps the raw status code and the cause.
 */
package by.peltelin.avid.android.avidreader.usecases

class PIN1ISBlocked(val code: String, cause: Throwable?) : Throwable("PIN1 is blocked", cause)
