/*
 * Drives NFC identity-card operations. execute opens the IsoDep link to a tag, enforces a minimum
 * timeout and dispatches on the command's operation type to helpers such as checkRegisteredCard,
 * loadCard, unwrapSecret and applySignatures. Each of these funnels into runCommands, which walks
 * a command's operations for one pipeline and relays each through sendCommand's APDU loop on an
 * IDCardInterface session. runCommands appends every result to the command's results, and callers
 * then pull values back with resultString and resultBytes by operation name. Progress events for
 * both levels go through commandChannel, and execute turns thrown failures into an ExecutionResult
 * carrying a UserMessage.
 */
package card.commander;

import app.auth.AuthCardCertCallback;
import app.card.commands.AuthAndSignCommand;
import app.card.commands.CardCommand;
import app.card.commands.CardOperationType;
import app.card.commands.ChangePinCommand;
import app.card.commands.DeviceInfoCommand;
import app.card.commands.ImportCardCommand;
import app.card.commands.LoadCardFilesCommand;
import app.card.commands.PinCommand;
import app.card.commands.PinCommandWithFallback;
import app.card.commands.ReadSecretCommand;
import app.card.commands.SignHashesCommand;
import app.card.commands.UnlockPinOperation;
import app.card.commands.UnwrapSecretOperation;
import app.card.db.Card;
import app.card.db.CardRepository;
import app.card.listeners.CardLoadListener;
import app.dispatch.StringHelper;
import app.inject.PinRequest;
import app.inject.PinType;

import idcard.data.CardData;
import idcard.data.CardInfo;
import idcard.data.DataDG3;
import idcard.data.Eid;
import idcard.data.Esign;
import idcard.data.Kta;
import idcard.data.Mrtd;
import idcard.data.Name;
import idcard.data.NameLa;

import android.content.Context;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.util.Base64;
import android.util.Log;

import by.peltelin.avid.android.avidreader.db.AppDatabase;
import by.peltelin.avid.android.avidreader.id_card.IdCardException;
import by.peltelin.avid.android.avidreader.id_card.IdCardProtocolException;
import by.peltelin.avid.android.avidreader.id_card.IdCardUnregisteredException;
import by.peltelin.avid.android.avidreader.id_card.IdCardWrongException;

import identity.document.PersonalNumberRecord;

import io.IDCardInterface;
import io.Io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

import message.UserMessage;

import parser.Parser;

import parsing.DataGroupParser;

import report.ErrorReporter;

import storage.CardQueries;

import text.TextHelper;

import app.state.machine.M_2;
import app.state.machine.N_2;

/**
 * Holds only an Android Context, used for string resources and the app database, and the progress
 * channel. The card conversation itself lives in the IDCardInterface session that each method
 * receives or creates.
 */
public final class IdCardEngine {

    public final Context context;
    /**
     * Every ProgressEvent from postProgress is handed to this object, and channel below refers to
     * the same object under a second name.
     */
    public final M_2 commandChannel = N_2.a(0, 64, null, 4);
    public final M_2 channel = commandChannel;

    public IdCardEngine(Context context) {
        this.context = context;
    }

