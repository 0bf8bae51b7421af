/*
 * Subtype of OneTimeCodeServerException carrying the server error, a distinct type that catch
 * blocks can single out.
 */
package by.peltelin.avid.android.avidreader.terminal.onetimecode

class OneTimeCodeExpiredException(
    oneTimeCodeServerError: OneTimeCodeServerError,
) : OneTimeCodeServerException(oneTimeCodeServerError)
