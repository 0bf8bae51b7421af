/*
 * Runs ID-card commands over an NFC IsoDep link and turns every outcome into a CommandResult.
 * execute connects to the tag, picks an exec method by the command's type and maps every thrown
 * exception to a parsed error. Each exec method runs one or more steps of the command's operations
 * through execOperations, which drives the session's APDU loop per operation and appends each
 * result to command.result. Later code reads those results back by name through findOperation and
 * findOperationBase64 to look up or build a Card and hand data to the command's receivers.
 * Progress events for macros and single operations go out on a shared flow.
 */
package by.peltelin.avid.android.avidreader.id_card

import android.content.Context
import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import android.util.Log
import by.peltelin.avid.android.avidreader.BuildConfig
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.app.PIN
import by.peltelin.avid.android.avidreader.app.PinType
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.db.CardDbUnit
import by.peltelin.avid.android.avidreader.id_card.cmd.AuthAndSignCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.AuthByPinCanCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.BaseAuthCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.ChangePinCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.Command
import by.peltelin.avid.android.avidreader.id_card.cmd.CommandType
import by.peltelin.avid.android.avidreader.id_card.cmd.DiscoverCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.GetSerialCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.ReadAndUnwrapSecretCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.ReadAuditLogCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.ReadToProcessCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.SignCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.UnlockPinCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.UnwrapAndSignCommand
import by.peltelin.avid.android.avidreader.id_card.cmd.UnwrapSecretCommand
import by.peltelin.avid.android.avidreader.id_card.data.CardData
import by.peltelin.avid.android.avidreader.id_card.data.CardInfo
import by.peltelin.avid.android.avidreader.usecases.audit.AuditLog
import by.peltelin.avid.android.avidreader.util.CardUtils
import by.peltelin.avid.android.avidreader.util.CommonUtils
import io.IDCardInterface
import java.io.IOException
import kotlin.io.use
import kotlin.text.Charsets
import kotlin.time.Duration
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.serialization.json.Json
import org.json.JSONObject

class IdCardEngine(private val context: Context) {

    /**
     * No replay and 64 extra slots: tryEmit never suspends. Events emitted while no one collects
     * are dropped, and once a slow collector leaves 64 events pending, further events are not
     * emitted.
     */
    private val _transceiveProgressEventFlow = MutableSharedFlow<TransceiveProgressEvent>(extraBufferCapacity = 64)
    val transceiveProgressEventFlow: SharedFlow<TransceiveProgressEvent> = _transceiveProgressEventFlow

    fun setup() {
        io.Io.touch()
        parser.Parser.touch()
    }

    /**
     * Returns a CommandResult with result true only when the chosen exec method returns true
     * without throwing. Every failure becomes result false plus a parsed error. TagLostException
     * is a subclass of IOException, so a lost tag thrown straight from here lands in the
     * IOException branch.
     */
    fun execute(tagFromIntent: Tag, command: Command): CommandResult {
        Log.i(TAG, "execute " + command.commandType)
        try {
            // apply connects before use starts. use then closes the IsoDep when the block ends,
            // both on a normal return and on an exception, so the tag can be connected again by
            // the next call.
            return IsoDep.get(tagFromIntent).apply { connect() }.use { isoDep ->
                if (!isoDep.isConnected) {
                    val notConnectedError =
                        CardUtils.DeviceErrorParsed(context.getString(R.string.card_err_not_connected), false)
                    // return@use leaves only the lambda; its value becomes the value of use and so
                    // the return value of execute.
                    return@use CommandResult(false, null, notConnectedError, command)
                }
                CardUtils.tuneIsoDep(isoDep)
                Log.i(TAG, "execute when " + command.commandType)
                // Each branch casts the command to the class matching its commandType. If a
                // command carries a type that does not match its class, the ClassCastException
                // falls through to the generic Exception handler and yields the unknown-error
                // message.
                when (command.commandType) {
                    CommandType.GetSerial -> CommandResult(execGetSerial(isoDep, command as GetSerialCommand), null, null, command)
                    CommandType.LoadProcessCard -> CommandResult(execReadToProcess(isoDep, command as ReadToProcessCommand), null, null, command)
                    CommandType.DiscoverCard -> CommandResult(execDiscover(isoDep, command as DiscoverCommand), null, null, command)
                    CommandType.ChangePin -> CommandResult(execChangePin(isoDep, command as ChangePinCommand), null, null, command)
                    CommandType.UnlockPin -> CommandResult(execUnlockPin(isoDep, command as UnlockPinCommand), null, null, command)
                    CommandType.UnwrapSecret -> CommandResult(execUnwrapSecret(isoDep, command as UnwrapSecretCommand), null, null, command)
                    CommandType.signReqs -> CommandResult(execSign(isoDep, command as SignCommand), null, null, command)
                    CommandType.UnwrapAndSign -> CommandResult(execUnwrapAndSign(isoDep, command as UnwrapAndSignCommand), null, null,
                        command
                    )
                    CommandType.AuthAndSign -> CommandResult(execAuthAndSign(isoDep, command as AuthAndSignCommand), null, null, command)
                    CommandType.AuthByCan -> CommandResult(execAuthByCan(isoDep, command as AuthByPinCanCommand), null, null, command)
                    CommandType.ReadAndUnwrapSecret -> CommandResult(
                        execReadAndUnwrapSecret(
                            isoDep,
                            command as ReadAndUnwrapSecretCommand
                        ), null, null, command
                    )
                    CommandType.ReadAuditLog -> CommandResult(execReadAudit(isoDep, command as ReadAuditLogCommand), null, null, command)
                }
            }
        } catch (e: IOException) {
            Log.e(TAG, "IO Error", e)
            val ioError = CardUtils.DeviceErrorParsed(context.getString(R.string.card_err_io))
            return CommandResult(false, e, ioError, command)
        } catch (e: IdCardUnregisteredException) {
            Log.w(TAG, "IdCard unregistered error", e)
            val unregisteredError = CardUtils.DeviceErrorParsed(e.message ?: context.getString(R.string.card_err_not_loaded))
            return CommandResult(false, e, unregisteredError, command)
        } catch (e: IdCardWrongException) {
            Log.w(TAG, "WrongIdCard Error", e)
            val wrongError = CardUtils.DeviceErrorParsed(context.getString(R.string.card_err_wrong))
            return CommandResult(false, e, wrongError, command)
        } catch (e: IdCardProtocolException) {
            // e.inOperation is the InOperation that executeOperation was running when it wrapped
            // the failure, so decodeError can tailor the message to the failed step and the
            // command.
            val msg = e.message
            val parsedError = CardUtils.decodeError(context, msg, command, e.inOperation)
            Log.e(TAG, "Error: $msg", e)
            return CommandResult(false, e, parsedError, command)
        } catch (e: IdCardException) {
            val genericError =
                CardUtils.DeviceErrorParsed(e.message ?: context.getString(R.string.card_err_unknown))
            return CommandResult(false, e, genericError, command)
        } catch (e: Exception) {
            Log.e(TAG, "Error", e)
            val unknownError = CardUtils.DeviceErrorParsed(context.getString(R.string.card_err_unknown))
            return CommandResult(false, e, unknownError, command)
        }
    }

