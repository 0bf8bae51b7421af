/*
 * Throwable whose message embeds the given error tag; it extends Throwable, not Exception.
 */
package by.peltelin.avid.android.avidreader.usecases

class UnexpectedAppFlowException(val errorTag: String) :
    Throwable("Unexpected application flow exception. Error #$errorTag")
