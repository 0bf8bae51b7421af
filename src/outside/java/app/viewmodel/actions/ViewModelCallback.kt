/*
 * Packs many view-model actions into one no-argument callable, choosing the action by an integer
 * kind and casting the receiver to the type that kind expects. A wrong receiver type for a kind
 * throws ClassCastException. Kinds 0 through 28 run a side-effecting action and return Unit. Any
 * other kind treats the receiver as a PkiConfigurator and returns a Boolean saying whether this
 * app's package runs in a foreground process. Kind and receiver are fixed at construction, so
 * every invoke repeats the same action.
 */
package app.viewmodel.actions

import app.analytics2.AnalyticsLogger
import android.app.ActivityManager
import android.content.Context
import androidx.lifecycle.viewModelScope
import download.PartialFileDownloader
import kotlinx.coroutines.launch
import terminal.PkiConfigurator
import by.peltelin.avid.android.avidreader.features.manage.pin.ManageCardPinInputViewModel
import by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainViewModel
import by.peltelin.avid.android.avidreader.features.proxy.control.ProxyControlViewModel
import by.peltelin.avid.android.avidreader.features.settings.about.SettingsAboutProgramViewModel
import by.peltelin.avid.android.avidreader.features.settings.certs.SettingsCertificatesViewModel
import by.peltelin.avid.android.avidreader.features.settings.delete.SettingsCardDeleteViewModel
import by.peltelin.avid.android.avidreader.features.settings.info.SettingsCertInfoViewModel
import by.peltelin.avid.android.avidreader.features.settings.logs.SettingsLogsViewModel
import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel
import by.peltelin.avid.android.avidreader.features.settings.pin.SettingsStorePinViewModel
import by.peltelin.avid.android.avidreader.features.settings.updating.SettingsCrlUpdatingConfigViewModel
import by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricViewModel
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractViewModel
import by.peltelin.avid.android.avidreader.features.sign.error.SignErrorViewModel
import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel
import by.peltelin.avid.android.avidreader.features.sign.info.file.SigningFileViewModel
import by.peltelin.avid.android.avidreader.features.sign.pin1.SignPin1InputViewModel
import by.peltelin.avid.android.avidreader.features.sign.pin2.SignPin2InputViewModel
import by.peltelin.avid.android.avidreader.features.sign.pin2bio.SignPin2BiometricViewModel
import by.peltelin.avid.android.avidreader.features.sign.preloader.SignPreloaderViewModel

internal class ViewModelCallback(
    private val kind: Int,
    private val receiver: Any,
) : () -> Any? {
    override fun invoke(): Any? {
        // For example, kind 5 closes the proxy feature, while kind 29 or -1 returns the foreground
        // check.
        return if (kind !in 0..28) {
            isAppForeground((receiver as PkiConfigurator).context)
        } else {
            runAction()
        }
    }

    /**
     * Only a process with IMPORTANCE_FOREGROUND whose package list holds this app's package name
     * counts.
     */
    private fun isAppForeground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // No process list yields false instead of an error.
        val processes = am.runningAppProcesses ?: return false
        val packageName = context.packageName
        // An empty process list also yields false, because any finds no match.
        return processes.any { process ->
            process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                process.pkgList.any { it == packageName }
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private fun runAction() {
        // Several kinds share a branch (1 to 4, 14 and 15, 18 and 19), so they act the same here.
        when (kind) {
            0 -> with(receiver as ManageCardPinInputViewModel) {
                // A null pinState makes this kind do nothing.
                pinState?.onCloseManageFeature()
            }

            1, 2, 3, 4 -> with(receiver as OneTimeCodeMainViewModel) {
                codeState?.onCloseOneTimeCodeFeature()
            }

            5 -> with(receiver as ProxyControlViewModel) {
                proxyState?.closeProxyCallback()
            }

            // Both proxy callbacks get null as their argument.
            6 -> (receiver as ProxyControlViewModel).rebootCallback(null)

            7 -> (receiver as ProxyControlViewModel).stoppingCallback(null)

            // Each settings kind closes through a nullable navigator, so a missing navigator
            // leaves the screen open without error.
            8 -> (receiver as SettingsAboutProgramViewModel).navigator?.close()
            9 -> (receiver as SettingsCertificatesViewModel).navigator?.close()
            10 -> (receiver as SettingsCardDeleteViewModel).navigator?.close()
            // Kind 13 calls onClose rather than close.
            11 -> (receiver as SettingsCertInfoViewModel).navigator?.close()
            12 -> (receiver as SettingsLogsViewModel).navigator?.close()
            13 -> (receiver as SettingsMainViewModel).navigator?.onClose()
            14, 15 -> (receiver as SettingsStorePinViewModel).navigator?.close()
            // The session id is dispatched before the navigator closes, and the dispatch runs even
            // when the navigator is null.
            16 -> (receiver as SettingsCrlUpdatingConfigViewModel).navigator?.close()
            17 -> with(receiver as SignBiometricViewModel) {
                dispatcher.dispatch(sessionId)
                navigator?.closeCallback(null, null)
            }
            // Kinds 18 and 19 both cancel signing.
            18, 19 -> with(receiver as SignCardInteractViewModel) {
                cancelSigning()
            }
            20 -> with(receiver as SignErrorViewModel) {
                dispatcher.dispatch(sessionId)
                navigator?.closeCallback(null, null)
            }
            21 -> with(receiver as SignInfoViewModel) {
                dispatcher.dispatch(sessionId)
                navigator?.closeCallback(null, null)
            }
            22 -> with(receiver as SigningFileViewModel) {
                // The press is logged before the URL check, so it is recorded even when no
                // download URL is set.
                AnalyticsLogger.logButtonPress("SIGNING_START_FILE_DOWNLOADING")
                downloadUrl?.let { url ->
                    viewModelScope.launch { startFileDownloading(url) }
                }
            }
            23 -> with(receiver as SigningFileViewModel) {
                AnalyticsLogger.logButtonPress("SIGNING_STOP_FILE_DOWNLOADING")
                // The cast throws if the file downloader holds a different downloader type.
                downloadUrl?.let { url ->
                    // Drop the running download registered for this URL
                    (fileDownloader.downloader as PartialFileDownloader).activeDownloads.remove(url)
                }
            }
            24 -> with(receiver as SigningFileViewModel) {
                AnalyticsLogger.logButtonPress("SIGNING_SHOW_DOWNLOADED_FILE")
                // The bound reference hands the URL to openFile only when it is not null.
                downloadUrl?.also(fileOpener::openFile)
            }
            // The entered PIN is dispatched before closing, and the same order holds for the next
            // two kinds.
            25 -> with(receiver as SignPin1InputViewModel) {
                dispatcher.dispatch(pin)
                navigator?.closeCallback(null, null)
            }
            26 -> with(receiver as SignPin2InputViewModel) {
                dispatcher.dispatch(pin)
                navigator?.closeCallback(null, null)
            }
            27 -> with(receiver as SignPin2BiometricViewModel) {
                dispatcher.dispatch(pin)
                navigator?.closeCallback(null, null)
            }
            else -> with(receiver as SignPreloaderViewModel) {
                // Reached only for kind 28, since invoke sends every kind outside 0..28 to the
                // foreground check.
                dispatcher.dispatch(sessionId)
                navigator?.closeCallback(null, null)
            }
        }
    }
}