    /**
     * On success error and parsedError are null. Most failures set both, but the not-connected
     * case sets only parsedError.
     */
    class CommandResult(
        val result: Boolean,
        val error: Exception?,
        val parsedError: CardUtils.DeviceErrorParsed?,
        val command: Command,
    ) {
        /**
         * True only for transport-level errors stored in error; it is false on success, where
         * error is null. An IOException raised during transceive arrives wrapped as
         * IdCardProtocolException, so it does not count here.
         */
        val isPinRepeatable: Boolean
            get() = error is IOException || error is TagLostException


        /**
         * This method controls repeatable given pin if possible
         */
        fun controlPIN(pin: PIN): PIN? {
            // For successes and every non-transport failure this returns null rather than the
            // given PIN.
            return if (isPinRepeatable) pin else null
        }

        val isRequireCan: Boolean
            get() {
                // now CAN is NEVER required
                return false
            }
    }

    /**
     * Runs step 1 and then looks the serial up in the local database. A card that is not found
     * throws, and execute reports it as unregistered. It returns true whenever it returns at all,
     * and it marks the result with the already-loaded text.
     */
    private fun execGetSerial(isoDep: IsoDep, command: GetSerialCommand): Boolean {
        val session = io.Io.newCardSession()
        val repo = CardDbUnit(context)
        execOperations(isoDep, session, command)
        fillCard(command, repo)
        if (command.card == null) {
            throw IdCardUnregisteredException(context.getString(R.string.card_err_not_loaded))
        }
        command.setSuccessResId(R.string.card_err_already_loaded)
        return true
    }

    /**
     * Uses its own GetSerialCommand and a fresh session, separate from any session the caller
     * later opens. The comparison is on the Base64 form of the serial, so expectedCardSerial must
     * be Base64 too.
     */
    private fun checkCardSerial(isoDep: IsoDep, expectedCardSerial: String) {
        val getSerialCommand = GetSerialCommand(CommandType.GetSerial, null)
        val session = io.Io.newCardSession()
        execOperations(isoDep, session, getSerialCommand)
        val cardSerial: String = getSerialCommand.findOperationBase64("GetSerial")
        if (cardSerial != expectedCardSerial) {
            throw IdCardUnregisteredException(context.getString(R.string.card_err_not_loaded))
        }
    }

