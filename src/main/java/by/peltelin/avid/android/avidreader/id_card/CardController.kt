/*
 * Runs a queued card command when an NFC tag arrives and reports the outcome to the UI. A caller
 * sets nextCommand, then startNfc takes the Tag from the intent, remembers it, and on a background
 * coroutine passes it with the command to IdCardEngine while a ProgressManager shows progress. On
 * success the command becomes readyCommand, and a card it carries becomes current and is saved if
 * it has a photo. On failure a message is shown whose acknowledgement asks the command's repeater
 * to retry. setup must run first so engine progress events reach cardControlledProgressProcessor.
 */
package by.peltelin.avid.android.avidreader.id_card

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.util.Log
import android.view.View

import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.AppMessageViewer
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.db.CardDbUnit
import by.peltelin.avid.android.avidreader.id_card.IdCardEngine.CommandResult
import by.peltelin.avid.android.avidreader.id_card.cmd.Command
import by.peltelin.avid.android.avidreader.id_card.cmd.DiscoverCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.ReadToProcessCommand
import by.peltelin.avid.android.avidreader.intf.CardCommander
import by.peltelin.avid.android.avidreader.intf.CardProvider
import by.peltelin.avid.android.avidreader.intf.EventLogger
import by.peltelin.avid.android.avidreader.intf.MessageViewer
import by.peltelin.avid.android.avidreader.intf.ProgressViewer
import by.peltelin.avid.android.avidreader.intf.ProgressViewer.ProgressParameters
import by.peltelin.avid.android.avidreader.ui.ProgressManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Deprecated("Deprecated. Use new PureCardController instead.")
class CardController(
    private val cardProvider: CardProvider,
    private val appMessageViewer: AppMessageViewer,
    private val progressViewer: ProgressViewer,
    private val idCardEngine: IdCardEngine
) : CardCommander, View.OnClickListener {

    /**
     * Most recent tag seen by startNfc; execArbitraryCommand reuses it, so it returns null until
     * at least one tag has arrived.
     */
    private var lastTag: Tag? = null
    /**
     * Single-use slot: extractCommand reads and clears it, so each queued command runs for one tag
     * arrival only.
     */
    override var nextCommand: Command? = null
        set(value) {
            Log.d(TAG, "nextCommand: ${value?.commandType}")
            field = value
        }

    /**
     * Cleared at the start of every tag routing and set only when the engine reports success, so
     * it never holds a command from an earlier tag.
     */
    override var readyCommand: Command? = null

    /**
     * Invoked on a Default-dispatcher thread, also with null when no command was queued.
     */
    var onResult: ((CommandResult?)->Unit)? = null

    val cardControlledProgressProcessor = CardControlledProgressProcessor()

    fun setup() {
        // The collector runs in a scope nobody keeps, so it lasts until the flow completes.
        CoroutineScope(Dispatchers.Default).launch {
            idCardEngine.transceiveProgressEventFlow.collect {
                cardControlledProgressProcessor.updateProgress(it)
            }
        }
    }

    override fun onClick(v: View?) {
    }

    fun startNfc(view: View, intent: Intent) {
        // From API 33 the typed getParcelableExtra is used; older versions fall back to the
        // untyped call and a safe cast, giving null for a non-Tag extra.
        val tag =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                NfcAdapter.EXTRA_TAG, Tag::class.java
            ) else intent.getParcelableExtra(NfcAdapter.EXTRA_TAG) as? Tag
        if (tag != null) {
            lastTag = tag
            // Engine I/O is kept off the calling thread; UI messages below are shown from this
            // coroutine.
            CoroutineScope(Dispatchers.Default).launch {
                val commandResult = startRoutTag(tag)
                commandResult?.let { r ->
                    if (!r.result) {
                        r.parsedError?.let { p ->
                            if (p.reportError) {
                                r.error?.let {
                                    appMessageViewer.reportError(it)
                                }
                            }
                            if (p.showWarning or true) {
                                // When the card needs a CAN and the command is discovery or
                                // read-to-process, the pin1_last_try text replaces the parsed
                                // message; either way, acknowledging it calls repeatTask with the
                                // same result.
                                if (r.isRequireCan && (r.command is DiscoverCommand || r.command is ReadToProcessCommand)) {
                                    (appMessageViewer as MessageViewer).showMessage(
                                        view,
                                        view.context.getString(R.string.pin1_last_try),
                                        {
                                            Log.i(TAG, "Error accepted by client " + p.message)
                                            r.command.commandRepeater?.repeatTask(r)
                                        },
                                        0,
                                        true)
                                } else {
                                    (appMessageViewer as MessageViewer).showMessage(
                                        view,
                                        p.message,
                                        {
                                            Log.i(TAG, "Error accepted by client " + p.message)
                                            r.command.commandRepeater?.repeatTask(r)
                                        },
                                        0,
                                        true)
                                }
                            }
                        }
                    }
                }
                // Called whether the command succeeded, failed or never ran.
                onResult?.invoke(commandResult)
            }
        } else {
            (appMessageViewer as MessageViewer).showMessage(view, R.string.card_err_tag_unread)
        }
    }

    /**
     * Runs synchronously on the caller's thread, without progress display and without touching
     * nextCommand or readyCommand.
     */
    fun execArbitraryCommand(view: View, cmd: Command): CommandResult? {
        cmd.commandType
        var cmdResult: CommandResult? = null
        val tag = lastTag
        if (tag != null) {
            Log.d(TAG, "execArbitraryCommand: execute command=${cmd.commandType}")
            cmdResult = idCardEngine.execute(tag, cmd)
        }
        return cmdResult
    }

    /**
     * Consume next command planned for execution on next card arrival
     * @return command to execute
     */
    private fun extractCommand(): Command {
        val command = nextCommand
        nextCommand = null
        Log.d(TAG, "extractCommand: ${command?.commandType}")
        // The !! throws if nothing is queued; startRoutTag only calls this after checking
        // nextCommand is non-null.
        return command!!
    }

    private fun startRoutTag(tag: Tag): CommandResult? {
        readyCommand = null

        // Engine is reset for every tag before deciding whether there is anything to run.
        idCardEngine.setup()

        // With no queued command the tag is ignored and null is returned.
        val command = nextCommand?.let { extractCommand() } ?: return null

        cardControlledProgressProcessor.setNewCommandType(command.commandType)

        val cmd = command
        Log.d(TAG, "startRoutTag: command=${cmd.commandType}")
        // The title falls back to the app name when loadTitleId is not positive; use closes the
        // progress display when the block returns, including on failure.
        ProgressManager(
            progressViewer, ProgressParameters(
                appMessageViewer.getString(
                    if (cmd.loadTitleId > 0) cmd.loadTitleId else R.string.app_name
                ),
                appMessageViewer.getString(cmd.loadMessageId),
                cmd.minProgressShowTime,
                false, false, true
            ), this
        ).use { progress ->
            Log.d(TAG, "startRoutTag: execute command=${cmd.commandType}")
            val cmdResult = idCardEngine.execute(tag, cmd)
            if (cmdResult != null && cmdResult.result) {
                readyCommand = cmd
                cmd.card?.let {
                    // Only a card with a new serial is saved and made current, so rereading the
                    // same card does not save or log it again.
                    if (cardProvider.getCurrentCardSerial() != it.serial) {
                        saveCard(it) {
                            (appMessageViewer.activity as EventLogger).logEventCardRegistered(it)
                        }
                        cardProvider.setCurrentCard(it)
                    }
                }
                // A zero successMessageId means no result text; status is set true only on
                // success.
                if (command.successMessageId != 0) progress.resultMessage =
                    appMessageViewer.getString(
                        command.successMessageId
                    )
                progress.status = true
            }
            return cmdResult
        }
    }

    private fun saveCard(card: Card, postFunc: (Card)->Unit){
        // Cards without a photo are not stored in the database, and postFunc (the registration
        // log) is then never called.
        if(card.hasPhoto()){
            CardDbUnit(appMessageViewer.context).saveCard(card, postFunc)
        }
    }

    companion object {
        private const val TAG = "CardCommander"
    }
}
