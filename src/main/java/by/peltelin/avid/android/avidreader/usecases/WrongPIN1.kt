/*
 * Throwable for a rejected PIN1; attempts and attemptsRemain always hold the same value.
 */
package by.peltelin.avid.android.avidreader.usecases

class WrongPIN1(val attempts: Int, cause: Throwable?) : Throwable("Wrong PIN1. Attempts left: $attempts", cause) {
    val attemptsRemain: Int = attempts
}
