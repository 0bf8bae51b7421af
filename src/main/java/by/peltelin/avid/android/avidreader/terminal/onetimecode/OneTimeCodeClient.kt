/*
 * Declares suspending calls that start or update a one-time-code session and fetch a result task
 * by address and session, each wrapped in Result.
 */
package by.peltelin.avid.android.avidreader.terminal.onetimecode

interface OneTimeCodeClient {

    suspend fun startOneTimeCodeSession(cardId: String = "123456"): Result<OneTimeCodeSession>

    suspend fun updateOneTimeCodeSession(session: String, cardId: String = "123456"): Result<OneTimeCodeSession>

    suspend fun retrieveOneTimeCodeResult(address: String, session: String, cardId: String = "123456"): Result<OneTimeCodeResultTask>
}
