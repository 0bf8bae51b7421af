/*
 * Wraps one of several receiver methods as a Kotlin Function1, with the kind chosen at
 * construction deciding both the receiver's type and the work invoke does. The constructor hands
 * the owner class, method name and JVM descriptor for that kind to the superclass, taken from
 * three static helpers that share one branch order. Key kinds pass a key value to handleInputKey.
 * That method updates the PIN in the matching view model's mutable state with a compare-and-set
 * loop and, once the PIN reaches its length limit, launches a follow-up job, after a PIN check for
 * kind 8. Other kinds start a certificate click job, read an asset, report a cache file's
 * modification time, or turn a raw KeyEvent into a text commit or an editing command.
 */
package app.pinentry;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import C.N0_2;
import C.P0_2;
import C.Q_2;
import C.a0_2;
import C.z0_2;

import app.addcard.pininput.AddCardPinInputUiState;
import app.addcard.pininput.PinInputDelayAction;
import app.auth.pin1.AuthPin1InputUiState;
import app.auth.pin1.PinInputDelay;
import app.certs.CertificateClickJob;
import app.inject.PinType;
import app.settings.pin.StorePinCompleteJob;
import app.settings.pin.StorePinUiState;
import app.shared.Helpers;
import app.signpin1.PinErrorResetJob;
import app.signpin1.SignPin1InputUiState;
import app.signpin2bio.SignPin2CompleteJob;
import app.signpin2bio.SignPin2InputUiState;
import app.util.AppHelpers;
import app.viewmodel.actions.ManageCardPinInputUiState;
import app.viewmodel.actions.PinStateUpdater;
import terminal.CrlManager;
import terminal.PkiConfigurator;

import by.peltelin.avid.android.avidreader.features.adding.pin.AddCardPinInputViewModel;
import by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputViewModel;
import by.peltelin.avid.android.avidreader.features.manage.pin.ManageCardPinInputViewModel;
import by.peltelin.avid.android.avidreader.features.settings.certs.SettingsCertificatesViewModel;
import by.peltelin.avid.android.avidreader.features.settings.pin.SettingsStorePinViewModel;
import by.peltelin.avid.android.avidreader.features.sign.pin1.SignPin1InputViewModel;
import by.peltelin.avid.android.avidreader.features.sign.pin2.SignPin2InputViewModel;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Map;

