/*
 * Routes a one-argument callback to one of many behaviours, chosen by the integer kind, and casts
 * the captured object to whatever that kind needs. invoke is the single entry point. It handles
 * most kinds inline. Kinds 8, 12, 13, 16 and 17 go to buildGraph, kinds 2 and 5 go to
 * onCompletion, and kinds 9, 10, 14, 19, 20 and 21 go to onAuthenticated. Kind and captured object
 * are fixed at construction, so a mismatched pair only fails at the cast on the first call. The
 * helpers share no state beyond these two fields, and their effects land in the captured view
 * models, stores, activities and coroutine scopes.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Base64
import android.util.Log
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.node.a_2
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.navArgument
import app.activity.OneTimeCodeJob
import app.addcard.nav.AddCardNavArgs
import app.addcard.nav.AddCardNavigator
import app.addcard.nav.AddCardScreenContent
import app.analytics2.AnalyticsLogger
import app.auth.pin1bio.Pin1AuthJob
import app.biometric.BiometricResult
import app.cache.DiskCache
import app.card.CardData
import app.card.CardLoadListener
import app.card.SignDataSetter
import app.channel.ChannelSink
import app.channel.ProducerHandle
import app.compose.TrackedComposableLambda
import app.counter.IncrementShareCardJob
import app.crl.nav.CrlLoadNavigator
import app.crl.nav.CrlLoadScreenContent
import app.crypto.PinKeys
import app.download.DownloadUiState
import app.holder.AppLocator
import app.inject.PinRequest
import app.inject.PinType
import app.logs.LogItemData
import app.logs.SendLogsJob
import app.manage.navigation.ManageCardNavArgs
import app.manage.navigation.ManageCardNavigator
import app.manage.navigation.ManageCardScreenContent
import app.manage.savepin.ManageSavePinJob
import app.navgraph.NavGraphHelpers
import app.onetimecode.OneTimeCodeNavigator
import app.onetimecode.OneTimeCodeUiTask
import app.prefs.PrefsNames
import app.progress.ProgressUpdate
import app.result.ListResultCallback
import app.savepin.SavePinJob
import app.settings.nav.SettingsNavArgs
import app.settings.nav.SettingsNavigator
import app.settings.nav.SettingsScreenContent
import app.settings.pin.SettingsPinState
import app.settings.pin.SettingsSavePinJob
import app.sign.biometry.SignBiometricStep
import app.signpin2bio.PinSubmitCoroutine
import app.store.FileStore
import app.store.FinalState
import app.ui.ComposableContent
import app.ui.LayoutData
import app.ui.OnDisposeAction
import app.update.StartUpdateAction
import app.update.UpdateInfo
import app.update.UpdateOptions
import app.update.UpdatePrompter
import app.util.AppHelpers
import app.work.FutureJob
import by.peltelin.avid.android.avidreader.activity.MainActivity
import by.peltelin.avid.android.avidreader.app.BaseCtxUtils.DownloadException
import by.peltelin.avid.android.avidreader.features.adding.savepin.AddCardSavePinViewModel
import by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel
import by.peltelin.avid.android.avidreader.features.details.info.DetailsInfoViewModel
import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel
import by.peltelin.avid.android.avidreader.features.onetimecode.OneTimeCodeFragment
import by.peltelin.avid.android.avidreader.features.settings.logs.SettingsLogsViewModel
import by.peltelin.avid.android.avidreader.features.settings.pin.SettingsStorePinViewModel
import by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricViewModel
import by.peltelin.avid.android.avidreader.features.sign.pin2bio.SignPin2BiometricViewModel
import by.peltelin.avid.android.avidreader.intf.EventLogger
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * One-argument function object; [kind] selects the behaviour and [captured]
 * is the object that the selected branch works on.
 */