    /**
     * SHOULD BE WRAPPED BY TRY/CATCH!
     */
    private fun execReadToProcess(
        isoDep: IsoDep,
        command: ReadToProcessCommand,
        fillCard: Boolean = true,
        existingSession: IDCardInterface? = null,
    ): Boolean {
        // When a session is passed in, the step-1 and next-read operations run in it, so a caller
        // can chain further steps in the same session. The command is passed to fillCard, which
        // takes a GetSerialCommand, so ReadToProcessCommand must be one.
        val session = existingSession ?: io.Io.newCardSession()
        val repo = CardDbUnit(context)
        execOperations(isoDep, session, command)
        if (fillCard) {
            fillCard(command, repo)
        }
        // A card found in the database is handed over as stored with no extra reads. Otherwise the
        // STEP_NEXT_READ operations run and a Card is built from their results. With fillCard
        // false, command.card keeps whatever value it already had.
        if (command.card == null) {
            Log.d(TAG, "loadCardMain, session=$session")
            execOperations(isoDep, session, command, ReadToProcessCommand.STEP_NEXT_READ)
            val card = createCardFromLoadResult(command)
            Log.d(TAG, "createCardFromLoadResult(command): $card")
            command.cardReceiver.receiveCard(card)
        } else {
            // The branch runs only when card was non-null; !! is needed because a mutable property
            // cannot be smart-cast.
            command.cardReceiver.receiveCard(command.card!!)
        }
        return true
    }

    /**
     * SHOULD BE WRAPPED BY TRY/CATCH!
     */
    private fun execDiscover(isoDep: IsoDep, command: DiscoverCommand): Boolean {
        // import card
        val session = io.Io.newScriptSession()
        val repo = CardDbUnit(context)
        execOperations(isoDep, session, command)
        fillCard(command, repo)
        if (command.card == null) {
            Log.d(TAG, "importCardMain, session=$session")
            // The raw import result is decoded twice. Once it goes through parser.Parser to give
            // CardInfo, which supplies names, identification number and picture. Once it is read
            // as plain UTF-8 JSON into CardData, which supplies the kta and mrtd blobs.
            val decodedData: ByteArray? = command.findOperation("Read:OP_IMPORT_CARD")
            val byteArray: ByteArray = parser.Parser.parseRawIDCardData(decodedData)
            val jString: String = String(byteArray, Charsets.UTF_8)
            val cardInfo: CardInfo = Json.decodeFromString(jString)
            requireNotNull(decodedData)
            val resultImportEidJString = String(decodedData, Charsets.UTF_8)
            val cardData: CardData = Json.decodeFromString(resultImportEidJString)
            val serial = cardData.kta.serial
            // name_BE, name_RU, name_la
            val name_la = cardInfo.name.la.name
            val name_be = cardInfo.name.be.name
            val name_ru = cardInfo.name.ru.name
            val lich = cardInfo.identificationNumber

            val cfg = cardData.kta.cfg
            val so = cardData.kta.so
            val ds = cardData.kta.so_sign_cert
            val dsc = cardData.kta.so_sign_cert_chain

            val dg1 = cardData.kta.eid.dg1
            val dg2 = cardData.kta.eid.dg2
            val dg3 = cardData.kta.eid.dg3
            val dg4 = cardData.kta.eid.dg4
            val dg5 = cardData.kta.eid.dg5
            val dg6 = cardData.kta.eid.dg6
            val esName = cardData.kta.esign.name
            val esCert01 = cardData.kta.esign.cert01
            val esSkid01 = cardData.kta.esign.skid01
            val esCert11 = cardData.kta.esign.cert01

            val mrtdCom = cardData.mrtd.cfg
            val mrtdSod = cardData.mrtd.so
            val mrtdDg1 = cardData.mrtd.DG1
            val mrtdDg2 = cardData.mrtd.DG2
            val mrtdDg11 = cardData.mrtd.DG11
            val mrtdDg12 = cardData.mrtd.DG12
            val mrtdDg14 = cardData.mrtd.DG14
            val mrtdDg15 = cardData.mrtd.DG15

            val photo = cardInfo.picture.data

            // The Card is only set on the command here and is not written to the repository.
            // Arguments are positional and must match Card's constructor order; two swapped String
            // arguments would still compile.
            command.card = Card(
                0,
                serial,
                name_be,
                name_ru,
                name_la,
                lich,
                cfg,
                so,
                ds,
                dsc,
                dg1,
                dg2,
                dg3,
                dg4,
                dg5,
                dg6,
                esName,
                esCert01,
                esSkid01,
                esCert11,
                "",
                mrtdCom,
                mrtdSod,
                mrtdDg1,
                mrtdDg2,
                mrtdDg11,
                mrtdDg12,
                mrtdDg14,
                mrtdDg15,
                null,
                photo,
                null,
                null,
                null
            )
        }
        return true
    }

    /**
     * Passing cardSerial makes execOperations compare every GetSerial result with it and throw
     * IdCardWrongException on a mismatch. That stops the remaining operations, but operations
     * already run stay done.
     */
    private fun execChangePin(isoDep: IsoDep, command: ChangePinCommand): Boolean {
        val session = io.Io.newCardSession()
        val repo = CardDbUnit(context)
        execOperations(
            isoDep,
            session,
            command,
            cardSerial = command.cardSerial
        )
        fillCard(command, repo)

        return true
    }

