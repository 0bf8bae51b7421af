/*
 * Defines a progress count against a total, fed one transceive event at a time. The two-argument
 * form by default calls the name-only form, which does nothing unless overridden.
 */
package by.peltelin.avid.android.avidreader.id_card.progress

import by.peltelin.avid.android.avidreader.id_card.IdCardEngine

interface ProgressCounter {

    val currentProgress: Int

    val totalProgress: Int


    fun resetCounter()

    fun countSingleOperation(name: String) {

    }

    fun countSingleOperation(name: String, type: IdCardEngine.TransceiveProgressEvent.Type?) {
        countSingleOperation(name)
    }
}
