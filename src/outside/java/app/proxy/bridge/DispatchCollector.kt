/*
 * Routes values from many unrelated flows to the object that owns each one, using a single
 * collector class switched on kind. emit casts the incoming value to the type that kind expects,
 * then either handles it inline or forwards it to updateProgress, onInteraction or processItems,
 * which switch on kind again to choose how to cast target. kind and target must agree: a
 * mismatched pair fails with ClassCastException on the first emission. Most branches write a copy
 * into a view model's uiState through update; others forward events to a sink, overwrite a shared
 * holder, or load CRL data into the proxy engine.
 */
package app.proxy.bridge

import addcard.AddCardInteractionState
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.lifecycleScope
import authcard.AuthCardInteractionState
import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractViewModel
import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractViewModel
import by.peltelin.avid.android.avidreader.features.emulation.emu.CardEmulationViewModel
import by.peltelin.avid.android.avidreader.features.firstlaunch.crlload.FirstLaunchCrlLoadViewModel
import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel
import by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlViewModel
import by.peltelin.avid.android.avidreader.features.settings.info.SettingsCertInfoViewModel
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel
import by.peltelin.avid.android.avidreader.ui.StartFragment
import card.CardEvent
import card.CardInteraction
import card.CardSession
import cardreader.CardReader
import crl.CrlEntry
import crl.CrlInfo
import crl.DefaultCertsProvider
import emulationstate.EmulationStatus
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import managecard.ManageCardInteractionState
import app.proxy.ProxyHolder
import proxy.ProxyStatus
import proxystatus.ConnectionStatus
import report.ErrorReporter
import signcard.SignCardInteractionState
import startevent.StartEvent
import startui.StartEventHandler
import sync.SyncState
import sync.SyncStateHolder

// kind selects which of the combined collectors runs; target is the object it updates.
class DispatchCollector(val kind: Int, val target: Any?) : FlowCollector<Any?> {
    /**
     * Any kind outside 0 to 13 falls to the last branch, which treats the value as a SyncState.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kinds 0 and 3 share updateProgress; the value may be any Number and is converted to
            // Float here.
            0 -> updateProgress((value as Number).toFloat())
            // Kinds 1, 2, 5 and 8 all go through onInteraction, which picks the view model by kind
            // and ignores a null interaction.
            1 -> onInteraction(value as CardInteraction?)
            2 -> onInteraction(value as CardInteraction?)
            3 -> updateProgress((value as Number).toFloat())
            4 -> {
                val vm = target as FirstLaunchCrlLoadViewModel
                // This progress is truncated to an Int, unlike the float progress of kinds 0 and
                // 3, so 42.7 becomes 42 and 0.9 becomes 0.
                val progress = (value as Number).toInt()
                vm.uiState.update { it.copy(progress = progress) }
            }
            5 -> onInteraction(value as CardInteraction?)
            6 -> {
                val s = value as ProxyStatus
                Log.d("ProxyControlViewModel", "!!! status: $s")
                val vm = target as ProxyControlViewModel
                // Status is mapped by enum position rather than by name, so reordering the
                // ProxyStatus constants changes the result: positions 0, 2 and 6 mean not
                // connected, 1, 3 and 5 in progress, 4 connected, 7 and 8 error, and any other
                // position throws.
                val ps = when (s.ordinal) {
                    0, 2, 6 -> ConnectionStatus.NOT_CONNECTED
                    1, 3, 5 -> ConnectionStatus.PROGRESS
                    4 -> ConnectionStatus.CONNECTED
                    7, 8 -> ConnectionStatus.ERROR
                    else -> throw NoWhenBranchMatchedException()
                }
                vm.uiState.update { it.copy(proxyStatus = ps) }
                // A pending URL is opened only on the STARTED or STOPPED status; every other
                // status just updates the UI.
                if (s == ProxyStatus.STARTED || s == ProxyStatus.STOPPED) {
                    val kk = vm.pendingUrl
                    if (kk != null) {
                        val d = vm.urlLauncher
                        val uri = Uri.parse(kk)
                        if (uri != null) {
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            // Android requires NEW_TASK to start an activity from a context that
                            // is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            d.context.startActivity(intent)
                        }
                    }
                }
            }
            // Kinds 7, 11 and 12 share processItems, which casts each list item to CrlEntry where
            // it needs one.
            7 -> processItems(value as List<*>)
            8 -> onInteraction(value as CardInteraction?)
            9 -> {
                val event = value as CardEvent
                // Kind 9 reaches the CardSession case here; the identical block for kind 10
                // reaches the CardReader case instead.
                when (kind) {
                    9 -> (target as CardSession).eventSink.send(event)
                    else -> (target as CardReader).eventSink.send(event)
                }
            }
            10 -> {
                val event = value as CardEvent
                when (kind) {
                    9 -> (target as CardSession).eventSink.send(event)
                    else -> (target as CardReader).eventSink.send(event)
                }
            }
            11 -> processItems(value as List<*>)
            12 -> processItems(value as List<*>)
            13 -> {
                val event = value as StartEvent
                val fragment = target as StartFragment
                // viewLifecycleOwner throws when the fragment has no view, so events that arrive
                // before the view exists or after it is destroyed are dropped.
                if (fragment.view != null) {
                    // The handler runs on the main dispatcher inside the view lifecycle scope, so
                    // it is cancelled when the view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main, block = StartEventHandler(event, fragment))
                }
            }
            else -> {
                val evt = value as SyncState
                val st = target as SyncStateHolder
                // Only the latest state is kept; each emission overwrites the previous one.
                st.current.set(evt)
            }
        }
    }

    /**
     * Kind 0 writes the raw value to the holder's scale; any other kind, which from emit is 3,
     * drives the emulation view model.
     */
    fun updateProgress(f: Float) {
        when (kind) {
            0 -> {
                val holder = target as ProgressHolder
                holder.scale.setFloatValue(f)
            }
            else -> {
                val es = target as CardEmulationViewModel
                // Values below 1 only move the bar, while 1 or more marks success and pins
                // progress at 1: 0.4 stays in progress, and 1.2 becomes SUCCESS with 1.0.
                if (f < 1.0f) {
                    es.uiState.update { it.copy(progress = f) }
                } else {
                    es.uiState.update { it.copy(status = EmulationStatus.SUCCESS, progress = 1.0f) }
                }
            }
        }
    }