    /**
     * Same flow as execChangePin: the serial check happens during the operations, and the database
     * lookup happens afterwards.
     */
    private fun execUnlockPin(isoDep: IsoDep, command: UnlockPinCommand): Boolean {
        val session = io.Io.newCardSession()
        val repo = CardDbUnit(context)
        execOperations(
            isoDep,
            session,
            command,
            cardSerial = command.cardSerial
        )
        fillCard(command, repo)

        return true
    }

    /**
     * SHOULD BE WRAPPED BY TRY/CATCH!
     */
    private fun execUnwrapSecret(
        isoDep: IsoDep,
        command: UnwrapSecretCommand,
        directResultCall: Boolean = false,
        existingSession: IDCardInterface? = null,
        needAuth: Boolean = true
    ): Boolean {
        // With needAuth false, step 1 and the database lookup are skipped. The caller must already
        // have run them in the same session, as execAuthAndSign does through execReadToProcess.
        val session = existingSession ?: io.Io.newCardSession()
        val repo = CardDbUnit(context)
        if (needAuth) {
            execOperations(isoDep, session, command)
            fillCard(command, repo)
        }
        execOperations(isoDep, session, command, UnwrapSecretCommand.STEP_UNWRAP)

        val secret: String =
            command.findOperationBase64("UNWRAP")
        Log.d(TAG, "Secret unwrapped")
        // With a direct call the receiver runs on the calling thread before this method returns.
        // Otherwise it runs later on Dispatchers.Default in an unheld scope, so execute may return
        // first.
        if (directResultCall) {
            command.secretReceiver.receiveSecret(secret)
        } else {
            CoroutineScope(Dispatchers.Default).launch {
                command.secretReceiver.receiveSecret(secret)
            }
        }

        return true
    }

    /**
     * needPin1Auth false skips step 1 and the lookup, just like needAuth in execUnwrapSecret. The
     * signatures are always delivered asynchronously on Dispatchers.Default after fillSignatures
     * has filled command.signReqs.
     */
    private fun execSign(
        isoDep: IsoDep,
        command: SignCommand,
        existingSession: IDCardInterface? = null,
        needPin1Auth: Boolean = true
    ): Boolean {
        val session = existingSession ?: io.Io.newCardSession()
        val repo = CardDbUnit(context)
        if (needPin1Auth) {
            execOperations(isoDep, session, command)
            fillCard(command, repo)
        }
        execOperations(isoDep, session, command, SignCommand.STEP_SIGN)

        command.fillSignatures()

        CoroutineScope(Dispatchers.Default).launch {
            command.signatureReceiver.receiveSignatures(command.signReqs)
        }

        return true
    }

    /**
     * Runs only step 1 and returns true. Any PIN1 success reaches the receiver through
     * notifyPin1AuthSuccess inside execOperations.
     */
    private fun execAuthByCan(isoDep: IsoDep, command: AuthByPinCanCommand): Boolean {
        val session = io.Io.newCardSession()
        execOperations(
            isoDep,
            session,
            command
        )
        return true
    }

    /**
     * Order: an optional registration check, then an optional serial comparison, each in its own
     * session. After that come read, unwrap and sign in one shared session, where unwrap and sign
     * skip their step 1. The secret reaches its receiver synchronously before signing starts.
     */
    private fun execAuthAndSign(isoDep: IsoDep, command: AuthAndSignCommand): Boolean {
        if (command.checkCardSerialBeforeAnyOtherOperations) {
            // the card must be registered
            val getSerial = GetSerialCommand(CommandType.GetSerial, null)
            val serialResult = execGetSerial(isoDep, getSerial)
            if (!serialResult) {
                return false
            }
        }
        command.expectedCardSerial?.let { checkCardSerial(isoDep, it) }
        val session = io.Io.newCardSession()
        val loaded = execReadToProcess(isoDep, command.readToProcessCommand, existingSession = session)
        if (!loaded) {
            return false
        }
        val unwrapped =
            execUnwrapSecret(isoDep, command.unwrapSecretCommand, true, existingSession = session, false)
        val signed = execSign(isoDep, command.signCommand, existingSession = session, false)
        return unwrapped && signed
    }

    /**
     * SHOULD BE WRAPPED BY TRY/CATCH!
     */
    private fun execUnwrapAndSign(isoDep: IsoDep, command: UnwrapAndSignCommand): Boolean {
        // Unwrap and sign each open their own session and each run their own step 1. && runs sign
        // only after unwrap returns true, and an exception from unwrap skips sign entirely.
        return execUnwrapSecret(isoDep, command.unwrapSecretCommand, true) && execSign(isoDep, command.signCommand)
    }