    // Bit 8 of defaultsMask selects pipeline 1, bit 16 drops the expected serial.
    public static void runCommands(IdCardEngine engine, IsoDep isoDep, IDCardInterface idCard, CardCommand cardCommand, int pipelineId, String authParam, int defaultsMask) {
        // The outer catch passes every Throwable, checked ones included, through sneakyThrow
        // unchanged, so callers see the original exception type. Mask examples: 24 (8 plus 16)
        // forces pipeline 1 and clears authParam; 8 forces pipeline 1 but keeps authParam; 16
        // keeps the given pipeline and clears authParam.
        try {
            if ((defaultsMask & 8) != 0) {
                pipelineId = 1;
            }
            if ((defaultsMask & 16) != 0) {
                authParam = null;
            }
            engine.postProgress(ProgressType.MACRO_INIT, cardCommand.operationType.toString(), 0);
            // The operations of the possibly overridden pipeline run strictly in order. A thrown
            // failure ends the loop, so later operations and the MACRO_DONE event are skipped.
            Iterator it = ((Iterable) cardCommand.operations(pipelineId)).iterator();
            while (it.hasNext()) {
                CardOperation operation = (CardOperation) it.next();
                Log.d("IdCardEngine", "Command: " + operation.name);
                // Both marks subtract the same origin value read here, so only their difference
                // feeds the elapsed time.
                int timeSourceState = s8.d_2.b;
                long nanoTime = System.nanoTime();
                long origin = s8.d_2.a;
                long startMark = nanoTime - origin;
                // Any exception from the APDU exchange, I/O errors included, is wrapped into
                // IdCardProtocolException. It carries the message (an empty string when there is
                // none), the failing operation and the command; execute later reads a
                // four-character message as a status word.
                try {
                    engine.sendCommand(isoDep, idCard, operation);
                } catch (Exception e) {
                    String message = e.getMessage();
                    String errorText = message == null ? "" : message;
                    throw new IdCardProtocolException(errorText, operation, cardCommand);
                }
                long endMark = System.nanoTime() - origin;
                s8.c_2 nanoseconds = s8.c_2.NANOSECONDS;
                // Elapsed time between the two marks, saturating on overflow.
                long elapsed;
                // (startMark - 1) | 1 equals Long.MAX_VALUE only when startMark is Long.MAX_VALUE
                // or Long.MIN_VALUE, since MIN_VALUE - 1 wraps to MAX_VALUE. This branch therefore
                // handles a start mark at either extreme and picks its result by the sign.
                if ((startMark - 1L | 1L) == Long.MAX_VALUE) {
                    elapsed = s8.a_2.h(startMark < 0L ? s8.a_2.w : s8.a_2.v);
                } else {
                    long difference = endMark - startMark;
                    // This is the signed-overflow test for endMark - startMark: it is negative
                    // only when the operands differ in sign and the difference's sign differs from
                    // endMark's. For example, endMark = Long.MAX_VALUE and startMark = -1 wrap
                    // difference to Long.MIN_VALUE.
                    if (((difference ^ endMark) & ~(difference ^ startMark)) < 0L) {
                        s8.c_2 milliseconds = s8.c_2.MILLISECONDS;
                        if (nanoseconds.compareTo(milliseconds) < 0) {
                            long unitScale = X5.k_2.A(1L, milliseconds, nanoseconds);
                            // On overflow each mark is split into whole units of unitScale and a
                            // remainder, so both subtractions stay in range. The parts are then
                            // passed with milliseconds and nanoseconds respectively.
                            long wholeUnits = endMark / unitScale - startMark / unitScale;
                            long remainder = endMark % unitScale - startMark % unitScale;
                            int durationState = s8.a_2.x;
                            elapsed = s8.a_2.e(g6.b_2.u0(wholeUnits, milliseconds), g6.b_2.u0(remainder, nanoseconds));
                        } else {
                            elapsed = s8.a_2.h(difference < 0L ? s8.a_2.w : s8.a_2.v);
                        }
                    } else {
                        // Without overflow the plain difference is used, tagged as nanoseconds.
                        elapsed = g6.b_2.u0(difference, nanoseconds);
                    }
                }
                // A null result from the session becomes an empty array, so the length checks,
                // logging, Base64 encoding and stored result below never see null.
                byte[] bArrResult = idCard.result();
                if (bArrResult == null) {
                    bArrResult = new byte[0];
                }
                // Labels the result for the log as T when every byte is in 33..126 and as B
                // otherwise. Java bytes are signed, so 128..255 read as negative and also give B.
                // An empty result leaves the loop at once and logs T; {0x41, 0x0A} stops at the
                // second byte and logs B.
                String str = "B";
                int length = bArrResult.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        str = "T";
                        break;
                    } else {
                        if (bArrResult[index] < 33 || bArrResult[index] > 126) {
                            break;
                        } else {
                            index++;
                        }
                    }
                }
                // The elapsed time appears only in this warning log line and is not stored with
                // the result.
                StringBuilder sbT = StringHelper.builder("[MT:", s8.a_2.g(elapsed), "]Command: idcard.");
                String str2 = operation.name;
                Log.w("IdCardEngine", sbT.append(str2).toString());
                Log.d("IdCardEngine", "Command: " + str2 + ":R [" + str + "] " + bArrResult.length + " bytes");
                String str3 = operation.operation;
                String str4 = operation.parameters;
                String str5 = operation.credentials;
                String str6 = operation.tag;
                // The record copies the operation's name, operation, parameters, credentials and
                // tag, so later lookups by name or tag, such as SIGN matching in applySignatures,
                // work from it.
                OperationWithResult operationWithResult = new OperationWithResult(str2, str3, str4, str5, str6);
                operationWithResult.result = bArrResult;
                // When the AUTH and PIN1 checks pass for a PinCommand, the PIN request is saved
                // against the GetSerial result string. A PinCommandWithFallback supplies its
                // fallbackPinRequest instead of pinRequest, and only a PIN1-type request is saved.
                // The current entry is added to results only further down, after this step.
                if (X5.k_2.d(operationWithResult.operation, "AUTH") && r8.n_2.k1(operationWithResult.name, "PIN1", true) && (cardCommand instanceof PinCommand)) {
                    PinRequest pinRequest = cardCommand instanceof PinCommandWithFallback ? ((PinCommandWithFallback) cardCommand).fallbackPinRequest : ((PinCommand) cardCommand).pinRequest;
                    if (pinRequest.type == PinType.PIN1) {
                        String strB = cardCommand.resultString("GetSerial");
                        ((PinCommand) cardCommand).pinStore.savePin(pinRequest, strB);
                    }
                }
                // When an expected serial survives the mask, the GetSerial bytes are
                // Base64-encoded with flag 2 (NO_WRAP, no line breaks) and checked against it with
                // X5.k_2.d. If that check fails, IdCardWrongException stops the remaining
                // operations before this result is recorded.
                if (authParam != null && X5.k_2.d(operationWithResult.name, "GetSerial")) {
                    String strEncodeToString = Base64.encodeToString(bArrResult, 2);
                    if (!X5.k_2.d(strEncodeToString, authParam)) {
                        throw new IdCardWrongException();
                    }
                }
                // Nothing in this class clears results. A second runCommands call on the same
                // command, as loadCard, applySignatures and unwrapSecret make with pipeline 1 and
                // then pipeline 2, leaves the first call's entries, such as GetSerial, beside the
                // new ones.
                cardCommand.results.add(operationWithResult);
                engine.postProgress(ProgressType.MACRO_PROCESS, cardCommand.operationType.toString(), 0);
            }
            engine.postProgress(ProgressType.MACRO_DONE, cardCommand.operationType.toString(), 0);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * This check uses its own session. A mismatch throws IdCardUnregisteredException with the
     * not-loaded message, as checkRegisteredCard does.
     */
    public final void checkSerial(IsoDep isoDep, String serial) {
        try {
            // A separate DeviceInfoCommand keeps the caller's results untouched. Mask 24 forces
            // pipeline 1 and suppresses the in-loop serial check, leaving the comparison to the
            // lines below.
            CardCommand deviceInfoCommand = new DeviceInfoCommand(CardOperationType.GetSerial);
            IDCardInterface newCardSession = Io.newCardSession();
            runCommands(this, isoDep, newCardSession, deviceInfoCommand, 0, null, 24);
            if (!X5.k_2.d(deviceInfoCommand.resultString("GetSerial"), serial)) {
                throw new IdCardUnregisteredException(this.context.getString(2131951797));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads the card on a script session (pipeline 1, no serial check), records the serial and
     * looks it up in the database. Only when no stored Card exists is one built from the
     * Read:OP_IMPORT_CARD bytes, which are used twice: through Parser.parseRawIDCardData into JSON
     * for CardInfo (names, personal number, photo), and directly as JSON for CardData (the kta and
     * mrtd values). The new Card is placed on cardCommand only; nothing here writes it to the
     * database.
     */
    public final void importCard(IsoDep isoDep, ImportCardCommand cardCommand) {
        IDCardInterface idCard = Io.newScriptSession();
        Context appContext = this.context;
        CardRepository cardsDao = AppDatabase.Companion.getInstance(appContext).cardRepository();
        runCommands(this, isoDep, idCard, cardCommand, 1, null, 16);
        String serial = cardCommand.resultString("GetSerial");
        Log.i("IdCardEngine", "readCardSerial, serial=".concat(serial));
        cardCommand.serial = serial;
        cardCommand.card = ((CardQueries) cardsDao.queries).findBySerial(serial);
        if (cardCommand.card == null) {
            Log.d("IdCardEngine", "importCardMain, session=" + idCard);
            byte[] rawIDCardDataBytes = cardCommand.resultBytes("Read:OP_IMPORT_CARD");
            byte[] dataJson = Parser.parseRawIDCardData(rawIDCardDataBytes);
            Charset charset = r8.a_2.a;
            // Both JSON strings are built from bytes with the same charset r8.a_2.a before
            // deserialization.
            String str = new String(dataJson, charset);
            G8.b_2 json = G8.b_2.d;
            CardInfo card = (CardInfo) json.a(CardInfo.Companion.serializer(), str);
            // A null value reaching this check throws IllegalArgumentException. execute does not
            // map that type, so it leaves execute as an exception instead of a result.
            if (rawIDCardDataBytes == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            String rawJson = new String(rawIDCardDataBytes, charset);
            CardData data = (CardData) json.a(CardData.Companion.serializer(), rawJson);
            String str3 = data.kta.serial;
            NameLa nameLa = card.name.latin;
            // The Latin display name is last name, one space, first name; lastName X and firstName
            // Y give "X Y".
            String str4 = nameLa.lastName + " " + nameLa.firstName;
            Name name = card.name;
            String strA = name.primary.fullName();
            String strA2 = name.secondary.fullName();
            Kta kta = data.kta;
            String str5 = kta.cfg;
            Eid eid = kta.eid;
            String str9 = eid.dg1;
            Esign esign = kta.esign;
            String str15 = esign.name;
            Mrtd mrtd = data.mrtd;
            String str20 = mrtd.com;
            String photo = card.photo.value;
            String esignCertificate;
            // The Card constructor takes thirty positional arguments here and in loadCard, so the
            // order must match its parameters exactly. esign.certificate is assigned inline to
            // esignCertificate and passed in two neighbouring slots.
            cardCommand.card = new Card(str3, strA, strA2, str4, card.personalNumber, str5, kta.so, kta.ds, kta.dsc, str9, eid.dg2, eid.dg3, eid.dg4, eid.dg5, eid.dg6, str15,
                    esignCertificate = esign.certificate, esign.keyId, esignCertificate, "", str20, mrtd.sod, mrtd.dg1, mrtd.dg14, mrtd.dg2, mrtd.dg3, mrtd.dg4, mrtd.dg5, photo, -2147483647);
        }
    }

    /**
     * Reads the serial on a new session with mask 24 (pipeline 1, no expected-serial check) and
     * stores it and the database lookup on the command. It throws IdCardUnregisteredException when
     * no Card has that serial; on success it only sets messageRes. execute also calls it with a
     * throwaway DeviceInfoCommand before the combined flows when requireRegistered is set.
     */
    public final void checkRegisteredCard(IsoDep isoDep, DeviceInfoCommand cardCommand) {
        try {
            IDCardInterface idCard = Io.newCardSession();
            Context appContext = this.context;
            CardRepository cardsDao = AppDatabase.Companion.getInstance(appContext).cardRepository();
            runCommands(this, isoDep, idCard, cardCommand, 0, null, 24);
            String serial = cardCommand.resultString("GetSerial");
            Log.i("IdCardEngine", "readCardSerial, serial=".concat(serial));
            cardCommand.serial = serial;
            cardCommand.card = ((CardQueries) cardsDao.queries).findBySerial(serial);
            if (cardCommand.card == null) {
                String string = appContext.getString(2131951797);
                throw new IdCardUnregisteredException(string);
            } else {
                cardCommand.messageRes = 2131951792;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reuses the caller's session when one is given, so a combined command continues one card
     * conversation, and otherwise opens a new one. Pipeline 1 always runs first. With z set, the
     * serial is read back and looked up; with z false, the command's existing card and serial are
     * used as they are. A stored Card goes straight to the listener; otherwise pipeline 2 reads
     * the card files, and a Card assembled from them is also only handed to the listener.
     */
    public final void loadCard(IsoDep isoDep, LoadCardFilesCommand cardCommand, boolean z, IDCardInterface idCard) {
        try {
            IDCardInterface session;
            if (idCard == null) {
                session = Io.newCardSession();
            } else {
                session = idCard;
            }
            Context appContext = this.context;
            CardRepository cardsDao = AppDatabase.Companion.getInstance(appContext).cardRepository();
            runCommands(this, isoDep, session, cardCommand, 1, null, 16);
            if (z) {
                String serial = cardCommand.resultString("GetSerial");
                Log.i("IdCardEngine", "readCardSerial, serial=".concat(serial));
                cardCommand.serial = serial;
                cardCommand.card = ((CardQueries) cardsDao.queries).findBySerial(serial);
            }
            Card card = cardCommand.card;
            CardLoadListener listener = cardCommand.listener;
            if (card == null) {
                Log.d("IdCardEngine", "loadCardMain, session=" + session);
                // Pipeline 2 runs on the same session object after pipeline 1 and appends its
                // Read:* results to the same results.
                runCommands(this, isoDep, session, cardCommand, 2, null, 16);
                String cfg = cardCommand.resultString("Read:CFG");
                String so = cardCommand.resultString("Read:SO");
                String ds = cardCommand.resultString("Read:DS");
                String dsc = cardCommand.resultString("Read:DSC");
                String eidDg1 = cardCommand.resultString("Read:EID_DG1");
                String eidDg2 = cardCommand.resultString("Read:EID_DG2");
                String eidDg3 = cardCommand.resultString("Read:EID_DG3");
                String eidDg4 = cardCommand.resultString("Read:EID_DG4");
                String eidDg5 = cardCommand.resultString("Read:EID_DG5");
                String strB = cardCommand.resultString("Read:ESIGN_NAME");
                String esignCert01 = cardCommand.resultString("Read:ESIGN_CERT01");
                String esignSkid01 = cardCommand.resultString("Read:ESIGN_SKID01");
                String esignCert11 = cardCommand.resultString("Read:ESIGN_CERT11");
                String esignSkid11 = cardCommand.resultString("Read:ESIGN_SKID11");
                // EID_DG1 is decoded by hand as tag-length-value data: an outer tag and length,
                // then two tagged components, a personal number and an octet value. Their byte
                // counts are summed and checked against the outer length. The Base64 input uses
                // flag 0 (DEFAULT).
                byte[] eidDg1Bytes = Base64.decode(eidDg1, 0);
                PersonalNumberRecord personalNumberRecord = new PersonalNumberRecord();
                personalNumberRecord.personalNumber = null;
                personalNumberRecord.octetValue = null;
                ByteArrayInputStream stream = new ByteArrayInputStream(eidDg1Bytes);
                G4.b_2 berTag = new G4.b_2();
                // All reads share one stream, so each step starts where the previous one stopped:
                // the outer tag is consumed here, before the length.
                PersonalNumberRecord.TAG.c(stream);
                G4.a_2 berLength = new G4.a_2(0);
                berLength.a(stream);
                int sequenceLength = berLength.v;
                int tagBytes = berTag.b(stream);
                // If berTag.d returns false for a component's tag, an IOException is thrown. It
                // passes unchanged through sneakyThrow and makes execute return its I/O-error
                // result.
                if (!berTag.d(64, 0, 10)) {
                    throw new IOException("Tag does not match mandatory sequence component.");
                }
                // decodedBytes adds the value returned by each tag read to the value returned by
                // each component decoder. With a non-negative sequenceLength, this sum must equal
                // it exactly.
                int decodedBytes = (personalNumberRecord.personalNumber = new I4.b_2()).a(stream, false) + tagBytes;
                decodedBytes = berTag.b(stream) + decodedBytes;
                if (!berTag.d(64, 0, 127)) {
                    throw new IOException("Tag does not match mandatory sequence component.");
                }
                decodedBytes = (personalNumberRecord.octetValue = new H4.a_2()).a(stream, false) + decodedBytes;
                // A non-negative length that disagrees throws, after one more berTag.b(stream)
                // whose value is added to the count shown in the message; sequenceLength 20 with
                // decodedBytes 18 throws with 18 plus that value. A negative length instead
                // requires a following tag that passes berTag.d(0, 0, 0).
                if (sequenceLength < 0 || decodedBytes != sequenceLength) {
                    int totalBytes = berTag.b(stream) + decodedBytes;
                    if (sequenceLength >= 0) {
                        throw new IOException(TextHelper.join("Unexpected end of sequence, length tag: ", sequenceLength,
                                ", bytes decoded: ", totalBytes));
                    }
                    if (!berTag.d(0, 0, 0)) {
                        throw new IOException("Decoded sequence has wrong end of contents octets");
                    }
                    G4.a_2.b(stream);
                }
                I4.b_2 personalNumber = personalNumberRecord.personalNumber;
                // A missing personal number yields an empty string, which becomes the Card's
                // personal-number argument.
                String str = personalNumber != null ? personalNumber.toString() : "";
                H4.a_2 octetValue = personalNumberRecord.octetValue;
                if (octetValue != null) {
                    byte[] value = octetValue.i;
                    Base64.encodeToString(value, 2);
                }
                byte[] eidDg2Bytes = Base64.decode(eidDg2, 0);
                DataGroupParser.parseDataGroup2(eidDg2Bytes).toString();
                byte[] eidDg3Bytes = Base64.decode(eidDg3, 0);
                // DG3's parsed value supplies the Card's Latin, primary and secondary names.
                DataDG3 dataDg3 = DataGroupParser.parseDataGroup3(eidDg3Bytes);
                dataDg3.toString();
                byte[] eidDg4Bytes = Base64.decode(eidDg4, 0);
                DataGroupParser.parseDataGroup4(eidDg4Bytes).toString();
                byte[] eidDg5Bytes = Base64.decode(eidDg5, 0);
                DataGroupParser.parseDataGroup5(eidDg5Bytes).toString();

                // cardCommand.serial is set only in the z branch above; with z false it is
                // whatever the caller left on the command.
                String str2 = cardCommand.serial;
                NameLa nameLa = dataDg3.latin;
                String str3 = nameLa.lastName + " " + nameLa.firstName;
                String strA = dataDg3.primary.fullName();
                String strA2 = dataDg3.secondary.fullName();
                // Values this read does not supply are passed as null: the slot that takes EID DG6
                // in importCard, and the MRTD and photo slots. The esign values come from the 01
                // and 11 certificate and key-id reads.
                Card card2 = new Card(str2, strA, strA2, str3, str, cfg, so, ds, dsc, eidDg1, eidDg2, eidDg3, eidDg4, eidDg5, null, strB, esignCert01, esignSkid01,
                        esignCert11, esignSkid11, null, null, null, null, null, null, null, null, null, -538935295);
                Log.d("IdCardEngine", "createCardFromLoadResult(command): " + card2);
                ((AuthCardCertCallback) listener).onCardLoaded(card2);
            } else {
                ((AuthCardCertCallback) listener).onCardLoaded(card);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Uses the given session or a new one. With z set, pipeline 1 reads the serial and the card is
     * looked up; pipeline 2 then runs the signing operations. Each SIGN result with data is
     * Base64-encoded (NO_WRAP) into every signature entry whose tag matches the operation's tag.
     * Two entries sharing a tag get the same signature, and entries without a matching SIGN result
     * keep their previous value. Completion is handed to SignHashesResultTask through g6.b_2.b0
     * rather than returned.
     */
    public final void applySignatures(IsoDep isoDep, SignHashesCommand cardCommand, IDCardInterface idCard, boolean z) {
        if (idCard == null) {
            idCard = Io.newCardSession();
        }
        Context appContext = this.context;
        CardRepository cardsDao = AppDatabase.Companion.getInstance(appContext).cardRepository();
        if (z) {
            runCommands(this, isoDep, idCard, cardCommand, 1, null, 16);
            String serial = cardCommand.resultString("GetSerial");
            Log.i("IdCardEngine", "readCardSerial, serial=".concat(serial));
            cardCommand.serial = serial;
            cardCommand.card = ((CardQueries) cardsDao.queries).findBySerial(serial);
        }
        runCommands(this, isoDep, idCard, cardCommand, 2, null, 16);
        // Every entry of results is scanned, pipeline 1's included, but only SIGN entries with a
        // non-null result are used.
        for (OperationWithResult operationWithResult : (ArrayList<OperationWithResult>) cardCommand.results) {
            if (X5.k_2.d(operationWithResult.name, "SIGN")) {
                byte[] bArr = operationWithResult.result;
                if (bArr != null) {
                    Iterable<SignatureEntry> iterable = (Iterable) cardCommand.signatureEntries;
                    ArrayList<SignatureEntry> matching = new ArrayList<>();
                    for (SignatureEntry signatureEntry : iterable) {
                        if (X5.k_2.d(signatureEntry.tag, operationWithResult.tag)) {
                            matching.add(signatureEntry);
                        }
                    }
                    for (SignatureEntry signatureEntry2 : matching) {
                        String strEncodeToString = Base64.encodeToString(bArr, 2);
                        signatureEntry2.signature = strEncodeToString;
                    }
                }
            }
        }
        g6.b_2.b0(U5.h_2.f(app.coroutines2.M_2.a), null, 0, new SignHashesResultTask(cardCommand, null), 3);
    }

    /**
     * z chooses how the secret is delivered: true calls secretListener.onSecret directly on the
     * calling thread, as the combined flows in execute do, and false hands it to UnwrapResultTask
     * through g6.b_2.b0. z2 controls the pipeline-1 serial read and card lookup, which the
     * combined flows skip.
     */
    public final void unwrapSecret(IsoDep isoDep, UnwrapSecretOperation cardCommand, boolean z, IDCardInterface idCard, boolean z2) {
        if (idCard == null) {
            idCard = Io.newCardSession();
        }
        Context appContext = this.context;
        CardRepository cardsDao = AppDatabase.Companion.getInstance(appContext).cardRepository();
        if (z2) {
            runCommands(this, isoDep, idCard, cardCommand, 1, null, 16);
            String serial = cardCommand.resultString("GetSerial");
            Log.i("IdCardEngine", "readCardSerial, serial=".concat(serial));
            cardCommand.serial = serial;
            cardCommand.card = ((CardQueries) cardsDao.queries).findBySerial(serial);
        }
        runCommands(this, isoDep, idCard, cardCommand, 2, null, 16);
        // The UNWRAP result string is the secret; only a fixed text is logged, not its value.
        String strB = cardCommand.resultString("UNWRAP");
        Log.d("IdCardEngine", "Secret unwrapped");
        if (z) {
            cardCommand.secretListener.onSecret(strB);
        } else {
            g6.b_2.b0(U5.h_2.f(app.coroutines2.M_2.a), null, 0, new UnwrapResultTask(cardCommand, strB, null), 3);
        }
    }

    /**
     * Connects to the tag, runs the command according to its type and, once connected, closes the
     * connection in the finally block. IOException, the specific IdCard exception types and
     * IdCardException each become an unsuccessful ExecutionResult with their own UserMessage. Any
     * other Exception is rethrown.
     */
    public final ExecutionResult execute(Tag tagFromIntent, CardCommand cardCommand) {
        Context appContext = this.context;
        CardOperationType operationType = cardCommand.operationType;
        Log.i("IdCardEngine", "execute " + operationType);
        try {
            IsoDep isoDep = IsoDep.get(tagFromIntent);
            isoDep.connect();
            Throwable failure = null;
            try {
                // A tag that is still not connected returns failure without running anything, and
                // that return still passes through the finally block.
                if (!isoDep.isConnected()) {
                    String string = appContext.getString(2131951796);
                    UserMessage userMessage = new UserMessage(string, 4);
                    return new ExecutionResult(false, null, userMessage, cardCommand);
                }
                int timeout = isoDep.getTimeout();
                Log.i("CardUtils", "isoDep.timeout was " + timeout);
                // IsoDep timeouts are in milliseconds. Anything below 5000 is raised to 5000, so
                // 2000 becomes 5000 while 8000 stays.
                if (timeout < 5000) {
                    isoDep.setTimeout(5000);
                    Log.i("CardUtils", "isoDep.timeout set " + isoDep.getTimeout());
                }
                Log.i("IdCardEngine", "execute when " + operationType);
                // The switch uses the enum's ordinal, so cases 0 to 10 depend on the declaration
                // order of CardOperationType. Reordering or inserting constants would route
                // commands to other branches and fail their casts.
                int ordinal = operationType.ordinal();
                CardOperationType getSerial = CardOperationType.GetSerial;
                switch (ordinal) {
                    case 0:
                        checkRegisteredCard(isoDep, (DeviceInfoCommand) cardCommand);
                        break;
                    case 1:
                        loadCard(isoDep, (LoadCardFilesCommand) cardCommand, true, null);
                        break;
                    case 2:
                        importCard(isoDep, (ImportCardCommand) cardCommand);
                        break;
                    // Change-PIN, like unlock below, reads the serial with mask 8, meaning
                    // pipeline 1 with expectedSerial kept. A non-null expectedSerial that fails
                    // the check therefore aborts with IdCardWrongException before serial and card
                    // are stored.
                    case 3: {
                        ChangePinCommand changePinCommand = (ChangePinCommand) cardCommand;
                        IDCardInterface idCard = Io.newCardSession();
                        CardRepository cardsDao = AppDatabase.Companion.getInstance(appContext).cardRepository();
                        runCommands(this, isoDep, idCard, changePinCommand, 0, changePinCommand.expectedSerial, 8);
                        String serial = changePinCommand.resultString("GetSerial");
                        Log.i("IdCardEngine", "readCardSerial, serial=".concat(serial));
                        changePinCommand.serial = serial;
                        changePinCommand.card = ((CardQueries) cardsDao.queries).findBySerial(serial);
                        break;
                    }
                    case 4: {
                        UnlockPinOperation unlockPinOperation = (UnlockPinOperation) cardCommand;
                        IDCardInterface idCard = Io.newCardSession();
                        CardRepository cardsDao = AppDatabase.Companion.getInstance(appContext).cardRepository();
                        String expectedSerial = unlockPinOperation.expectedSerial;
                        runCommands(this, isoDep, idCard, unlockPinOperation, 0, expectedSerial, 8);
                        String serial = unlockPinOperation.resultString("GetSerial");
                        Log.i("IdCardEngine", "readCardSerial, serial=".concat(serial));
                        unlockPinOperation.serial = serial;
                        unlockPinOperation.card = ((CardQueries) cardsDao.queries).findBySerial(serial);
                        break;
                    }
                    case 5:
                        unwrapSecret(isoDep, (UnwrapSecretOperation) cardCommand, false, null, true);
                        break;
                    case 6:
                        applySignatures(isoDep, (SignHashesCommand) cardCommand, null, true);
                        break;
                    case 7:
                        n2.s_2.B(cardCommand);
                        throw null;
                    // Combined sign flow. The optional registration check and serial check each
                    // use their own session. One shared session then carries loadCard (which reads
                    // the serial), unwrapSecret with direct delivery and no serial read, and
                    // applySignatures without a serial read, in that order. A failure in any step
                    // stops the later ones.
                    case 8: {
                        AuthAndSignCommand authAndSignCommand = (AuthAndSignCommand) cardCommand;
                        if (authAndSignCommand.requireRegistered) {
                            checkRegisteredCard(isoDep, new DeviceInfoCommand(getSerial));
                        }
                        String expectedSerial = authAndSignCommand.expectedSerial;
                        if (expectedSerial != null) {
                            checkSerial(isoDep, expectedSerial);
                        }
                        IDCardInterface idCard = Io.newCardSession();
                        loadCard(isoDep, authAndSignCommand.loadCommand, true, idCard);
                        unwrapSecret(isoDep, authAndSignCommand.unwrapCommand, true, idCard, false);
                        applySignatures(isoDep, authAndSignCommand.signCommand, idCard, false);
                        break;
                    }
                    // Mask 24 runs pipeline 1 with no expected-serial check; a PIN1 AUTH step
                    // inside can still save the PIN in runCommands.
                    case 9: {
                        PinCommandWithFallback pinCommand = (PinCommandWithFallback) cardCommand;
                        IDCardInterface idCard = Io.newCardSession();
                        runCommands(this, isoDep, idCard, pinCommand, 0, null, 24);
                        break;
                    }
                    // Follows the sign flow up to unwrapping the secret, with no signing step.
                    case 10: {
                        ReadSecretCommand readSecretCommand = (ReadSecretCommand) cardCommand;
                        if (readSecretCommand.requireRegistered) {
                            checkRegisteredCard(isoDep, new DeviceInfoCommand(getSerial));
                        }
                        String expectedSerial = readSecretCommand.expectedSerial;
                        if (expectedSerial != null) {
                            checkSerial(isoDep, expectedSerial);
                        }
                        IDCardInterface idCard = Io.newCardSession();
                        loadCard(isoDep, readSecretCommand.loadCommand, true, idCard);
                        UnwrapSecretOperation unwrapCommand = readSecretCommand.unwrapCommand;
                        unwrapSecret(isoDep, unwrapCommand, true, idCard, false);
                        break;
                    }
                    // Reached for any ordinal that the cases above do not list.
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // Success is reported only when the dispatched steps return without throwing; what
                // they produce sits on cardCommand itself.
                return new ExecutionResult(true, null, null, cardCommand);
            } catch (Throwable thrown) {
                // The failure is recorded before rethrowing so the finally block can pass it along
                // while closing.
                failure = thrown;
                throw thrown;
            } finally {
                // Closes the tag connection, attaching a close error to any pending failure.
                U5.h_2.T(isoDep, failure);
            }
        } catch (IOException ioError) {
            // APDU exchange errors arrive as IdCardProtocolException, because runCommands wraps
            // them. This branch sees IOExceptions from connect, timeout calls, the EID_DG1
            // decoding in loadCard, or the finally block.
            Log.e("IdCardEngine", "IO Error", ioError);
            String string = appContext.getString(2131951795);
            UserMessage userMessage = new UserMessage(string, 6);
            return new ExecutionResult(false, ioError, userMessage, cardCommand);
        } catch (Exception error) {
            // The specific types are tested before IdCardException, so any of them that extends it
            // still gets its own message.
            if (error instanceof IdCardUnregisteredException) {
                Log.w("IdCardEngine", "IdCard unregistered error", error);
                String message = error.getMessage();
                // A message-less unregistered error uses resource 2131951797, the same one that
                // checkRegisteredCard and checkSerial pass in.
                if (message == null) {
                    message = appContext.getString(2131951797);
                }
                UserMessage userMessage = new UserMessage(message, 6);
                return new ExecutionResult(false, error, userMessage, cardCommand);
            }
            if (error instanceof IdCardWrongException) {
                Log.w("IdCardEngine", "WrongIdCard Error", error);
                String string = appContext.getString(2131951800);
                UserMessage userMessage = new UserMessage(string, 6);
                return new ExecutionResult(false, error, userMessage, cardCommand);
            }
            if (error instanceof IdCardProtocolException) {
                IdCardProtocolException protocolError = (IdCardProtocolException) error;
                String message = protocolError.getMessage();
                CardOperation failedOperation = protocolError.operation;
                // The PIN type used for the message depends on the failed step. A change-PIN
                // MANAGE step uses the request's own type. A fallback command's AUTH step is
                // matched by name against CAN first, then PIN1. A combined command's SIGN step
                // uses the sign request's type. Everything else uses cardCommand.pinType().
                boolean isChangePin = cardCommand instanceof ChangePinCommand;
                String operationKind = failedOperation.operation;
                PinType pinType;
                if (isChangePin) {
                    if (X5.k_2.d(operationKind, "MANAGE")) {
                        pinType = ((ChangePinCommand) cardCommand).pinRequest.type;
                    } else {
                        pinType = cardCommand.pinType();
                    }
                } else if (cardCommand instanceof PinCommandWithFallback) {
                    if (X5.k_2.d(operationKind, "AUTH")) {
                        String operationName = failedOperation.name;
                        if (r8.n_2.k1(operationName, "CAN", false)) {
                            pinType = PinType.CAN;
                        } else if (r8.n_2.k1(operationName, "PIN1", false)) {
                            pinType = PinType.PIN1;
                        } else {
                            pinType = cardCommand.pinType();
                        }
                    } else {
                        pinType = cardCommand.pinType();
                    }
                } else if (cardCommand instanceof AuthAndSignCommand) {
                    if (X5.k_2.d(operationKind, "SIGN")) {
                        pinType = ((AuthAndSignCommand) cardCommand).signCommand.pinRequest.type;
                    } else {
                        pinType = cardCommand.pinType();
                    }
                } else {
                    pinType = cardCommand.pinType();
                }
                UserMessage userMessage;
                // A null or empty message gets resource 2131951799. A message of any length other
                // than four is shown through 2131951793 with the message as the format argument.
                if (message != null && message.length() != 0) {
                    try {
                        if (message.length() == 4) {
                            // Four hex digits: the card's status word.
                            String statusWord = message.toUpperCase(Locale.ROOT);
                            String prefix = statusWord.substring(0, 2);
                            char thirdDigit = statusWord.charAt(2);
                            char fourthDigit = statusWord.charAt(3);
                            // With prefix 63 and third digit C, the text comes from U5.h_2.q0 with
                            // the PIN type and the fourth digit; 63C2 passes '2'. This message is
                            // the only one built with the flags false, true.
                            if (X5.k_2.d(prefix, "63") && Character.toLowerCase(thirdDigit) == 'c') {
                                String attemptsText = U5.h_2.q0(appContext, pinType, fourthDigit);
                                userMessage = new UserMessage(attemptsText, false, true);
                            } else {
                                String string;
                                // Each listed status word has its own resource. Any other
                                // four-character message, such as 6F00, goes through 2131951794
                                // with the status word as the format argument.
                                switch (statusWord) {
                                    case "6600":
                                        string = appContext.getString(2131951990);
                                        break;
                                    case "6700":
                                        string = appContext.getString(2131951992);
                                        break;
                                    case "6884":
                                        string = appContext.getString(2131951984);
                                        break;
                                    case "6982":
                                        string = appContext.getString(2131951994);
                                        break;
                                    case "6983": {
                                        // For 6983 the resource depends on the PIN type's ordinal:
                                        // 0 picks one, 1 another, and every other ordinal a third.
                                        int pinOrdinal = pinType.ordinal();
                                        string = appContext.getString(pinOrdinal != 0
                                                ? pinOrdinal != 1 ? 2131952000 : 2131951998 : 2131951997);
                                        break;
                                    }
                                    case "6985":
                                        string = appContext.getString(2131951996);
                                        break;
                                    case "6986":
                                        string = appContext.getString(2131951999);
                                        break;
                                    case "6987":
                                        string = appContext.getString(2131951983);
                                        break;
                                    case "6988":
                                        string = appContext.getString(2131951985);
                                        break;
                                    case "6999":
                                        string = appContext.getString(2131951980);
                                        break;
                                    case "6A80":
                                        string = appContext.getString(2131951981);
                                        break;
                                    case "6A82":
                                        string = appContext.getString(2131951987);
                                        break;
                                    case "6A86":
                                        string = appContext.getString(2131951995);
                                        break;
                                    case "6A88":
                                        string = appContext.getString(2131951993);
                                        break;
                                    case "6D00":
                                        string = appContext.getString(2131951989);
                                        break;
                                    case "6E00":
                                        string = appContext.getString(2131951982);
                                        break;
                                    case "FF00":
                                        string = appContext.getString(2131951836);
                                        break;
                                    default:
                                        string = appContext.getString(2131951794, statusWord);
                                        break;
                                }
                                // Only 6983, 6985 and 6986 set the PIN-related flag passed as the
                                // third UserMessage argument.
                                boolean pinRelated;
                                switch (statusWord) {
                                    case "6983":
                                    case "6985":
                                    case "6986":
                                        pinRelated = true;
                                        break;
                                    default:
                                        pinRelated = false;
                                        break;
                                }
                                boolean needsDetails = X5.k_2.d(statusWord, "6A82") || X5.k_2.d(statusWord, "6999");
                                // The eleven codes listed get resource 2131951986, ": " and their
                                // text. 6A82 and 6999 become resource 2131951991, " (", their text
                                // and ")". Every other code, including 6983, 6985, 6986, FF00 and
                                // unlisted ones, keeps its text unchanged.
                                switch (statusWord) {
                                    case "6600":
                                    case "6700":
                                    case "6884":
                                    case "6982":
                                    case "6987":
                                    case "6988":
                                    case "6A80":
                                    case "6A86":
                                    case "6A88":
                                    case "6D00":
                                    case "6E00":
                                        string = appContext.getString(2131951986) + ": " + string;
                                        break;
                                    default:
                                        if (needsDetails) {
                                            string = appContext.getString(2131951991) + " (" + string + ")";
                                        }
                                        break;
                                }
                                userMessage = new UserMessage(string, true, pinRelated);
                            }
                        } else {
                            String string = appContext.getString(2131951793, message);
                            userMessage = new UserMessage(string, true, false);
                        }
                    } catch (Exception parseError) {
                        // Any exception while building the text is reported through ErrorReporter
                        // with the raw message under the key message, and the user sees the
                        // generic formatted text instead.
                        ErrorReporter.report(parseError, "Error during error parsing", "CardUtils",
                                Z6.a_2.j0(new V7.h_2("message", message)));
                        String string = appContext.getString(2131951793, message);
                        userMessage = new UserMessage(string, true, false);
                    }
                } else {
                    String string = appContext.getString(2131951799);
                    userMessage = new UserMessage(string, true, false);
                }
                // The raw message is logged, and the protocol error is returned as the cause
                // whichever text was chosen.
                Log.e("IdCardEngine", "Error: " + message, protocolError);
                return new ExecutionResult(false, protocolError, userMessage, cardCommand);
            }
            // Remaining IdCardException types show their own message, or resource 2131951799 when
            // it has none.
            if (error instanceof IdCardException) {
                String message = error.getMessage();
                if (message == null) {
                    message = appContext.getString(2131951799);
                }
                UserMessage userMessage = new UserMessage(message, 6);
                return new ExecutionResult(false, error, userMessage, cardCommand);
            }
            // Any other Exception, such as IllegalArgumentException or ClassCastException, is not
            // turned into a result and leaves execute.
            throw error;
        }
    }

    /**
     * Runs one operation as a series of APDU exchanges driven by the session. initialize receives
     * the operation kind plus parameters and credentials passed through r8.n_2.m1. getAPDUC then
     * yields each command APDU, the tag's reply goes back through processAPDUR, and the loop ends
     * when getAPDUC returns null or an empty array. An IOException from transceive propagates, and
     * runCommands wraps it with the failing operation.
     */
    public final void sendCommand(IsoDep isoDep, IDCardInterface idCard, CardOperation operation) throws IOException {
        ProgressType init = ProgressType.INIT;
        String name = operation.name;
        postProgress(init, name, 0);
        byte[] parameters = r8.n_2.m1(operation.parameters);
        byte[] credentials = r8.n_2.m1(operation.credentials);
        idCard.initialize(operation.operation, parameters, credentials);
        // exchangeCount counts completed exchanges. With three APDUs, PROCESS events carry 1, 2
        // and 3 and DONE carries 3; an operation whose first getAPDUC is empty posts INIT and then
        // DONE with 0.
        int exchangeCount = 0;
        boolean finished = false;
        while (!finished) {
            byte[] apduc = idCard.getAPDUC();
            if (apduc != null && apduc.length != 0) {
                exchangeCount++;
                if (apduc.length < 100) {
                    X5.k_2.y0(apduc);
                } else {
                    Base64.encodeToString(apduc, 2);
                }
                byte[] response = isoDep.transceive(apduc);
                if (response.length < 100) {
                    X5.k_2.y0(response);
                } else {
                    Base64.encodeToString(response, 2);
                }
                idCard.processAPDUR(response);
                postProgress(ProgressType.PROCESS, name, exchangeCount);
                continue;
            }
            finished = true;
        }
        postProgress(ProgressType.DONE, name, exchangeCount);
    }

    public final void postProgress(ProgressType type, String name, int count) {
        // runCommands posts MACRO_INIT, MACRO_PROCESS and MACRO_DONE with the command type's name
        // and count 0. sendCommand posts INIT, PROCESS and DONE with the operation name and its
        // exchange count.
        commandChannel.f(new ProgressEvent(type, name, count));
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any Throwable, checked ones included, be thrown without a
        // throws clause. The RuntimeException return type lets call sites write throw
        // sneakyThrow(e), so the compiler treats that path as ending, but the method never
        // returns.
        throw (T) thrown;
    }
}
