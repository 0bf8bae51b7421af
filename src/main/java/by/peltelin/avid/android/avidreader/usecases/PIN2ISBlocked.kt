/*
 * Error for a blocked PIN2 that keeps the raw status code and the cause.
 */
package by.peltelin.avid.android.avidreader.usecases

class PIN2ISBlocked(val code: String, cause: Throwable?) : Throwable("PIN2 is blocked", cause)