class SwitchLambda(
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Registers the composable destinations of one navigation graph, picked by kind; the else
     * branch serves kind 17, the settings graph. Each route declares query placeholders such as
     * {PIN_VALUE}, and navArgument names must spell those placeholders exactly, because arguments
     * are matched to the route by name. Argument lists are per route, so the same name can carry
     * different definitions on different routes.
     */
    fun buildGraph(builder: NavGraphBuilder) {
        val target = captured
        when (kind) {
            8 -> {
                // The names here must equal the two placeholders in the route below; the order of
                // the list does not matter because matching is by name.
                val list = listOf(
                    navArgument("WRONG_PIN", AddCardNavArgs.wrongPin),
                    navArgument("PIN_ATTEMPTS", AddCardNavArgs.pinAttempts)
                )
                // The add-card graph has five destinations, all built over this one navigator.
                val navigator = target as AddCardNavigator
                // Each destination gets its own content object over the shared navigator, built
                // with a different number, and a wrapper with its own constant key.
                val pinInput = AddCardScreenContent(navigator, 1)
                NavGraphHelpers.addComposable(
                    builder,
                    "PIN_INPUT_SCREEN?WRONG_PIN={WRONG_PIN}&PIN_ATTEMPTS={PIN_ATTEMPTS}",
                    list,
                    TrackedComposableLambda(-740041607, pinInput, true),
                    4
                )
                // PIN_VALUE here uses the pinValue definition, while the save-pin route reuses the
                // same name with savePinValue; the two routes do not share a definition.
                val list1 = listOf(navArgument("PIN_VALUE", AddCardNavArgs.pinValue))
                val cardInteract = AddCardScreenContent(navigator, 2)
                NavGraphHelpers.addComposable(
                    builder,
                    "CARD_INTERACT_SCREEN?PIN_VALUE={PIN_VALUE}",
                    list1,
                    TrackedComposableLambda(1089720994, cardInteract, true),
                    4
                )
                val list2 = listOf(navArgument("ERROR_TEXT", AddCardNavArgs.errorText))
                val error = AddCardScreenContent(navigator, 3)
                NavGraphHelpers.addComposable(
                    builder,
                    "ERROR_SCREEN?ERROR_TEXT={ERROR_TEXT}",
                    list2,
                    TrackedComposableLambda(338171841, error, true),
                    4
                )
                val list3 = listOf(navArgument("PIN_VALUE", AddCardNavArgs.savePinValue))
                val savePin = AddCardScreenContent(navigator, 4)
                NavGraphHelpers.addComposable(
                    builder,
                    "SAVE_PIN_SCREEN?PIN_VALUE={PIN_VALUE}",
                    list3,
                    TrackedComposableLambda(-413377312, savePin, true),
                    4
                )
                // The success route takes no arguments, so it passes an empty list instead of
                // null.
                val success = AddCardScreenContent(navigator, 0)
                NavGraphHelpers.addComposable(
                    builder,
                    "SUCCESS_SCREEN",
                    emptyList(),
                    TrackedComposableLambda(-1164926465, success, true),
                    4
                )
            }
            12 -> {
                // Both CRL destinations take no arguments and pass null as the argument list.
                val navigator = target as CrlLoadNavigator
                val crlLoad = CrlLoadScreenContent(navigator, 0)
                NavGraphHelpers.addComposable(
                    builder,
                    "CRL_LOAD_SCREEN",
                    null,
                    TrackedComposableLambda(1177242113, crlLoad, true),
                    6
                )
                val error = CrlLoadScreenContent(navigator, 1)
                NavGraphHelpers.addComposable(
                    builder,
                    "ERROR_SCREEN",
                    null,
                    TrackedComposableLambda(364928632, error, true),
                    6
                )
            }
            13 -> {
                // The manage-card graph registers the operation list first, then the error screen,
                // then the PIN input, card interaction and save-pin screens.
                val navigator = target as ManageCardNavigator
                val operationList = ManageCardScreenContent(navigator, 2)
                NavGraphHelpers.addComposable(
                    builder,
                    "OPERATION_LIST_SCREEN",
                    null,
                    TrackedComposableLambda(761126075, operationList, true),
                    6
                )
                val error = ManageCardScreenContent(navigator, 4)
                NavGraphHelpers.addComposable(
                    builder,
                    "ERROR_SCREEN?ERROR_TEXT={ERROR_TEXT}",
                    null,
                    TrackedComposableLambda(1349211940, error, true),
                    6
                )
                // Eight arguments for the PIN input route. The list order differs from the query
                // order in the route, which is harmless because matching is by name.
                val list = listOf(
                    navArgument("OPERATION", ManageCardNavArgs.operationArg),
                    navArgument("STEP", ManageCardNavArgs.stepArg),
                    navArgument("PIN1_NEW", ManageCardNavArgs.pin1NewArg),
                    navArgument("PIN1_OLD", ManageCardNavArgs.pin1OldArg),
                    navArgument("PIN2_NEW", ManageCardNavArgs.pin2NewArg),
                    navArgument("PIN2_OLD", ManageCardNavArgs.pin2OldArg),
                    navArgument("CAN", ManageCardNavArgs.canArg),
                    navArgument("PUK", ManageCardNavArgs.pukArg)
                )
                val pinInput = ManageCardScreenContent(navigator, 0)
                NavGraphHelpers.addComposable(
                    builder,
                    "PIN_INPUT_SCREEN?OPERATION={OPERATION}&STEP={STEP}&PIN1_OLD={PIN1_OLD}&PIN2_OLD={PIN2_OLD}&PIN1_NEW={PIN1_NEW}&PIN2_NEW={PIN2_NEW}&CAN={CAN}&PUK={PUK}",
                    list,
                    TrackedComposableLambda(2111093251, pinInput, true),
                    4
                )
                // The interaction route repeats the operation, PIN, CAN and PUK fields but not
                // STEP, and uses its own interact definitions, so editing a PIN-input definition
                // leaves this route unchanged.
                val list1 = listOf(
                    navArgument("OPERATION", ManageCardNavArgs.interactOperationArg),
                    navArgument("PIN1_NEW", ManageCardNavArgs.interactPin1NewArg),
                    navArgument("PIN1_OLD", ManageCardNavArgs.interactPin1OldArg),
                    navArgument("PIN2_NEW", ManageCardNavArgs.interactPin2NewArg),
                    navArgument("PIN2_OLD", ManageCardNavArgs.interactPin2OldArg),
                    navArgument("CAN", ManageCardNavArgs.interactCanArg),
                    navArgument("PUK", ManageCardNavArgs.interactPukArg)
                )
                val cardInteract = ManageCardScreenContent(navigator, 1)
                NavGraphHelpers.addComposable(
                    builder,
                    "CARD_INTERACT_SCREEN?OPERATION={OPERATION}&PIN1_OLD={PIN1_OLD}&PIN2_OLD={PIN2_OLD}&PIN1_NEW={PIN1_NEW}&PIN2_NEW={PIN2_NEW}&CAN={CAN}&PUK={PUK}",
                    list1,
                    TrackedComposableLambda(-1421992734, cardInteract, true),
                    4
                )
                // Save-pin carries both the value and which PIN it is, so one screen serves either
                // PIN.
                val list2 = listOf(
                    navArgument("PIN_VALUE", ManageCardNavArgs.savePinValueArg),
                    navArgument("PIN_TYPE", ManageCardNavArgs.savePinTypeArg)
                )
                val savePin = ManageCardScreenContent(navigator, 3)
                NavGraphHelpers.addComposable(
                    builder,
                    "SAVE_PIN_SCREEN?PIN_VALUE={PIN_VALUE}&PIN_TYPE={PIN_TYPE}",
                    list2,
                    TrackedComposableLambda(-660111423, savePin, true),
                    4
                )
            }
            16 -> {
                // The one-time-code graph has a single destination, MAIN_SCREEN.
                val main = ComposableContent(6, target as OneTimeCodeNavigator)
                NavGraphHelpers.addComposable(
                    builder,
                    "MAIN_SCREEN",
                    null,
                    TrackedComposableLambda(1096326231, main, true),
                    6
                )
            }
            else -> {
                // Settings graph: seven destinations, of which only PIN input and certificate info
                // take query arguments.
                val navigator = target as SettingsNavigator
                val main = SettingsScreenContent(navigator, 1)
                NavGraphHelpers.addComposable(
                    builder,
                    "MAIN_SCREEN",
                    null,
                    TrackedComposableLambda(-944627659, main, true),
                    6
                )
                val list = listOf(navArgument("PIN_TYPE", SettingsNavArgs.pinTypeArg))
                val pinInput = SettingsScreenContent(navigator, 2)
                NavGraphHelpers.addComposable(
                    builder,
                    "PIN_INPUT_SCREEN?PIN_TYPE={PIN_TYPE}",
                    list,
                    TrackedComposableLambda(830283998, pinInput, true),
                    4
                )
                val deleteCard = SettingsScreenContent(navigator, 3)
                NavGraphHelpers.addComposable(
                    builder,
                    "DELETE_CARD_SCREEN",
                    null,
                    TrackedComposableLambda(156217213, deleteCard, true),
                    6
                )
                val aboutProgram = SettingsScreenContent(navigator, 4)
                NavGraphHelpers.addComposable(
                    builder,
                    "ABOUT_PROGRAM_SCREEN",
                    null,
                    TrackedComposableLambda(-517849572, aboutProgram, true),
                    6
                )
                val certs = SettingsScreenContent(navigator, 5)
                NavGraphHelpers.addComposable(
                    builder,
                    "CERTS_SCREEN",
                    null,
                    TrackedComposableLambda(-1191916357, certs, true),
                    6
                )
                val crlUpdateConfig = SettingsScreenContent(navigator, 6)
                NavGraphHelpers.addComposable(
                    builder,
                    "CRL_UPDATE_CONFIG_SCREEN",
                    null,
                    TrackedComposableLambda(-1865983142, crlUpdateConfig, true),
                    6
                )
                val logs = SettingsScreenContent(navigator, 7)
                NavGraphHelpers.addComposable(
                    builder,
                    "LOGS_SCREEN",
                    null,
                    TrackedComposableLambda(1754917369, logs, true),
                    6
                )
                // CERT_NAME selects which certificate the info screen shows, so its placeholder
                // must match the name in this list.
                val list1 = listOf(navArgument("CERT_NAME", SettingsNavArgs.certNameArg))
                val certsInfo = SettingsScreenContent(navigator, 0)
                NavGraphHelpers.addComposable(
                    builder,
                    "CERTS_INFO_SCREEN?CERT_NAME={CERT_NAME}",
                    list1,
                    TrackedComposableLambda(1080850584, certsInfo, true),
                    4
                )
            }
        }
    }

    /**
     * Completion handler for kinds 2 and 5. It receives null on normal completion and the failure
     * otherwise.
     */
    fun onCompletion(error: Throwable?) {
        when (kind) {
            2 -> {
                // On failure the store first publishes a FinalState to its downstream, so
                // observers see the error, and then falls through to the cleanup that runs on
                // every outcome.
                if (error != null) {
                    (captured as FileStore).downstream.publish(FinalState(error))
                }
                val store = captured as FileStore
                // Removal is keyed by absolute path under the shared lock and runs whether or not
                // an error arrived. After it, the path no longer counts as active for another
                // store on the same file.
                synchronized(FileStore.activeFilesLock) {
                    FileStore.activeFiles.remove(store.file().absolutePath)
                }
            }
            else -> {
                // The fallback, kind 5, completes a future from the outcome of the work it was
                // tied to.
                val job = captured as FutureJob
                // Normal completion must mean the future is already done; require throws
                // IllegalArgumentException otherwise.
                if (error == null) {
                    require(job.future.isDone)
                } else if (error is CancellationException) {
                    // Cancellation is mirrored with cancel(true), so waiters see a cancelled
                    // future rather than an exception.
                    job.future.cancel(true)
                } else {
                    // Other failures are unwrapped one level. A RuntimeException wrapping an
                    // IOException sets the IOException, and an exception with no cause is set as
                    // it is.
                    job.future.setException(error.cause ?: error)
                }
            }
        }
    }

    /**
     * Runs after a successful biometric prompt for kinds 9, 10, 14, 19, 20 and the fallback 21.
     * Each branch first dismisses the model's prompt and then continues that screen's PIN flow.
     */
    fun onAuthenticated(result: BiometricResult) {
        var missing: String? = null
        val target = captured
        when (kind) {
            9 -> {
                // Kind 9 belongs to the add-card flow and always saves the value as PIN1.
                val model = target as AddCardSavePinViewModel
                model.biometricPrompt.dismiss()
                val request = PinRequest(PinType.PIN1, model.validatedEntity)
                // The save runs in viewModelScope, so it is cancelled if the view model is
                // cleared.
                AppHelpers.launch(model.viewModelScope, null, 0, SavePinJob(model, request, null), 3)
            }
            10 -> {
                val model = target as AuthPin1BiometricViewModel
                model.biometricPrompt.dismiss()
                // Decrypts the stored PIN1 ciphertext with the secret key fetched for "PIN1" and
                // the IV kept by the app. A null result from doFinal leaves pin1 null and takes
                // the logging branch below.
                val key = PinKeys.secretKey("PIN1")
                val bytes = PinKeys.decryptCipher(key, AppLocator.app().pin1Iv())
                    .doFinal(AppLocator.app().encryptedPin1())
                val pin1: String? = if (bytes != null) {
                    String(bytes, Charsets.UTF_8)
                } else {
                    null
                }
                // The session id is read once and used for session binding, certificate loading
                // and error reports.
                val sessionId = model.sessionId
                if (pin1 != null) {
                    // A failure to attach PIN1 to the session is only logged; certificates are
                    // still loaded and the auth job is still launched.
                    val cause = model.setPin1ToSession.execute(pin1, sessionId, null, true).exceptionOrNull()
                    if (cause != null) {
                        AnalyticsLogger.logError(
                            cause,
                            "Failed to set pin1 to auth session",
                            "AuthPin1BiometricViewModel.processSuccessFingerprint",
                            mapOf("sessionId" to sessionId)
                        )
                    }
                    model.loadCerts.run(sessionId, true)
                    // This job runs in a new Main-dispatcher scope rather than viewModelScope, so
                    // it is not tied to the view model's lifetime.
                    AppHelpers.launch(
                        CoroutineScope(Dispatchers.Main),
                        null,
                        0,
                        Pin1AuthJob(model, pin1, null),
                        3
                    )
                } else {
                    // Without a decrypted PIN1 nothing is loaded and no job starts; only an error
                    // is reported, with the session id attached.
                    AnalyticsLogger.logError(
                        NullPointerException("PIN1 is null"),
                        "PIN1 is null",
                        "AuthPin1BiometricViewModel.processSuccessFingerprint()",
                        mapOf("sessionId" to sessionId)
                    )
                }
            }
            14 -> {
                val model = target as ManageCardSavePinViewModel
                model.biometricPrompt.dismiss()
                // Kind 14 saves whichever PIN type and value the manage-card model currently
                // holds.
                val request = PinRequest(model.pinType, model.pinValue)
                AppHelpers.launch(model.viewModelScope, null, 0, ManageSavePinJob(model, request, null), 3)
            }
            19 -> {
                val model = target as SettingsStorePinViewModel
                model.biometricPrompt.dismiss()
                val uiState = model.uiState
                // Kind 19 takes type and value from the current UI state; the cast requires the
                // state to be a SettingsPinState at this point.
                val request = PinRequest(
                    (uiState.value as SettingsPinState).pinType,
                    (uiState.value as SettingsPinState).pinValue
                )
                AppHelpers.launch(model.viewModelScope, null, 0, SettingsSavePinJob(model, request, null), 3)
            }
            20 -> {
                // Kind 20 recovers up to two PINs for signing and then moves the model to a step
                // that depends on which PINs it has.
                val model = target as SignBiometricViewModel
                model.biometricPrompt.dismiss()
                // Each PIN is decrypted only if the user chose it and ciphertext exists. Otherwise
                // the model's try field keeps its earlier value, and that value then drives the
                // branch choice below.
                if (model.enteredPin1) {
                    if (AppLocator.app().encryptedPin1().isNotEmpty()) {
                        val bytes = PinKeys.decryptCipher(PinKeys.secretKey("PIN1"), AppLocator.app().pin1Iv())
                            .doFinal(AppLocator.app().encryptedPin1())
                        model.tryBiometricPin = if (bytes != null) String(bytes, Charsets.UTF_8) else null
                    }
                }
                if (model.enteredPin2) {
                    if (AppLocator.app().encryptedPin2().isNotEmpty()) {
                        val pin2Key = PinKeys.secretKey("PIN2")
                        val context: Context = AppLocator.app()
                        // Unlike PIN1, the PIN2 IV is read from the default shared preferences as
                        // Base64 under the key enc_pin2_iv.
                        val ivBytes = Base64.decode(
                            context.getSharedPreferences(PrefsNames.defaultName(context), 0)
                                .getString("enc_pin2_iv", ""),
                            0
                        )
                        val bytes = PinKeys.decryptCipher(pin2Key, ivBytes).doFinal(AppLocator.app().encryptedPin2())
                        model.tryBiometricPin2 = if (bytes != null) String(bytes, Charsets.UTF_8) else missing
                    }
                }
                val loadCerts = model.loadCerts
                val sessionId = model.sessionId
                // Certificates are loaded before any PIN is set, whichever PINs were recovered.
                loadCerts.run(sessionId, true)
                val pin1 = model.tryBiometricPin
                val signData = model.signData
                val setRalreRen = model.setRalreRen
                // Four outcomes: both PINs are set and the step is 2; PIN1 alone gives 3; PIN2
                // alone gives 4; neither gives 5. Example: PIN1 chosen, PIN2 ciphertext empty and
                // no earlier PIN2 means only PIN1 is set and the step is 3.
                if (pin1 != null && model.tryBiometricPin2 != null) {
                    SignDataSetter.setPin1(signData, pin1, sessionId, false, 12)
                    setRalreRen.setPin2(model.tryBiometricPin2, sessionId)
                    model.updateState(SignBiometricStep(model, 2))
                } else if (pin1 != null && model.tryBiometricPin2 == null) {
                    SignDataSetter.setPin1(signData, pin1, sessionId, false, 12)
                    model.updateState(SignBiometricStep(model, 3))
                } else {
                    if (pin1 == null) {
                        val pin2 = model.tryBiometricPin2
                        if (pin2 != null) {
                            setRalreRen.setPin2(pin2, sessionId)
                            model.updateState(SignBiometricStep(model, 4))
                            // Returning here skips the step-5 update that otherwise follows.
                            return
                        }
                    }
                    model.updateState(SignBiometricStep(model, 5))
                }
            }
            else -> {
                // The fallback, kind 21, submits through PinSubmitCoroutine in viewModelScope.
                val model = target as SignPin2BiometricViewModel
                model.biometricPrompt.dismiss()
                AppHelpers.launch(model.viewModelScope, null, 0, PinSubmitCoroutine(model, null), 3)
            }
        }
    }

    /**
     * Side-effect kinds return Unit. Kinds 3, 4, 11, 24, 27, 28 and the fallback return a value
     * the caller uses.
     */
    override fun invoke(o: Any?): Any? {
        val target = captured
        return when (kind) {
            1 -> {
                // Kind 1 hands the LayoutData straight to the captured object.
                val data = o as LayoutData
                (target as a_2).S(data)
                Unit
            }
            2 -> {
                // Kinds 2 and 5 share onCompletion, which splits them again by kind.
                onCompletion(o as Throwable?)
                Unit
            }
            3 -> {
                val bundle = o as Bundle
                val context = target as Context
                // Rebuilds a NavHostController from a saved Bundle. Both navigators are added
                // before restoreState because the restored back stack refers to destinations of
                // those navigator types.
                val controller: NavController = NavHostController(context)
                controller.navigatorProvider.addNavigator(ComposeNavigator())
                controller.navigatorProvider.addNavigator(DialogNavigator())
                controller.restoreState(bundle)
                controller
            }
            4 -> {
                o as DisposableEffectScope
                val controller: NavController = target as NavHostController
                // The controller handles back presses while the effect is active; the returned
                // OnDisposeAction is what the effect scope runs on disposal.
                controller.enableOnBackPressed(true)
                OnDisposeAction(6, controller)
            }
            5 -> {
                onCompletion(o as Throwable?)
                Unit
            }
            6 -> {
                val locale = o as Locale
                val activity = target as MainActivity
                // Sharing needs a complete card; otherwise a message dialog is shown instead.
                val card = activity.appDialogManager.cardHolder().currentState().card
                if (card != null && card.isComplete()) {
                    // The app resources switch to the requested locale only long enough to format
                    // the share text and are then restored to previousLocale, so the rest of the
                    // UI keeps its language.
                    val configuration = activity.resources.configuration
                    val previousLocale = configuration.locale
                    val localized = Configuration(configuration)
                    localized.setLocale(locale)
                    activity.resources.updateConfiguration(localized, activity.resources.displayMetrics)
                    val document = card.document()
                    val typeCode: String? = if (document != null) {
                        document.typeCode
                    } else {
                        null
                    }
                    // The document type code picks one of three string templates; any other code,
                    // or no document, uses a fourth.
                    val templateId = when (typeCode) {
                        "ID" -> 2131952558
                        "IF" -> 2131952559
                        "IX" -> 2131952560
                        else -> 2131952557
                    }
                    // Locale equality includes country and variant, so only the bare be, ru and en
                    // locales match. Any other, such as be with a country, gets the English name.
                    val name = when {
                        locale == Locale("be") -> card.nameBe
                        locale == Locale("ru") -> card.nameRu
                        locale == Locale("en") -> card.nameEn
                        else -> card.nameEn
                    }
                    // Six template arguments, in order: name, personal number, document number,
                    // issue date, expiry date, issuer. Parts the card lacks stay null in the
                    // array.
                    val formatArgs = arrayOfNulls<Any>(6)
                    formatArgs[0] = name
                    formatArgs[1] = card.personalNumber
                    val numberDocument = card.document()
                    formatArgs[2] = numberDocument?.number
                    val issueDocument = card.document()
                    val issueDate: String?
                    if (issueDocument != null) {
                        var text = issueDocument.issueDate
                        // Dates arrive as yyyyMMdd; for example, 20210315 formats as 15 March 2021
                        // in an English locale. If parsing fails, the raw text is used unchanged.
                        val date = try { SimpleDateFormat("yyyyMMdd").parse(text) } catch (e: ParseException) { null }
                        if (date != null) {
                            text = SimpleDateFormat("dd MMMM yyyy", locale).format(date)
                        }
                        issueDate = text
                    } else {
                        issueDate = null
                    }
                    formatArgs[3] = issueDate
                    val expiryDocument = card.document()
                    val expiryDate: String?
                    if (expiryDocument != null) {
                        var text = expiryDocument.expiryDate
                        val date = try { SimpleDateFormat("yyyyMMdd").parse(text) } catch (e: ParseException) { null }
                        if (date != null) {
                            text = SimpleDateFormat("dd MMMM yyyy", locale).format(date)
                        }
                        expiryDate = text
                    } else {
                        expiryDate = null
                    }
                    formatArgs[4] = expiryDate
                    val issuerDocument = card.document()
                    formatArgs[5] = issuerDocument?.issuer
                    // Formatted while the temporary locale is active, so the template and the
                    // month names come out in the chosen language.
                    val shareText = activity.getString(templateId, *formatArgs)
                    // Restores the locale captured before the switch, so the next screen renders
                    // as before.
                    val restored = Configuration(configuration)
                    restored.setLocale(previousLocale)
                    activity.resources.updateConfiguration(restored, activity.resources.displayMetrics)
                    // A plain-text SEND intent wrapped in a chooser lets the user pick the target
                    // app.
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND"
                    intent.putExtra("android.intent.extra.TEXT", shareText)
                    intent.type = "text/plain"
                    activity.startActivity(Intent.createChooser(intent, null))
                    // The share counter is incremented on its own dispatcher after the chooser
                    // starts, in a fresh scope that is not tied to the activity.
                    val counter = activity.incrementShareCardCounter
                    AppHelpers.launch(
                        CoroutineScope(counter.dispatcher),
                        null,
                        0,
                        IncrementShareCardJob(counter, null),
                        3
                    )
                } else {
                    val dialogs = activity.appDialogManager
                    val view = MainActivity.contentRoot(activity)
                    // Shown when no card is loaded or the card is incomplete; nothing is shared
                    // and the counter is not touched.
                    val message = activity.getString(2131952555)
                    dialogs.showMessage(view, message, null, true, activity.getString(2131952554))
                }
                Unit
            }
            7 -> {
                // Any Number is narrowed to Float, for example a Double 0.75 becomes 0.75f, and is
                // wrapped in a ProgressUpdate for the producer's channel.
                val floatValue = (o as Number).toFloat()
                val producer = target as ProducerHandle
                val update = ProgressUpdate(floatValue)
                (producer as ChannelSink).offer(update)
                Unit
            }
            8 -> {
                // Kinds 8, 12, 13, 16 and 17 reach buildGraph, which picks the graph by the same
                // kind.
                buildGraph(o as NavGraphBuilder)
                Unit
            }
            9 -> {
                // The biometric kinds all funnel into onAuthenticated, where the kind picks the
                // view model type.
                onAuthenticated(o as BiometricResult)
                Unit
            }
            10 -> {
                onAuthenticated(o as BiometricResult)
                Unit
            }
            11 -> {
                // Null input yields the view model's default value. Other input is uppercased with
                // Locale.ROOT so the result does not change with the device language.
                val value = o as String?
                if (value != null) {
                    value.uppercase(Locale.ROOT)
                } else {
                    (target as DetailsInfoViewModel).defaultValue
                }
            }
            12 -> {
                buildGraph(o as NavGraphBuilder)
                Unit
            }
            13 -> {
                buildGraph(o as NavGraphBuilder)
                Unit
            }
            14 -> {
                onAuthenticated(o as BiometricResult)
                Unit
            }
            15 -> {
                // A received code first schedules a UI task on the activity's main thread if the
                // fragment is attached. OneTimeCodeJob then runs in the activity's lifecycleScope,
                // tagged OTC, so it is cancelled when the activity is destroyed.
                val code = o as String
                val fragment = target as OneTimeCodeFragment
                val activity: Activity? = fragment.activity
                activity?.runOnUiThread(OneTimeCodeUiTask(fragment, 1))
                val mainActivity = fragment.activity as MainActivity
                AppHelpers.launch(
                    mainActivity.lifecycleScope,
                    null,
                    0,
                    OneTimeCodeJob(code, "OTC", mainActivity, null),
                    3
                )
                Unit
            }
            16 -> {
                buildGraph(o as NavGraphBuilder)
                Unit
            }
            17 -> {
                buildGraph(o as NavGraphBuilder)
                Unit
            }
            18 -> {
                val item = o as LogItemData
                val model = target as SettingsLogsViewModel
                // Each log item tapped starts its own send job in viewModelScope; repeated taps
                // start separate jobs.
                AppHelpers.launch(model.viewModelScope, null, 0, SendLogsJob(item, model, null), 3)
                Unit
            }
            19 -> {
                onAuthenticated(o as BiometricResult)
                Unit
            }
            20 -> {
                onAuthenticated(o as BiometricResult)
                Unit
            }
            21 -> {
                onAuthenticated(o as BiometricResult)
                Unit
            }
            22 -> {
                // The card data itself is not used; every load logs the same idcard_load event
                // with a fixed item id and name.
                o as CardData
                val host = (target as CardLoadListener).owner.activity
                val logger = host as EventLogger
                val activity = logger as MainActivity
                val bundle = Bundle()
                bundle.putString("item_id", "A0002")
                bundle.putString("item_name", "ID_Card")
                val analytics = activity.firebaseAnalytics
                analytics.logEvent("idcard_load", bundle)
                Log.i("MainActivity", "FirebaseAnalytics: log idcard_load")
                Unit
            }
            23 -> {
                // Forwards the list unchanged to the captured callback.
                val list = o as List<*>
                (target as ListResultCallback).onResult(list)
                Unit
            }
            24 -> {
                val state = o as DownloadUiState
                // Returns a copy of the download state that carries the captured
                // DownloadException; which fields change is governed by copyWith's flag argument.
                DownloadUiState.copyWith(state, false, null, target as DownloadException, null, 43)
            }
            25 -> {
                val info = o as UpdateInfo
                // Prompts only when availability equals 2 and staleness is at least 2 days. Null
                // staleness counts as -1 and never prompts. Example: 1 day gives nothing; 3 days
                // with an intent for option type 0 gives the dialog.
                if (info.availability == 2) {
                    val stalenessDays = info.stalenessDays
                    if ((stalenessDays ?: -1).toInt() >= 2 && info.intentFor(UpdateOptions.ofType(0)) != null) {
                        val prompter = target as UpdatePrompter
                        val dialogs = prompter.dialogHelper
                        val host = dialogs.activity
                        val title = host.getString(2131952326)
                        val message = dialogs.activity.getString(2131952430)
                        // Confirming runs StartUpdateAction with this same UpdateInfo; declining
                        // does nothing here.
                        dialogs.showConfirm(host, title, message, StartUpdateAction(prompter, info))
                    }
                }
                Unit
            }
            26 -> {
                // A journal IOException only marks the cache; the exception is not rethrown.
                o as IOException
                (target as DiskCache).hasJournalErrors = true
                Unit
            }
            // Renders one element for a collection's toString; the identity check stops infinite
            // recursion when a collection contains itself.
            27 -> if (o === (target as AbstractCollection<*>)) "(this Collection)" else o.toString()
            28 -> {
                // Renders one map entry as key=value and replaces a key or value that is the map
                // itself with (this Map) to avoid recursion. For example, an entry a to 1 gives
                // a=1.
                val entry = o as Map.Entry<*, *>
                val map = target as AbstractMap<*, *>
                val builder = StringBuilder()
                val key = entry.key
                val withKey = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                withKey.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            else -> {
                // The fallback indexes the groups of a regex match; a group that did not take part
                // in the match yields null.
                val index = (o as Number).toInt()
                (target as MatchGroupCollection)[index]
            }
        }
    }
}
