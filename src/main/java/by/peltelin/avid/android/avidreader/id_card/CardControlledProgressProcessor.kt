/*
 * Tracks the progress of the current card command and publishes it through a StateFlow.
 * setNewCommandType must be called first: it selects the command and resets that command's
 * counter. After that, each transceive event passed to updateProgress is counted by that counter
 * and a new CommandProgress snapshot is emitted. clear sets the flow back to null but leaves the
 * command type and the counters unchanged.
 */
package by.peltelin.avid.android.avidreader.id_card

import android.util.Log

import by.peltelin.avid.android.avidreader.id_card.cmd.CommandType
import by.peltelin.avid.android.avidreader.id_card.progress.AuthAndSignCommandProgressCounter
import by.peltelin.avid.android.avidreader.id_card.progress.AuthByCanProgressCounter
import by.peltelin.avid.android.avidreader.id_card.progress.ChangePinProgressCounter
import by.peltelin.avid.android.avidreader.id_card.progress.DiscoverCardProgressCounter
import by.peltelin.avid.android.avidreader.id_card.progress.LoadProcessCardProgressCounter
import by.peltelin.avid.android.avidreader.id_card.progress.ProgressCounter
import by.peltelin.avid.android.avidreader.id_card.progress.ReadAndUnwrapSecretProgressCounter
import by.peltelin.avid.android.avidreader.id_card.progress.ReadAuditLogProgressCounter
import by.peltelin.avid.android.avidreader.id_card.progress.UnlockPinProgressCounter
import by.peltelin.avid.android.avidreader.id_card.progress.UnwrapSecretProgressCounter

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CardControlledProgressProcessor {

    /**
     * progress is current divided by total, so 3 of 12 operations gives 0.25; a total of zero
     * gives NaN or infinity from float division rather than an exception.
     */
    data class CommandProgress(val commandType: CommandType, val currentProgressOps: Int, val totalProgressOps: Int) {
        val progress: Float
            get() = currentProgressOps.toFloat() / totalProgressOps
    }

    /**
     * Stays null until setNewCommandType is first called; while it is null, updateProgress does
     * nothing.
     */
    private var commandType: CommandType? = null

    private val _commandProgressFlow = MutableStateFlow<CommandProgress?>(null)
    val commandProgressFlow: StateFlow<CommandProgress?>
        get() = _commandProgressFlow

    /**
     * There is one counter per command type, created once and reused; switching the type resets
     * only the newly selected counter.
     */
    private val counters: Map<CommandType, ProgressCounter> = mapOf(
        CommandType.DiscoverCard to DiscoverCardProgressCounter(),
        CommandType.LoadProcessCard to LoadProcessCardProgressCounter(),
        CommandType.UnwrapSecret to UnwrapSecretProgressCounter(),
        CommandType.ReadAndUnwrapSecret to ReadAndUnwrapSecretProgressCounter(),
        CommandType.AuthAndSign to AuthAndSignCommandProgressCounter(),
        CommandType.ChangePin to ChangePinProgressCounter(),
        CommandType.UnlockPin to UnlockPinProgressCounter(),
        CommandType.AuthByCan to AuthByCanProgressCounter(),
        CommandType.ReadAuditLog to ReadAuditLogProgressCounter()
    )

    fun setNewCommandType(type: CommandType) {
        Log.d("CardControlledProgressProcessor", "setNewCommandType: $type")
        commandType = type
        // A type missing from the map is still stored, but then no counter is reset and
        // updateProgress emits nothing.
        counters[type]?.resetCounter()
    }

    /**
     * A null event, a null command type or a type with no counter leaves the flow unchanged.
     */
    fun updateProgress(event: IdCardEngine.TransceiveProgressEvent?) {
        commandType?.let { type ->
            event?.let { evt ->
                counters[commandType]?.run {
                    countSingleOperation(evt.opName, evt.type)
                    // Each call builds a new data class instance; StateFlow skips a value equal to
                    // the previous one, so an event that leaves both counts unchanged produces no
                    // new emission.
                    _commandProgressFlow.value = CommandProgress(type, currentProgress, totalProgress)
                }
            }
        }
    }

    fun clear() {
        _commandProgressFlow.value = null
    }
}
