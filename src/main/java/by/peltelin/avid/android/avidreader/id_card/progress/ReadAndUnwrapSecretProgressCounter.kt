/*
 * Tracks progress through three named macros run in order, turning transceive events into a
 * current count against a fixed total. A MACRO_INIT event moves the count to the sum of the
 * planned operations of the macros before it, each PROCESS event adds one, and MACRO_DONE of the
 * last macro sets the count to the total. The count is mutable state kept across calls, so
 * resetCounter or the first macro's init must come before a new run.
 */
package by.peltelin.avid.android.avidreader.id_card.progress

import by.peltelin.avid.android.avidreader.id_card.IdCardEngine

class ReadAndUnwrapSecretProgressCounter : ProgressCounter {

    override var currentProgress: Int = 0
        private set

    private val MACRO_1_NAME = "GetSerial"
    private val MACRO_2_NAME = "LoadProcessCard"
    private val MACRO_3_NAME = "UnwrapSecret"

    private val macroProcessOps: Map<String, Int> = mapOf(
        MACRO_1_NAME to 3,
        MACRO_2_NAME to 41,
        MACRO_3_NAME to 2
    )

    /**
     * 3 + 41 + 2 = 46, plus one gives 47; the count reaches that last step only when
     * UnwrapSecret's MACRO_DONE sets it to the total.
     */
    override var totalProgress: Int = macroProcessOps.values.sum() + 1
        private set


    override fun resetCounter() {
        currentProgress = 0
    }

    override fun countSingleOperation(name: String, type: IdCardEngine.TransceiveProgressEvent.Type?) {
        // Each macro starts from the operations already done by the macros before it
        if (type == IdCardEngine.TransceiveProgressEvent.Type.MACRO_INIT) {
            if (name == MACRO_1_NAME) {
                currentProgress = 0
            }
            // Entering LoadProcessCard sets the count to 3, however many GetSerial PROCESS events
            // were counted.
            if (name == MACRO_2_NAME) {
                actionForGetSerial(name)
            }
            if (name == MACRO_3_NAME) {
                // Entering UnwrapSecret sets the count to 3 + 41 = 44.
                actionForLoadProcessCard(name)
            }
        }

        if (type == IdCardEngine.TransceiveProgressEvent.Type.PROCESS) {
            // PROCESS events are not capped, so extra events can carry the count past the next
            // macro's start until that macro's init sets it again.
            currentProgress += 1
        }

        if (type == IdCardEngine.TransceiveProgressEvent.Type.MACRO_DONE) {
            if (name == MACRO_3_NAME) {
                currentProgress = totalProgress
            }
        }
    }

    /**
     * The name argument is not read; the value comes from the map, with 0 if the key were absent.
     */
    private fun actionForGetSerial(name: String) {
        currentProgress = macroProcessOps[MACRO_1_NAME] ?: 0
    }

    private fun actionForLoadProcessCard(name: String) {
        currentProgress = (macroProcessOps[MACRO_1_NAME] ?: 0) + (macroProcessOps[MACRO_2_NAME] ?: 0)
    }
}