    /**
     * SHOULD BE WRAPPED BY TRY/CATCH!
     */
    private fun execReadAndUnwrapSecret(isoDep: IsoDep, command: ReadAndUnwrapSecretCommand): Boolean {
        // Same sequence as execAuthAndSign up to the unwrap, with no signing; the secret is
        // delivered synchronously.
        if (command.checkCardSerialBeforeAnyOtherOperations) {
            // the card must be registered
            val getSerial = GetSerialCommand(CommandType.GetSerial, null)
            val serialResult = execGetSerial(isoDep, getSerial)
            if (!serialResult) {
                return false
            }
        }
        command.expectedCardSerial?.let { checkCardSerial(isoDep, it) }
        val session = io.Io.newCardSession()
        val loaded = execReadToProcess(isoDep, command.readToProcessCommand, existingSession = session)
        if (!loaded) {
            return false
        }
        val unwrapped =
            execUnwrapSecret(isoDep, command.unwrapSecretCommand, true, existingSession = session, false)
        return unwrapped
    }

    /**
     * The explicit macro names make the progress events carry BASE_AUTH and READ_AUDIT_LOG instead
     * of the command type. Both steps run in one session and append to the same result list.
     */
    private fun execReadAudit(isoDep: IsoDep, command: ReadAuditLogCommand): Boolean {
        val session = io.Io.newCardSession()
        execOperations(
            isoDep,
            session,
            command,
            ReadAuditLogCommand.STEP_BASE_AUTH,
            macroCommandName = "BASE_AUTH"
        )
        execOperations(
            isoDep,
            session,
            command,
            ReadAuditLogCommand.STEP_READ_AUDIT_LOG,
            macroCommandName = "READ_AUDIT_LOG"
        )
        // A missing or empty audit read gives null auditData, but the receiver is still called.
        // The serial must come from a GetSerial operation in one of the two steps.
        val result: ByteArray = command.findOperation("Read:AU") ?: byteArrayOf()
        val auditData: AuditLog? = if (result.isNotEmpty())
            AuditLog.fromBytes(result)
        else null
        val serial = command.findOperationBase64("GetSerial")
        command.auditLogReceiver.receiveAudit(serial, auditData)

        return true
    }

    /**
     * Sets serial and then card, which is null when the database has no card with that serial.
     * Callers then branch on that null.
     */
    private fun fillCard(command: GetSerialCommand, repo: CardDbUnit) {
        val serialBase64: String = command.findOperationBase64("GetSerial")
        Log.i(TAG, "readCardSerial, serial=$serialBase64")
        command.serial = serialBase64
        val card: Card? = repo.loadCardBySerial(serialBase64)
        command.card = card
    }

    /**
     * Results accumulate in command.result across steps, so a later step can find an earlier
     * step's result by name. testProperCardSerial runs before add, so an operation that fails the
     * check is not recorded.
     */
    private fun execOperations(
        dep: IsoDep,
        session: IDCardInterface,
        command: Command,
        step: Int = 1,
        cardSerial: String? = null,
        macroCommandName: String = command.commandType.toString(),
    ) {
        // Stays 0, so every MACRO_INIT, MACRO_PROCESS and MACRO_DONE event carries 0 as its
        // number.
        val macroCommandCount = 0
        notifyTransceiveProgressEvent(
            TransceiveProgressEvent.Type.MACRO_INIT,
            macroCommandName,
            macroCommandCount
        )
        for (op in command.getOperations(step)) {
            val opr: Operation = executeOperation(dep, session, op, command)
            // notifyPin1AuthSuccess reads the GetSerial result from command.result, and the
            // current operation has not been added yet. So a GetSerial operation must come before
            // the PIN1 AUTH operation.
            notifyPin1AuthSuccess(opr,command)
            cardSerial?.let{testProperCardSerial(it, opr)}
            command.result.add(opr)
            notifyTransceiveProgressEvent(
                TransceiveProgressEvent.Type.MACRO_PROCESS,
                macroCommandName,
                macroCommandCount
            )
        }
        notifyTransceiveProgressEvent(
            TransceiveProgressEvent.Type.MACRO_DONE,
            macroCommandName,
            macroCommandCount
        )
    }

    /**
     * Only operations named GetSerial are checked. A null result gives a null serial, which never
     * equals the expected string, so it throws as well.
     */
    private fun testProperCardSerial(cardSerial: String, opr: Operation) {
        if (opr.name == "GetSerial") {
            val serial = opr.result?.let { CommonUtils.toBase64(it) }
            if (serial != cardSerial) {
                throw IdCardWrongException()
            }
        }
    }

    /**
     * Runs after every operation but acts only for BaseAuthCommand. AuthByPinCanCommand reports
     * pin1, and the other auth commands report pin. The receiver is called only when that PIN's
     * type is PIN1.
     */
    private fun notifyPin1AuthSuccess(operation: Operation, command: Command) {
        if (isPin1AuthOperation(operation) && command is BaseAuthCommand) {
            val pinTmp = if (command is AuthByPinCanCommand) {
                command.pin1
            } else {
                command.pin
            }
            if (pinTmp.pinType == PinType.PIN1) {
                val cardSerial =
                    command.findOperationBase64("GetSerial")
                command.authSuccessReceiver.onAuthSuccess(pinTmp, cardSerial)
            }
        }
    }

