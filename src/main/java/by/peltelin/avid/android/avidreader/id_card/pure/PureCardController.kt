/*
 * Runs ID-card commands over NFC in two steps: runCommand queues a command, then startNfc takes
 * the tag from an NFC intent, consumes the queued command and has IdCardEngine execute it on a
 * background coroutine. Results go out on one shared flow, which the flow returned by runCommand
 * filters per command. setup forwards engine progress events to the progress processor.
 * readyCommand holds the latest command only if that command succeeded.
 */
package by.peltelin.avid.android.avidreader.id_card.pure

import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Parcelable
import by.peltelin.avid.android.avidreader.id_card.CardControlledProgressProcessor
import by.peltelin.avid.android.avidreader.id_card.IdCardEngine
import by.peltelin.avid.android.avidreader.id_card.IdCardEngine.CommandResult
import by.peltelin.avid.android.avidreader.id_card.cmd.Command
import by.peltelin.avid.android.avidreader.intf.CardCommander
import by.peltelin.avid.android.avidreader.util.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class PureCardController(
    private val context: Context,
    private val idCardEngine: IdCardEngine
) : CardCommander {

    private var lastTag: Tag? = null
    override var nextCommand: Command? = null
    override var readyCommand: Command? = null
    private var commandResultFlow: Flow<IdCardEngine.CommandResult>? = null

    val cardControlledProgressProcessor: CardControlledProgressProcessor =
        CardControlledProgressProcessor()
    private val resultsFlow = MutableStateFlow<CommandResult?>(null)
    /**
     * No replay: a result emitted before the flow from runCommand is being collected is lost.
     */
    private val _resultsFlow = MutableSharedFlow<CommandResult?>()

    /**
     * Each call launches another collector that feeds every engine progress event to
     * cardControlledProgressProcessor.
     */
    fun setup() {
        CoroutineScope(Dispatchers.Default).launch {
            idCardEngine.transceiveProgressEventFlow.collect {
                cardControlledProgressProcessor.updateProgress(it)
            }
        }
    }


    /**
     * Only stores the command; it runs when startNfc next gets a tag. A second call before that
     * replaces the first. The flow gives the results of this command only.
     */
    fun runCommand(cmd: Command): Flow<CommandResult?> {
        nextCommand = cmd
        // Null results pass every filter: with collectors for commands A and B, a null from A's
        // run also reaches B's collector.
        return _resultsFlow.filter { it == null || it.command === cmd }
    }

    fun startNfc(intent: Intent) {
        // With nothing queued, the intent is ignored and lastTag is unchanged.
        if (nextCommand == null) return

        val tagFromIntent: Tag? = CommonUtils.run {
            // API 33 and later use the typed getter; older releases cast the untyped extra safely,
            // giving null for a non-Tag value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(NfcAdapter.EXTRA_TAG) as? Tag
            }
        }
        if (tagFromIntent == null) return

        lastTag = tagFromIntent
        // Consumes nextCommand here so a second tag does not rerun it.
        val cmd = extractCommand()
        CoroutineScope(Dispatchers.Default).launch {
            val commandResult = startRoutTag(tagFromIntent, cmd)
            _resultsFlow.emit(commandResult)
        }
    }

    private fun startRoutTag(tagFromIntent: Tag, cmd: Command): CommandResult? {
        // Cleared first, so readyCommand stays null during the run and after a failed or null
        // result.
        readyCommand = null
        idCardEngine.setup()
        // startNfc has already consumed the command, so a second tag does not rerun it.
        cardControlledProgressProcessor.setNewCommandType(cmd.commandType)
        val commandResult = idCardEngine.execute(tagFromIntent, cmd)
        if (commandResult?.result == true) {
            readyCommand = cmd
            cmd.card
        }
        return commandResult
    }


    /**
     * Returns and clears the queued command; the !! throws if none is queued, so callers check
     * first, as startNfc does.
     */
    private fun extractCommand() = nextCommand!!.also { nextCommand = null }
}
