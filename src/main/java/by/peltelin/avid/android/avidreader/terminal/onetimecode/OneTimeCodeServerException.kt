/*
 * Turns a server error into an open throwable carrying that error's message.
 */
package by.peltelin.avid.android.avidreader.terminal.onetimecode

open class OneTimeCodeServerException(oneTimeCodeServerError: OneTimeCodeServerError) :
    Throwable(message = oneTimeCodeServerError.message)
