/*
 * Returns what Command.findOperationBase64 gives for the GetSerial operation name, as an
 * injectable callable.
 */
package by.peltelin.avid.android.avidreader.id_card

import by.peltelin.avid.android.avidreader.id_card.cmd.Command

import javax.inject.Inject

class ExtractGetSerialCommandResultUseCase @Inject constructor(){
    operator fun invoke(command: Command) =
        command.findOperationBase64("GetSerial")
}
