/*
 * Builds the card operations that run SELECT_KTA and then read the SERIAL file, and gives the
 * generic Command runner its progress and success message resources. Every step number yields the
 * same two operations. The success message is whatever resource id the caller last set.
 */
package by.peltelin.avid.android.avidreader.id_card.cmd

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.id_card.InOperation
import by.peltelin.avid.android.avidreader.intf.CommandRepeater

open class GetSerialCommand : Command {

    companion object {
        const val COMMAND = "GetSerial"
    }

    constructor(commandRepeater: CommandRepeater) : this(CommandType.GetSerial, commandRepeater)

    constructor(commandType: CommandType, commandRepeater: CommandRepeater?) : super(commandType, commandRepeater)

    /**
     * The step argument is ignored, so asking for step 1, 2 or any other number returns the same
     * SELECT_KTA and GetSerial pair.
     */
    override fun getOperations(step: Int): List<InOperation> = generateGetSerialCommand()

    override val loadMessageId: Int
        get() = R.string.card_check

    override val successMessageId: Int
        get() = successResId;

    /**
     * Stays 0 until setSuccessResId is called, and successMessageId returns it unchanged.
     */
    private var successResId: Int = 0

    fun setSuccessResId(resId: Int) {
        successResId = resId
    }

    override val minProgressShowTime: Int
        get() = 1

    private fun generateGetSerialCommand(): List<InOperation> {
        return listOf<InOperation>(
                InOperation(
                        command = "SELECT_KTA",
                        fileId = "SELECT_KTA",
                        param = "",
                        password = "",
                        tag = generateSimpleTag()
                ),
                InOperation(
                        command = "GetSerial",
                        fileId = "SERIAL",
                        param = "",
                        password = "",
                        tag = generateSimpleTag()
                )
        )
    }
}
