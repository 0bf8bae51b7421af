/*
 * Error for a session id that is null; it carries only fixed text.
 */
package by.peltelin.avid.android.avidreader.usecases

class SessionIdIsNull: Throwable("SessionId is null.")
