/*
 * Card reading failure with a fixed message; the cause is optional and null by default.
 */
package by.peltelin.avid.android.avidreader.usecases

class ReadingCardProcessError(cause: Throwable? = null) : Throwable(
    "Error during card reading process.",
    cause
)