    /**
     * Example: operation AUTH with name Auth_pin1 gives true because the match ignores case.
     * Operation AUTH with name PIN2 gives false, and so does operation SIGN with a PIN1 name.
     */
    private fun isPin1AuthOperation(operation: Operation): Boolean {
        return operation.operation == "AUTH" && operation.name.contains("PIN1", true)
    }

    /**
     * Builds a JSON object from the Base64 read results and runs it through parser.Parser. It
     * keeps only the photo, passport expiry date, birthdate and passport serial number from the
     * output. The mrtd block is added only when the MRTD_DG1 read is non-empty. A missing passport
     * or birthdate key throws JSONException, while a missing picture just leaves photo null.
     */
    private fun parseCardData(command: DiscoverCommand): Card {
        val cardDataStructure = JSONObject()
            .put(
                "kta", JSONObject()
                    .put("serial", command.serial)
                    .put("cfg", command.findOperationBase64("Read:CFG"))
                    .put("so", command.findOperationBase64("Read:SO"))
                    .put("so_sign_cert", command.findOperationBase64("Read:DS"))
                    .put("so_sign_cert_chain", command.findOperationBase64("Read:DSC"))
                    .put(
                        "eid", JSONObject()
                            .put("DG1", command.findOperationBase64("Read:EID_DG1"))
                            .put("DG2", command.findOperationBase64("Read:EID_DG2"))
                            .put("DG3", command.findOperationBase64("Read:EID_DG3"))
                            .put("DG4", command.findOperationBase64("Read:EID_DG4"))
                            .put("DG5", command.findOperationBase64("Read:EID_DG5"))
                    )
            )
        if (command.findOperationBase64("Read:MRTD_DG1").isNotEmpty()) {
            cardDataStructure.put(
                "mrtd", JSONObject()
                    .put("cfg", command.findOperationBase64("Read:CFG"))
                    .put("so", command.findOperationBase64("Read:SO"))
                    .put("DG1", command.findOperationBase64("Read:MRTD_DG1"))
                    .put("DG2", command.findOperationBase64("Read:MRTD_DG2"))
                    .put("DG11", command.findOperationBase64("Read:MRTD_DG11"))
                    .put("DG12", command.findOperationBase64("Read:MRTD_DG12"))
                    .put("DG14", command.findOperationBase64("Read:MRTD_DG14"))
                    .put("DG15", command.findOperationBase64("Read:MRTD_DG15"))
            )
        }
        println(cardDataStructure.toString())
        val bytearray = parser.Parser.parseRawIDCardData(cardDataStructure.toString().encodeToByteArray())
        val cardData = String(
            bytearray,
            Charsets.UTF_8
        )
        Log.i(TAG, cardData)
        val jsonResult = JSONObject(cardData)
        val expireDateYMD = jsonResult.getJSONObject("passport").getString("expDate")
        val Born =
            jsonResult.getString("birthdate")
        val LAT = jsonResult.getJSONObject("passport").getString("serialNumber")

        val photo: String? = jsonResult.optJSONObject("picture")
            ?.getString("data")
        return Card(0, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, photo, expireDateYMD, Born, LAT)
    }

