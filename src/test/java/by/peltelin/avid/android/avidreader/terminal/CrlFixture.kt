package by.peltelin.avid.android.avidreader.terminal

import android.content.Context
import android.os.Looper
import by.peltelin.avid.android.avidreader.di.CoroutineModule
import by.peltelin.avid.android.avidreader.usecases.certs.LoadCRLsStatusFlow
import by.peltelin.avid.android.avidreader.usecases.crls.CrlLoadResult
import by.peltelin.avid.android.avidreader.usecases.crls.TryLoadAllCrlUseCase
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.crl.CrlDistributionServer
import standin.net.LocalHosts

/**
 * The stand-in CRL distribution points on loopback, the security.hosts setting pointing the CRL hosts at them (less
 * the blocked ones), and the CA storage as SystemModule provides it.
 */
class CrlFixture(blockedHosts: Set<String> = emptySet()) : AutoCloseable {
    val server = CrlDistributionServer(CRLManager.crls.values)
    val context: Context = RuntimeEnvironment.getApplication()
    val io = CoroutineModule.provideIODispatcher()
    val caStorage = CAStorageCachedParallelLoadingImpl(context)
    private var started = false

    init {
        System.setProperty(LocalHosts.SETTING,
            server.hostsSetting().split(",").filterNot { it.substringBefore(":") in blockedHosts }.joinToString(","))
    }

    /** What the app start does: loads the CA certificates and starts loading the CRLs. */
    fun setup(): CrlFixture = apply {
        caStorage.setup()
        started = true
    }

    /** Waits until the first load of every CRL has ended and each loaded CRL is in the cache. */
    fun awaitFirstLoad(): CrlLoadResult {
        val result = runBlocking { withTimeout(30_000) { TryLoadAllCrlUseCase(LoadCRLsStatusFlow(caStorage), io)() } }
        await { caStorage.getCRLsStatusFlow().value.filter { it.hasSuccessfulLoadAttempt() }.all { caStorage.getPemCRL(it.name) != null } }
        return result
    }

    fun await(condition: () -> Boolean) = awaitUntil(condition)

    /**
     * The app polls every 5 s for a CRL it lacks until it has it: with every host reachable again, this waits for the
     * last CRL so that no poll outlives the test and reaches the next one's servers.
     */
    override fun close() {
        if (started) {
            CRLManager.crls.values.forEach { server.answer(it.substringAfterLast('/'), 200) }
            System.setProperty(LocalHosts.SETTING, server.hostsSetting())
            await { CRLManager.crls.keys.all { caStorage.getPemCRL(it) != null } }
        }
        server.close()
        System.setProperty(LocalHosts.SETTING, "")
    }
}

/** Polls (running the main looper's tasks meanwhile) until the condition holds. */
fun awaitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
