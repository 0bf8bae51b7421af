/*
 * Error that keeps the session id for which no task was found.
 */
package by.peltelin.avid.android.avidreader.usecases

class NoTaskWithRequiredSessionId(val sessionId: String) :
    Throwable("Can't find the Task with sessionId $sessionId")
