/*
 * Throwable for a rejected PIN2; attempts and attemptsRemain always hold the same value.
 */
package by.peltelin.avid.android.avidreader.usecases

class WrongPIN2(val attempts: Int, cause: Throwable?) : Throwable("Wrong PIN2. Attempts left: $attempts", cause) {
    val attemptsRemain: Int = attempts
}
