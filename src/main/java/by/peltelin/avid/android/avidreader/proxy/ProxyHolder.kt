/*
 * Enables Solvotix from a downloaded config blob and exposes its HTTP proxy and events.
 * initialize() Base64-encodes the blob into a JSON config and passes it to Solvotix.enable
 * together with three callbacks: log lines go to Logcat, certificate JSON goes to a
 * RevocationOracle, and events are pushed to eventBus. A collector started at construction fills
 * that oracle with CRLs from the CertsProvider status flow, so CRLs are added whether or not
 * initialize has run yet. initialize must succeed before startHTTPProxy or closeHTTPProxy, which
 * otherwise return a failure; isInUse stops a second start until closeHTTPProxy clears it.
 */
package by.peltelin.avid.android.avidreader.proxy

import android.util.Base64
import android.util.Log
import by.peltelin.avid.android.avidreader.logging.Logging
import by.peltelin.avid.android.avidreader.terminal.CertsProvider
import by.peltelin.avid.android.avidreader.usecases.proxy.GetProxyConfigUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import solvotix.CtrlInterface
import solvotix.EventListener
import solvotix.Logger
import solvotix.RevocationVerifier
import solvotix.Solvotix
import x509.RevocationOracle

/**
 * Owns one Solvotix control interface and the revocation oracle its certificate checks use, and
 * republishes Solvotix events as a flow.
 */
