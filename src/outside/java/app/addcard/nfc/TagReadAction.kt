/*
 * Consumes the controller's pending command, which must be non-null, tracks its operation,
 * executes it on the tag through the engine and emits the result.
 */
package app.addcard.nfc

import android.nfc.Tag
import io.Io
import parser.Parser

class TagReadAction(private val parent: PureCardController, private val tag: Tag) {
    suspend operator fun invoke() {
        val engine = parent.engine
        Io.touch()
        Parser.touch()
        val command = parent.pendingCommand!!
        parent.pendingCommand = null
        parent.commandTracker.track(command.operation)

        val result = engine.execute(tag, command)
        parent.results.emit(result)
    }
}