    /**
     * Kinds 1, 2 and 5 select the add, auth and manage view models, and any other kind, which from
     * emit is 8, is taken as the sign view model. Each branch clears the error and caps progress
     * at 1, so 1.3 shows as 1.0; a null interaction leaves the state untouched.
     */
    fun onInteraction(interaction: CardInteraction?) {
        when (kind) {
            1 -> if (interaction != null) {
                val vm1 = target as AddCardCardInteractViewModel
                vm1.uiState.update { it.copy(cardInteractionState = AddCardInteractionState.INTERACTION, progress = minOf(interaction.progress, 1.0f), error = null) }
            }
            2 -> if (interaction != null) {
                val vm2 = target as AuthCardInteractViewModel
                vm2.uiState.update { it.copy(cardInteractionState = AuthCardInteractionState.INTERACTION, progress = minOf(interaction.progress, 1.0f), error = null) }
            }
            5 -> if (interaction != null) {
                val vm3 = target as ManageCardInteractViewModel
                vm3.uiState.update { it.copy(cardInteractionState = ManageCardInteractionState.INTERACTION, progress = minOf(interaction.progress, 1.0f), error = null) }
            }
            else -> if (interaction != null) {
                val vm4 = target as SignCardInteractViewModel
                vm4.uiState.update { it.copy(cardInteractionState = SignCardInteractionState.INTERACTION, progress = minOf(interaction.progress, 1.0f), error = null) }
            }
        }
    }

    suspend fun processItems(arr: List<*>) {
        when (kind) {
            7 -> {
                val vm = target as SettingsCertInfoViewModel
                // Only the entry whose name matches the selected CRL matters; if none matches, the
                // method returns and the UI is left unchanged.
                val list = arr.filter { (it as CrlEntry).name == vm.selectedCrlName }
                val dataItem = (list.firstOrNull() as CrlEntry?) ?: return
                val isValid = vm.crlRepository.loadStatus(dataItem)
                // A missing or non-positive update time gives a null date string; otherwise the
                // value is read as epoch milliseconds and formatted in the default time zone.
                val dateStr = dataItem.updateTime?.toLong()?.takeIf { it > 0 }?.let { v ->
                    val date = Date(v)
                    SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(date)
                }
                val errStr = dataItem.error?.message
                val cmn = dataItem.meta
                val st = CrlInfo(
                    dataItem.name,
                    isValid,
                    cmn.serialNumber,
                    cmn.serialNumberText,
                    dateStr,
                    errStr
                )
                val h = vm.uiState
                h.update { it.copy(dbData = st) }
            }
            11 -> {
                val q = target as ProxyHolder
                // Excluded names are dropped first, then entries still loading or carrying an
                // error, so only finished, successful CRLs reach the engine.
                val r = arr.filter { (it as CrlEntry).name !in q.excludedCrlNames }
                val s = r.filter { !(it as CrlEntry).isLoading && it.error == null }
                s.forEach { crl ->
                    val m = crl as CrlEntry
                    // This cast fails if certsProvider is any implementation other than
                    // DefaultCertsProvider.
                    val str = (q.certsProvider as DefaultCertsProvider).crlManager.loadCrl(m.name)
                    val u = m.name
                    // An empty CRL string is reported instead of being passed to the engine;
                    // non-empty text goes in as UTF-8 bytes.
                    if (str.isNotEmpty()) {
                        Log.w("ProxyHolder", "ADD CRL: $u")
                        q.proxyEngine.addCrl(str.toByteArray(Charsets.UTF_8), null)
                    } else {
                        ErrorReporter.report(Exception("Trying to add empty CRL!  - $u"), "Trying to add empty CRL!", "ProxyHolder, init(), certsProvider.getCRLsStatusFlow()", mapOf("crlStatus" to u))
                    }
                }
            }
            else -> {
                // The remaining kinds, which from emit is 12, replace the provider's stored
                // statuses with the whole list.
                val dispatcher = target as DefaultCertsProvider
                dispatcher.crlStatuses.set(arr)
            }
        }
    }
}