class ProxyHolder(
    private val certsProvider: CertsProvider,
    private val getProxyConfigUseCase: GetProxyConfigUseCase
) {


    // Solvotix and HTTP(s) Proxy config
    private val logLevel = "TRC"
    /**
     * Passed unchanged to CtrlInterface.startHTTPProxy, so the address and port come from here and
     * not from the downloaded config.
     */
    private val httpProxyConfigStr = "{\"port\":10224,\"address\":\"127.0.0.1\"}"

    /**
     * Stays null until Solvotix.enable returns; isInitialized reads it, and both proxy methods
     * fail while it is null.
     */
    private var ctrlInterface: CtrlInterface? = null
    /**
     * One oracle per holder, shared by the CRL collector, which adds CRLs, and the
     * RevocationVerifier callback, which checks chains against whatever CRLs are present at that
     * moment.
     */
    private var revocationOracle = RevocationOracle()
    /**
     * Set to true only after startHTTPProxy returns and reset by closeHTTPProxy; while it is true,
     * startHTTPProxy logs a warning and reports success without calling Solvotix.
     */
    private var isInUse = false

    private val _eventBus = MutableSharedFlow<ProxyEvent>(
        replay = 0,
        extraBufferCapacity = 1
    )
    val eventBus: Flow<ProxyEvent> = _eventBus

    /**
     * Keys join the CRL name and its update time, for example name "ca" with lastUpdateTimeMillis
     * 1000 gives "ca1000". A repeated emission of the same state is skipped, but a new update time
     * gives a new key. Keys are never removed.
     */
    private val namesOfAddedCrls = mutableSetOf<String>()
    init {
        // This collector runs for as long as the CRL status flow emits. A CRL is handed to the
        // oracle once per successful load, a later update again. A missing PEM is logged rather than
        // thrown, so the other CRLs are still added.
        CoroutineScope(Dispatchers.IO).launch {
            certsProvider.getCRLsStatusFlow().collect { crls ->
                crls.filter { !namesOfAddedCrls.contains(it.name + it.lastUpdateTimeMillis) }
                    .filter { it.isLoadedSuccessfully() }
                    .forEach {
                        val crl = certsProvider.getPemCRL(it.name)
                        if (crl != null) {
                            Log.w("ProxyHolder", "ADD CRL: ${it.name}")
                            revocationOracle.addCrl(crl.toByteArray(), null)
                            namesOfAddedCrls.add(it.name + it.lastUpdateTimeMillis)
                        } else {
                            Logging.logException(
                                Exception("Trying to add empty CRL!  - ${it.name}"),
                                "Trying to add empty CRL!",
                                "ProxyHolder, init(), certsProvider.getCRLsStatusFlow()",
                                mapOf("crlStatus" to it.name)
                            )
                        }
                    }
            }
        }
    }

    /**
     * With the default Json settings, null defaults are not written, so initialize produces
     * {"logLevel":"TRC","remcfgParams":{"blob":"..."}} with no url key.
     */
    @Serializable
    private data class Config(
        val logLevel: String,
        @SerialName("remcfgParams")
        val remCfgParams: RemCfgParams
    )

    @Serializable
    private data class RemCfgParams(
        val blob: String? = null,
        val url: String? = null
    )

    suspend fun initialize(): Result<Unit> = withContext(Dispatchers.IO) {
        Log.d("ProxyHolder","initialize() started")

        /**
         * A second call returns success without downloading the config again.
         */
        if (isInitialized()) {
            Log.w("ProxyHolder", "Solvotix is already initialized!")
            return@withContext Result.success(Unit)
        }

        try {
            var time = System.currentTimeMillis()
            val configResult = getProxyConfigUseCase()
            // The return inside onFailure leaves the whole withContext block, so getOrThrow below
            // runs only on success.
            configResult.onFailure {
                // Failed to load config
                Log.e("ProxyHolder", "Failed to load config!", it)
                return@withContext Result.failure(it)
            }
            // Base64.DEFAULT adds line breaks to the output, and Json escapes them as \n inside
            // the blob string.
            val configBase64 = Base64.encodeToString(configResult.getOrThrow(), Base64.DEFAULT)
            val configJson = Json.encodeToString(Config(logLevel, RemCfgParams(blob = configBase64)))
            Log.d("ProxyHolder","Load config finished in ${(System.currentTimeMillis()-time)/1000f} sec.")

            time = System.currentTimeMillis()

            // ctrlInterface is assigned only if enable returns. If it throws, the catch below
            // returns a failure and ctrlInterface stays null, so initialize can be called again.
            ctrlInterface = Solvotix.enable(
                configJson,                     // json with configuration
                object : Logger {
                    override fun logMessage(msg: String) {
                        Log.d("Solvotix", "Logger logMessage: $msg")
                    }
                },
                object : RevocationVerifier {
                    override fun verify(certsJson: String?) {
                        Log.d("Solvotix", "RevocationVerifier verify: $certsJson")
                        // A null payload is not checked, and verify returns normally.
                        if (certsJson != null) {
                            try {
                                // Every "chain": key is renamed to "cert_chain": before the JSON
                                // reaches the oracle. A failed check is logged and rethrown, so
                                // Solvotix's verify call fails too.
                                revocationOracle.verify(
                                    certsJson.replace(
                                        "\"chain\":",
                                        "\"cert_chain\":"
                                    ).toByteArray()
                                )
                            } catch (ex: Exception) {
                                Log.e("Solvotix", "Failed to verify revocation!", ex)
                                throw ex
                            }
                        }
                    }
                },
                object : EventListener {
                    override fun notify(event: String?) {
                        Log.d("Solvotix", "EventListener notify event: $event")
                        // tryEmit never suspends the Solvotix callback. With replay 0, an event
                        // emitted while nobody collects is lost. If the one-slot buffer is still
                        // full because a collector is slow, tryEmit returns false and that event
                        // is dropped.
                        _eventBus.tryEmit(ProxyEvent(event))
                    }
                }
            )

            Log.d("ProxyHolder","Solvotix.enable() finished in ${(System.currentTimeMillis()-time)/1000f} sec.")

        } catch (ex: Exception) {
            Log.e("ProxyHolder", "Failed to initialize Solvotix!", ex)
            return@withContext Result.failure(ex)
        }

        return@withContext Result.success(Unit)
    }

    fun isInitialized(): Boolean {
        return ctrlInterface != null
    }

    suspend fun startHTTPProxy(): Result<Unit> = withContext(Dispatchers.IO) {
        Log.d("ProxyHolder", "startHTTPProxy() started")
        try {
            // If the Solvotix call throws, isInUse stays false and the catch returns a failure, so
            // a later call tries again.
            if (!isInUse) {
                if (ctrlInterface != null) {
                    val startHTTPProxyStartTime = System.currentTimeMillis()
                    ctrlInterface!!.startHTTPProxy(httpProxyConfigStr)
                    Log.d(
                        "ProxyHolder",
                        "CtrlInterface.startHTTPProxy() finished in ${(System.currentTimeMillis() - startHTTPProxyStartTime) / 1000f} sec."
                    )
                    isInUse = true
                } else {
                    Log.e("ProxyHolder", "Solvotix is not initialized!")
                    return@withContext Result.failure(Exception("Solvotix is not initialized!"))
                }
            } else {
                // This path still reaches the final Result.success.
                Log.w("ProxyHolder", "HTTP Proxy is already in use!")
            }
        } catch (ex: Exception) {
            Log.e("ProxyHolder", "Failed to start HTTP Proxy!", ex)
            return@withContext Result.failure(ex)
        }

        return@withContext Result.success(Unit)
    }

    /**
     * The control interface itself is closed, but ctrlInterface is kept, so isInitialized still
     * returns true afterwards. This method has no try/catch, so an exception from close reaches
     * the caller instead of becoming a Result.failure.
     */
    suspend fun closeHTTPProxy(): Result<Unit> = withContext(Dispatchers.IO) {
        if (ctrlInterface != null) {
            ctrlInterface!!.close()
            isInUse = false
        } else {
            Log.e("ProxyHolder", "Solvotix is not initialized!")
            return@withContext Result.failure(Exception("Solvotix is not initialized!"))
        }
        return@withContext Result.success(Unit)
    }
}
