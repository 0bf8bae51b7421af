/*
 * Base for every card command. Subclasses describe the operations to send for a step and the text
 * ids shown during progress and on success. The received Operation results are collected in
 * result, where the find methods look them up by name.
 */
package by.peltelin.avid.android.avidreader.id_card.cmd

import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.id_card.InOperation
import by.peltelin.avid.android.avidreader.id_card.Operation
import by.peltelin.avid.android.avidreader.intf.CommandRepeater
import by.peltelin.avid.android.avidreader.util.CommonUtils

abstract class Command(
    val commandType: CommandType,
    val commandRepeater: CommandRepeater?
) {
    companion object {
        /**
         * Shared by all Command instances, so tags keep increasing across commands and are never
         * reset.
         */
        private var counter = 0
    }

    /**
     * INFO: card`s serial returns as is
     * */
    var serial: String? = null
    var card: Card? = null
    val result: MutableList<Operation> = mutableListOf()

    abstract fun getOperations(step: Int = 1): List<InOperation>
    abstract val loadMessageId: Int
    abstract val successMessageId: Int

    open val minProgressShowTime: Int = 0

    open val loadTitleId: Int = 0
    open val authPinType: PinType = PinType.PIN1

    protected fun generateSimpleTag(): String {
        return (counter++).toString()
    }

    /**
     * Returns the result bytes of the first operation with this name, or null when there is none.
     */
    fun findOperation(name: String): ByteArray? {
        val res = result.find { operation -> operation.name == name }
        return res?.result
    }

    /**
     * Same lookup, but encoded as Base64. It returns an empty string when no operation matches or
     * its result is null.
     */
    fun findOperationBase64(name: String): String {
        val res = result.find { operation -> operation.name == name }
        val r = res?.result
        val b64 = r?.let { CommonUtils.toBase64(it) }
        return b64 ?: ""
    }

    /**
     * Returns all operations with this name in received order, or an empty list.
     */
    fun findOperations(name: String): List<Operation> {
        return result.filter { operation -> operation.name == name }
    }
}