    /**
     * The photo comes from parseCardData and everything else from direct reads. Names in three
     * languages come from DG3 and lich comes from DG1. DG2, DG4 and DG5 are parsed only to be
     * logged, so a parse failure there still aborts the call.
     */
    private fun createCardFromDiscoverResult(command: DiscoverCommand): Card {
        val card = parseCardData(command)
        val cfg: String = command.findOperationBase64("Read:CFG")
        val so: String = command.findOperationBase64("Read:SO")
        val ds: String = command.findOperationBase64("Read:DS")
        val dsc: String = command.findOperationBase64("Read:DSC")
        val dg1: String = command.findOperationBase64("Read:EID_DG1")
        val dg2: String = command.findOperationBase64("Read:EID_DG2")
        val dg3: String = command.findOperationBase64("Read:EID_DG3")
        val dg4: String = command.findOperationBase64("Read:EID_DG4")
        val dg5: String = command.findOperationBase64("Read:EID_DG5")
        val esName: String? = command.findOperationBase64("Read:ESIGN_NAME")
        val esCert01: String? = command.findOperationBase64("Read:ESIGN_CERT01")
        val esSkid01: String? = command.findOperationBase64("Read:ESIGN_SKID01")
        val esCert11: String? = command.findOperationBase64("Read:ESIGN_CERT11")
        val esSkid11: String? = command.findOperationBase64("Read:ESIGN_SKID11")
        val mrtdCom: String? = command.findOperationBase64("Read:MRTD_COM")
        val mrtdSod: String? = command.findOperationBase64("Read:MRTD_SOD")
        val mrtdDg1: String? = command.findOperationBase64("Read:MRTD_DG1")
        val mrtdDg2: String? = command.findOperationBase64("Read:MRTD_DG2")
        val mrtdDg11: String? = command.findOperationBase64("Read:MRTD_DG11")
        val mrtdDg12: String? = command.findOperationBase64("Read:MRTD_DG12")
        val mrtdDg14: String? = command.findOperationBase64("Read:MRTD_DG14")
        val mrtdDg15: String? = command.findOperationBase64("Read:MRTD_DG15")


        // !! throws NullPointerException when the Base64 decode yields null, and execute then
        // reports it as an unknown error.
        val dataDG1 = AsnParser.parseDG1(CommonUtils.fromBase64(dg1)!!)
        Log.v(TAG, "dataDG1: $dataDG1")
        val dataDG2 = AsnParser.parseDG2(CommonUtils.fromBase64(dg2)!!)
        Log.v(TAG, "dataDG2: $dataDG2")
        val dataDG3 = AsnParser.parseDG3(CommonUtils.fromBase64(dg3)!!)
        Log.v(TAG, "dataDG3: $dataDG3")
        val dataDG4 = AsnParser.parseDG4(CommonUtils.fromBase64(dg4)!!)
        Log.v(TAG, "dataDG4: $dataDG4")
        val dataDG5 = AsnParser.parseDG5(CommonUtils.fromBase64(dg5)!!)
        Log.v(TAG, "dataDG5: $dataDG5")

        return Card(
            0,
            command.serial, dataDG3.be.name, dataDG3.ru.name, dataDG3.la.name,
            dataDG1.lich, cfg, so, ds, dsc,
            dg1, dg2, dg3, dg4, dg5, null,
            esName, esCert01, esSkid01, esCert11, esSkid11,
            mrtdCom, mrtdSod, mrtdDg1, mrtdDg2, mrtdDg11, mrtdDg12, mrtdDg14, mrtdDg15,
            null,
            card.photo, null, null, null
        )
    }


    /**
     * Same decoding as createCardFromDiscoverResult, minus the mrtd fields and photo, which are
     * left null.
     */
    private fun createCardFromLoadResult(command: ReadToProcessCommand): Card {
        val cfg: String = command.findOperationBase64("Read:CFG")
        val so: String = command.findOperationBase64("Read:SO")
        val ds: String = command.findOperationBase64("Read:DS")
        val dsc: String = command.findOperationBase64("Read:DSC")
        val dg1: String = command.findOperationBase64("Read:EID_DG1")
        val dg2: String = command.findOperationBase64("Read:EID_DG2")
        val dg3: String = command.findOperationBase64("Read:EID_DG3")
        val dg4: String = command.findOperationBase64("Read:EID_DG4")
        val dg5: String = command.findOperationBase64("Read:EID_DG5")
        val esName: String? = command.findOperationBase64("Read:ESIGN_NAME")
        val esCert01: String? = command.findOperationBase64("Read:ESIGN_CERT01")
        val esSkid01: String? = command.findOperationBase64("Read:ESIGN_SKID01")
        val esCert11: String? = command.findOperationBase64("Read:ESIGN_CERT11")
        val esSkid11: String? = command.findOperationBase64("Read:ESIGN_SKID11")

        val dataDG1 = AsnParser.parseDG1(CommonUtils.fromBase64(dg1)!!)
        Log.v(TAG, "dataDG1: $dataDG1")
        val dataDG2 = AsnParser.parseDG2(CommonUtils.fromBase64(dg2)!!)
        Log.v(TAG, "dataDG2: $dataDG2")
        val dataDG3 = AsnParser.parseDG3(CommonUtils.fromBase64(dg3)!!)
        Log.v(TAG, "dataDG3: $dataDG3")
        val dataDG4 = AsnParser.parseDG4(CommonUtils.fromBase64(dg4)!!)
        Log.v(TAG, "dataDG4: $dataDG4")
        val dataDG5 = AsnParser.parseDG5(CommonUtils.fromBase64(dg5)!!)
        Log.v(TAG, "dataDG5: $dataDG5")

        return Card(
            0,
            command.serial, dataDG3.be.name, dataDG3.ru.name, dataDG3.la.name,
            dataDG1.lich, cfg, so, ds, dsc,
            dg1, dg2, dg3, dg4, dg5, null,
            esName, esCert01, esSkid01, esCert11, esSkid11,
            null, null, null, null, null, null, null, null, null, null, null, null, null
        )
    }

