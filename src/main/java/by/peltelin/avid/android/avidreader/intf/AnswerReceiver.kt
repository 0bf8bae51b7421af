/*
 * Receives a yes answer via receiveYes, or cancellation via the inherited cancel.
 */
package by.peltelin.avid.android.avidreader.intf

interface AnswerReceiver : Cancellable {
    
    
    fun receiveYes()
}