public final class ViewModelFunctionAdapter extends j8.g_2
        implements Function1 {
    /**
     * Fixed at construction; selects the branch taken in invoke, in handleInputKey and in the
     * three static helpers.
     */
    public final int kind;

    public ViewModelFunctionAdapter(int kind, Object receiver) {
        // The owner, name and descriptor come from static helpers because the kind field can't be
        // read until the superclass constructor has returned.
        super(1, receiver, ownerOf(kind), nameOf(kind), signatureOf(kind));
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // Kinds 1, 2, 3, 6, 7 and 8 share handleInputKey, 4 and 5 start a certificate click, 9 and
        // 10 read an asset, and default handles 11 and any other unlisted value.
        switch (this.kind) {
            case 0: {
                // Kind 0 handles a raw key event and returns whether it was consumed.
                KeyEvent event = ((j0.b_2) value).a;
                z0_2 keyInput = (z0_2) this.v;
                keyInput.getClass();
                E0.a_2 commitCommand;
                // Action 0 is KeyEvent.ACTION_DOWN, so only a key press carrying a printable
                // character can produce text; releases and control characters go to the command
                // branch below.
                if (event.getAction() == 0 && !Character.isISOControl(event.getUnicodeChar())) {
                    Q_2 deadKeyCombiner = keyInput.i;
                    deadKeyCombiner.getClass();
                    int unicodeChar = event.getUnicodeChar();
                    Integer codePoint;
                    // A set high bit marks a dead key whose accent is combined with the next character
                    if ((0x80000000 & unicodeChar) != 0) {
                        // The accent is stored without its high bit, and nothing is committed for
                        // this key.
                        deadKeyCombiner.a = unicodeChar & 0x7fffffff;
                        codePoint = null;
                    } else {
                        Integer pendingDeadKey = deadKeyCombiner.a;
                        if (pendingDeadKey != null) {
                            // The pending accent is cleared whichever way the combination turns
                            // out, so it applies to the one following key only.
                            deadKeyCombiner.a = null;
                            int deadChar = KeyCharacterMap.getDeadChar(pendingDeadKey, unicodeChar);
                            codePoint = deadChar;
                            // getDeadChar returns 0 when the accent and character have no combined
                            // form; the typed character is then used alone and the accent is
                            // dropped.
                            if (deadChar == 0) {
                                codePoint = null;
                            }
                            if (codePoint == null) {
                                codePoint = unicodeChar;
                            }
                        } else {
                            codePoint = unicodeChar;
                        }
                    }
                    if (codePoint != null) {
                        int intValue = codePoint;
                        // appendCodePoint writes a supplementary code point as a surrogate pair,
                        // so the text can hold two chars.
                        String text = new StringBuilder().appendCodePoint(intValue).toString();
                        commitCommand = new E0.a_2(text, 1);
                    } else {
                        commitCommand = null;
                    }
                } else {
                    commitCommand = null;
                }
                E.d0_2 selectionState = keyInput.f;
                boolean editable = keyInput.d;
                boolean consumed = false;
                if (commitCommand != null) {
                    // A text key on a field that isn't editable is left unconsumed, so false is
                    // returned.
                    if (editable) {
                        keyInput.a(AppHelpers.listOf(commitCommand));
                        selectionState.a = null;
                        consumed = true;
                    }
                } else if (a6.b_2.i(androidx.compose.ui.input.key.a_2.c(event), 2)) {
                    // Keys that produce no text are looked up in the key mapping; a command whose
                    // i flag is set runs only when the field is editable.
                    a0_2 command = keyInput.j.a(event);
                    if (command != null && (!command.i || editable)) {
                        j8.q_2 consumedRef = new j8.q_2();
                        // Starts as true and is handed to commandAction; whatever it holds after
                        // commandAction runs becomes the return value.
                        consumedRef.i = true;
                        b.c_2 commandAction = new b.c_2(command, keyInput, consumedRef, 8);
                        N0_2 layoutResult = keyInput.a.d();
                        E0.s_2 offsetMapping = keyInput.g;
                        E0.z_2 fieldValue = keyInput.c;
                        // The selection helper starts from the current field value, offset
                        // mapping, layout result and selection state, and commandAction applies
                        // the command to it.
                        E.h_2 selection = new E.T_2(fieldValue, offsetMapping, layoutResult, selectionState);
                        commandAction.invoke(selection);
                        // The change callback in k gets a copy of the old value with the new text
                        // and selection only when either differs, so a command that changes
                        // nothing triggers no update.
                        if (!y0.C_2.a(selection.f, fieldValue.b)
                                || !Intrinsics.areEqual(selection.g, fieldValue.a)) {
                            long newSelection = selection.f;
                            E0.z_2 newValue = E0.z_2.a(fieldValue, selection.g, newSelection, 4);
                            keyInput.k.invoke(newValue);
                        }
                        P0_2 fieldState = keyInput.h;
                        if (fieldState != null) {
                            // Set whenever a command runs, whether or not the value changed;
                            // skipped when no field state is held.
                            fieldState.f = true;
                        }
                        consumed = consumedRef.i;
                    }
                }
                // Boxed to Boolean, since invoke returns Object.
                return consumed;
            }
            case 1: {
                // The event's a_3 value is the key passed on; handleInputKey picks the view model
                // from kind.
                handleInputKey(((j0.a_2) value).a_3);
                return Unit.INSTANCE;
            }
            case 2: {
                handleInputKey(((j0.a_2) value).a_3);
                return Unit.INSTANCE;
            }
            case 3: {
                handleInputKey(((j0.a_2) value).a_3);
                return Unit.INSTANCE;
            }
            case 4: {
                String tag = (String) value;
                // Both inner branches start the same CertificateClickJob with the tag, in the
                // scope obtained from the view model.
                switch (this.kind) {
                    case 4: {
                        // Throws when the tag is null, before any job starts.
                        Intrinsics.checkNotNullParameter(tag, "p0");
                        SettingsCertificatesViewModel vm1 =
                                (SettingsCertificatesViewModel) this.v;
                        vm1.getClass();
                        Helpers.startCoroutine(androidx.lifecycle.Z_2.a0(vm1), null, 0,
                                new CertificateClickJob(vm1, tag, null), 3);
                        break;
                    }
                    default: {
                        Intrinsics.checkNotNullParameter(tag, "p0");
                        SettingsCertificatesViewModel vm =
                                (SettingsCertificatesViewModel) this.v;
                        vm.getClass();
                        Helpers.startCoroutine(androidx.lifecycle.Z_2.a0(vm), null, 0,
                                new CertificateClickJob(vm, tag, null), 3);
                        break;
                    }
                }
                return Unit.INSTANCE;
            }
            case 5: {
                String tag = (String) value;
                switch (this.kind) {
                    case 4: {
                        Intrinsics.checkNotNullParameter(tag, "p0");
                        SettingsCertificatesViewModel vm1 =
                                (SettingsCertificatesViewModel) this.v;
                        vm1.getClass();
                        Helpers.startCoroutine(androidx.lifecycle.Z_2.a0(vm1), null, 0,
                                new CertificateClickJob(vm1, tag, null), 3);
                        break;
                    }
                    default: {
                        Intrinsics.checkNotNullParameter(tag, "p0");
                        SettingsCertificatesViewModel vm =
                                (SettingsCertificatesViewModel) this.v;
                        vm.getClass();
                        Helpers.startCoroutine(androidx.lifecycle.Z_2.a0(vm), null, 0,
                                new CertificateClickJob(vm, tag, null), 3);
                        break;
                    }
                }
                return Unit.INSTANCE;
            }
            case 6: {
                handleInputKey(((j0.a_2) value).a_3);
                return Unit.INSTANCE;
            }
            case 7: {
                handleInputKey(((j0.a_2) value).a_3);
                return Unit.INSTANCE;
            }
            case 8: {
                handleInputKey(((j0.a_2) value).a_3);
                return Unit.INSTANCE;
            }
            case 9: {
                String name = (String) value;
                Intrinsics.checkNotNullParameter(name, "p0");
                // Returns whatever readAsset gives for the name; kinds 9 and 10 behave the same.
                return PkiConfigurator.readAsset(
                        (PkiConfigurator) this.v, name);
            }
            case 10: {
                String name = (String) value;
                Intrinsics.checkNotNullParameter(name, "p0");
                return PkiConfigurator.readAsset(
                        (PkiConfigurator) this.v, name);
            }
            default: {
                String name = (String) value;
                Intrinsics.checkNotNullParameter(name, "p0");
                CrlManager mgr = (CrlManager) this.v;
                Map map = CrlManager.crlUrls;
                mgr.getClass();
                // The name is resolved relative to cacheFile.
                File file = new File(mgr.cacheFile, name);
                // A missing file gives null rather than 0; for an existing file, File.lastModified
                // itself returns 0 if the time can't be read.
                return file.exists() ? Long.valueOf(file.lastModified()) : null;
            }
        }
    }

    // Applies a pressed key to the PIN held by the bound view model and starts its follow-up job once the PIN is complete
    public final void handleInputKey(long keyValue) {
        switch (this.kind) {
            case 1: {
                AddCardPinInputViewModel vm1 =
                        (AddCardPinInputViewModel) this.v;
                Object expected;
                AddCardPinInputUiState current;
                String newPin;
                // Retry loop: read the state, derive the new PIN with Z_2.b0 capped at 6, and
                // publish it only if the state is still the one read. If another update landed in
                // between, compareAndSet fails and the step repeats on the fresh value, so no
                // update is lost.
                do {
                    expected = expected = vm1.mutablePinState.getValue();
                    current = (AddCardPinInputUiState) expected;
                    newPin = androidx.lifecycle.Z_2.b0(
                            current.pinValue, keyValue, 6);
                } while (!vm1.mutablePinState.compareAndSet(expected,
                        new AddCardPinInputUiState(current.attemptsRemain, newPin,
                                current.showWrongPinCodeError)));
                // The length check reads the exposed state again rather than the value just
                // written, so it sees any update made after the loop.
                AddCardPinInputUiState state = (AddCardPinInputUiState) vm1.pinState.i.getValue();
                // Once the PIN holds six characters the follow-up job is launched; shorter PINs
                // only update the state.
                if (state.pinValue.length() == 6) {
                    Helpers.startCoroutine(androidx.lifecycle.Z_2.a0(vm1), null, 0,
                            new PinInputDelayAction(vm1, null), 3);
                }
                break;
            }
            case 2: {
                AuthPin1InputViewModel vm2 =
                        (AuthPin1InputViewModel) this.v;
                Object expected;
                AuthPin1InputUiState current;
                String newPin;
                do {
                    // Same compare-and-set retry as the add-card case, with a limit of 6.
                    expected = expected = vm2.mutablePinState.getValue();
                    current = (AuthPin1InputUiState) expected;
                    newPin = androidx.lifecycle.Z_2.b0(
                            current.pin1Value, keyValue, 6);
                } while (!vm2.mutablePinState.compareAndSet(expected,
                        AuthPin1InputUiState.copy(
                                current, newPin, false, 0, null, false, 30)));
                AuthPin1InputUiState state2 =
                        (AuthPin1InputUiState) vm2.pinState.i.getValue();
                // Six characters launch the PinInputDelay job.
                if (state2.pin1Value.length() == 6) {
                    Helpers.startCoroutine(androidx.lifecycle.Z_2.a0(vm2), null, 0,
                            new PinInputDelay(vm2, null), 3);
                }
                break;
            }
            case 3: {
                ManageCardPinInputViewModel vm3 =
                        (ManageCardPinInputViewModel) this.v;
                // The limit comes from the card's PIN info and is read once, before the loop, so a
                // change to it during retries is not picked up.
                int maxLen = ((ManageCardPinInputUiState) vm3.mutableState.getValue()).pinInfo.pinLength;
                Object expected;
                ManageCardPinInputUiState current;
                String newPin;
                do {
                    expected = expected = vm3.mutableState.getValue();
                    current = (ManageCardPinInputUiState) expected;
                    newPin = androidx.lifecycle.Z_2.b0(
                            current.pinValue, keyValue, maxLen);
                } while (!vm3.mutableState.compareAndSet(expected,
                        ManageCardPinInputUiState.copy(current, newPin, null, null, 0, 62)));
                ManageCardPinInputUiState state3 = (ManageCardPinInputUiState) vm3.uiState.i.getValue();
                // The PinStateUpdater job starts only when the length matches that card-specific
                // limit exactly.
                if (state3.pinValue.length() == maxLen) {
                    Helpers.startCoroutine(androidx.lifecycle.Z_2.a0(vm3), null, 0,
                            new PinStateUpdater(vm3, null), 3);
                }
                break;
            }
            case 6: {
                SettingsStorePinViewModel vm4 =
                        (SettingsStorePinViewModel) this.v;
                StorePinUiState cur = (StorePinUiState) vm4.state.i.getValue();
                // PIN1 allows 6 characters; any other pin type allows 7. The type is read from the
                // exposed state once, before the retry loop.
                int limit = cur.pinType == PinType.PIN1 ? 6 : 7;
                Object expected;
                StorePinUiState current;
                String newPin;
                do {
                    expected = expected = vm4.mutableState.getValue();
                    current = (StorePinUiState) expected;
                    newPin = androidx.lifecycle.Z_2.b0(
                            current.pinValue, keyValue, limit);
                } while (!vm4.mutableState.compareAndSet(expected,
                        StorePinUiState.copy(current, null, null, newPin, null, 11)));
                StorePinUiState st = (StorePinUiState) vm4.state.i.getValue();
                // For a PIN1 the job starts at 6 characters, for any other type at 7.
                if (st.pinValue.length() == limit) {
                    Helpers.startCoroutine(androidx.lifecycle.Z_2.a0(vm4), null, 0,
                            new StorePinCompleteJob(vm4, null), 3);
                }
                break;
            }
            case 7: {
                SignPin1InputViewModel vm5 =
                        (SignPin1InputViewModel) this.v;
                Object expected;
                SignPin1InputUiState current;
                String newPin;
                do {
                    // Compare-and-set retry with a 6-character cap.
                    expected = expected = vm5.mutablePinState.getValue();
                    current = (SignPin1InputUiState) expected;
                    newPin = androidx.lifecycle.Z_2.b0(
                            current.pinValue, keyValue, 6);
                } while (!vm5.mutablePinState.compareAndSet(expected,
                        SignPin1InputUiState.copy(
                                current, newPin, false, 0, false, 14)));
                SignPin1InputUiState state4 = (SignPin1InputUiState) vm5.pinState.i.getValue();
                // Six characters launch PinErrorResetJob.
                if (state4.pinValue.length() == 6) {
                    Helpers.startCoroutine(androidx.lifecycle.Z_2.a0(vm5), null, 0,
                            new PinErrorResetJob(vm5, null), 3);
                }
                break;
            }
            case 8: {
                SignPin2InputViewModel vm6 =
                        (SignPin2InputViewModel) this.v;
                Object expected;
                SignPin2InputUiState current;
                String newPin;
                do {
                    expected = expected = vm6.mutablePinState.getValue();
                    current = (SignPin2InputUiState) expected;
                    // The cap here is 7 characters.
                    newPin = androidx.lifecycle.Z_2.b0(
                            current.pinValue, keyValue, 7);
                } while (!vm6.mutablePinState.compareAndSet(expected,
                        new SignPin2InputUiState(current.attemptsRemain, newPin,
                                current.showWrongPinCodeError)));
                app.state.machine.I_2 ps = vm6.pinState;
                SignPin2InputUiState st = (SignPin2InputUiState) ps.i.getValue();
                // Once 7 characters are present, the PIN is verified directly against the view
                // model's session before any job starts.
                if (st.pinValue.length() == 7) {
                    String pin = ((SignPin2InputUiState) ps.i.getValue()).pinValue;
                    Object ok = vm6.pinVerifier.verifyPin(
                            pin, vm6.sessionId);
                    // Only a successful verification launches SignPin2CompleteJob.
                    if (!(ok instanceof Result.Failure)) {
                        Unit unit = (Unit) ok;
                        Helpers.startCoroutine(androidx.lifecycle.Z_2.a0(vm6), null, 0,
                                new SignPin2CompleteJob(vm6, null), 3);
                    }
                    // A failed verification rethrows its exception here, out of handleInputKey and
                    // invoke; on success this does nothing.
                    ResultKt.throwOnFailure(ok);
                }
                break;
            }
            // Kinds without a PIN view model do nothing here.
            default:
                break;
        }
    }

    /**
     * Owner class for the kind, handed to the superclass constructor. Kinds 4 and 5 share a class,
     * as do 9 and 10, and kind 0 or any unlisted value maps to z0_2.
     */
    private static Class<?> ownerOf(int kind) {
        switch (kind) {
            case 1:
                return AddCardPinInputViewModel.class;
            case 2:
                return AuthPin1InputViewModel.class;
            case 3:
                return ManageCardPinInputViewModel.class;
            case 4:
                return SettingsCertificatesViewModel.class;
            case 5:
                return SettingsCertificatesViewModel.class;
            case 6:
                return SettingsStorePinViewModel.class;
            case 7:
                return SignPin1InputViewModel.class;
            case 8:
                return SignPin2InputViewModel.class;
            case 9:
                return PkiConfigurator.class;
            case 10:
                return PkiConfigurator.class;
            case 11:
                return CrlManager.class;
            default:
                return z0_2.class;
        }
    }

    /**
     * Method name for the kind. Kinds 4 and 5 are tested before the 1 to 8 range, so kind 5 gives
     * handleClick while kind 6 gives handleInputKey; kind 0 or 12 falls through to process.
     */
    private static String nameOf(int kind) {
        if (kind == 4 || kind == 5) {
            return "handleClick";
        } else if (kind >= 1 && kind <= 8) {
            return "handleInputKey";
        } else if (kind == 9 || kind == 10) {
            return "readBinaryFromAsset";
        } else if (kind == 11) {
            return "getCacheLastModifyingTime";
        } else {
            return "process";
        }
    }

    /**
     * JVM descriptor matching nameOf, using the same branch order so each kind's name and
     * descriptor agree. (J)V takes a long and returns nothing, [B returns a byte array, and the
     * last form takes a KeyEvent and returns a boolean.
     */
    private static String signatureOf(int kind) {
        if (kind == 4 || kind == 5) {
            return "handleClick(Ljava/lang/String;)V";
        } else if (kind >= 1 && kind <= 8) {
            return "handleInputKey-YVgTNJs(J)V";
        } else if (kind == 9 || kind == 10) {
            return "readBinaryFromAsset(Ljava/lang/String;)[B";
        } else if (kind == 11) {
            return "getCacheLastModifyingTime(Ljava/lang/String;)Ljava/lang/Long;";
        } else {
            return "process-ZmokQxo(Landroid/view/KeyEvent;)Z";
        }
    }
}