    /**
     * Full parameters are logged only in debug builds. Every exception from the APDU loop,
     * including an IOException from transceive, is rewrapped as IdCardProtocolException carrying
     * the operation and command. So execute sees these failures through decodeError, not the
     * IOException branch.
     */
    private fun executeOperation(
        dep: IsoDep,
        session: IDCardInterface,
        op: InOperation,
        command: Command? = null,
    ): Operation {
        if (BuildConfig.DEBUG) {
            Log.d(
                TAG,
                "Command: ${op.name}: ${op.operation}, ${op.parameters}"
            )
        } else {
            Log.d(TAG, "Command: ${op.name}")
        }
        val mark = TimeSource.Monotonic.markNow()
        try {

            executeOperationApduLoop(dep, session, op)
        } catch (e: Exception) {
            throw IdCardProtocolException(e.message ?: "", op, command)
        }
        val exec = mark.elapsedNow()
        // A session without a result yields an empty array, so the stored Operation never holds a
        // null from here.
        val r = session.result() ?: byteArrayOf()
        logCommandResult(op, r, exec)

        return Operation(op, r)
    }

    /**
     * The session produces each command APDU, and each card response goes back through
     * processAPDUR until getAPDUC returns null or empty. There is no count limit; only the session
     * or an exception ends the loop. Example with three exchanges: the events are INIT 0, then
     * PROCESS 1, 2 and 3, then DONE 3.
     */
    private fun executeOperationApduLoop(
        dep: IsoDep,
        session: IDCardInterface,
        op: InOperation
    ) {
        val opName:String = op.name
        var loopCount = 0
        notifyTransceiveProgressEvent(
            TransceiveProgressEvent.Type.INIT,
            opName,
            loopCount
        )
        // The operation's parameters and credentials are passed as UTF-8 bytes.
        session.initialize(op.operation, op.parameters.encodeToByteArray(), op.credentials.encodeToByteArray())
        var apduC: ByteArray?
        while (true) {
            apduC = session.getAPDUC()
            if (apduC == null || apduC.isEmpty()) {
                break
            }
            loopCount++
            logCmd(TAG_APDU_C, loopCount, apduC)
            val apduR = dep.transceive(apduC)
            logCmd(TAG_APDU_R, loopCount, apduR)
            session.processAPDUR(apduR)
            notifyTransceiveProgressEvent(
                TransceiveProgressEvent.Type.PROCESS,
                opName,
                loopCount
            )
        }
        notifyTransceiveProgressEvent(
            TransceiveProgressEvent.Type.DONE,
            opName,
            loopCount
        )
    }

    /**
     * The Boolean from tryEmit is ignored, so progress reporting is best effort and never blocks
     * card I/O.
     */
    private fun notifyTransceiveProgressEvent(
        type: TransceiveProgressEvent.Type,
        opName: String,
        loopCount: Int
    ) {
        _transceiveProgressEventFlow.tryEmit(
            TransceiveProgressEvent(
                type,
                opName,
                loopCount
            )
        )
    }

    /**
     * operationNumber holds the APDU exchange count for the INIT, PROCESS and DONE events, and the
     * fixed 0 for the macro events.
     */
    data class TransceiveProgressEvent(
        val type: Type,
        val opName: String,
        val operationNumber: Int
    ) {
        enum class Type {
            INIT,
            DONE,
            PROCESS,
            MACRO_INIT,
            MACRO_PROCESS,
            MACRO_DONE,
        }
    }

    /**
     * True when every byte lies in 0x21 to 0x7e, which is printable ASCII without space. Bytes are
     * signed, so 0x80 and above are negative and fail the first test. An empty array returns true.
     */
    private fun isBase64DataChars(data: ByteArray): Boolean {
        for (byte in data) {
            if (byte < 0x21 || byte > 0x7e) {
                return false
            }
        }
        return true
    }

    /**
     * The hex dump is cut at 64 characters, which is 32 bytes, and then followed by dots. T marks
     * a result made of printable characters and B marks anything else. The timing line is logged
     * at warning level.
     */
    private fun logCommandResult(
        op: InOperation,
        r: ByteArray,
        exec: Duration
    ) {
        var logger = CommonUtils.toHex(r)
        if (logger.length > 64) {
            logger = logger.substring(0, 64) + "..."
        }
        val mrk = if (isBase64DataChars(r)) "T" else "B"
        Log.w(TAG, "[MT:$exec]Command: idcard.${op.name}")
        Log.d(TAG, "Command: ${op.name}:R [$mrk] $logger")
    }

    /**
     * Payloads under 100 bytes are logged as hex, at most 198 characters. Larger payloads are
     * logged as Base64 to keep lines shorter. Debug builds log at debug level and other builds at
     * verbose level.
     */
    private fun logCmd(tag: String, n: Int, data: ByteArray) {
        val logger = if (data.size < 100) {
            CommonUtils.toHex(data)
        } else {
            CommonUtils.toBase64(data)
        }
        if (BuildConfig.DEBUG) {
            Log.d(tag, "$n. $logger")
        } else {
            Log.v(tag, "$n. $logger")
        }
    }

    companion object {
        private const val TAG_APDU_C = "APDU-C"
        private const val TAG_APDU_R = "APDU-R"
        private const val TAG = "IdCardEngine"
    }
}
