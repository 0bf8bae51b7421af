/*
 * Maps a CRL status request to a CertStatus by combining the parsed CRL's next-update time with
 * the request's loading phase and flags. When the request has no positive last-update time, or the
 * CRL cannot be read, the repository decides from the phase alone. Parsing runs on the loader's
 * dispatcher. Parsed results are cached in CrlInfoCache under the CRL name, paired with the file's
 * modification time.
 */
package app.crl2

import android.util.Base64
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import terminal.CertStatus
import terminal.CrlInfo
import terminal.CrlStatus
import terminal.LoadPhase
import terminal.PkiConfiguratorImpl
import java.io.ByteArrayInputStream
import java.io.File
import java.security.cert.CertificateFactory
import java.security.cert.X509CRL
import java.text.SimpleDateFormat

suspend fun CoroutineScope.resolveCrlStatus(request: CrlStatus, repository: CrlRepository): Any {
    val lastUpdate = request.lastUpdateTimeMillis
    // A null or non-positive last-update time skips parsing entirely and goes to statusWithoutCrl.
    if (lastUpdate != null && lastUpdate > 0) {
        val loader = repository.crlInfoLoader
        val data = withContext(loader.dispatcher) { loadCrlInfo(loader, request.name) }
        if (data != null) {
            if (request.name == "stend-gossuok-tech-2019.crl") {
                Log.d("GetCRLComplexStatus", "invoke: crlInfo: $data")
            }
            val currentTimeMillis = System.currentTimeMillis()
            val nextUpdateTime = data.nextUpdateTime
            val loadingStatus = request.crlLoadingStatus
            // An expired CRL picks an outdated variant; for example, a nextUpdateTime an hour
            // before now with phase ordinal 1 gives OUTDATED_UPDATING.
            if (nextUpdateTime < currentTimeMillis) {
                // The branches key on ordinal, so reordering LoadPhase's constants changes this
                // mapping, and any ordinal above 3 throws.
                return when (loadingStatus.phase.ordinal) {
                    0 -> CertStatus.OUTDATED
                    1 -> CertStatus.OUTDATED_UPDATING
                    2 -> CertStatus.OUTDATED
                    3 -> CertStatus.OUTDATED_ERROR
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            return when (loadingStatus.phase.ordinal) {
                // For phase ordinal 0 the request's own fields decide: a recorded lastError gives
                // an error or updating status, an active load gives a loading status, and
                // otherwise TOTALLY_OK.
                0 -> {
                    val storedUpdate = request.lastUpdateTimeMillis
                    if (storedUpdate == null || storedUpdate == 0L) {
                        CertStatus.NOT_LOADED_YET
                    } else if (request.lastError != null) {
                        if (loadingStatus.phase != LoadPhase.IN_PROGRESS) {
                            CertStatus.UPDATING_ERROR
                        } else {
                            CertStatus.UPDATING
                        }
                    } else if (request.isLoading) {
                        if (storedUpdate == 0L) {
                            CertStatus.DOWNLOADING
                        } else {
                            CertStatus.UPDATING
                        }
                    } else {
                        CertStatus.TOTALLY_OK
                    }
                }
                1 -> CertStatus.UPDATING
                2 -> CertStatus.TOTALLY_OK
                3 -> CertStatus.UPDATING_ERROR
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
    // Reached when the last-update time is not positive or no CRL info could be produced.
    return repository.statusWithoutCrl(request.crlLoadingStatus.phase)
}

// Parses the named CRL, reusing the cached result while the file's modification time is unchanged.
private fun loadCrlInfo(loader: CrlInfoLoader, name: String): CrlInfo? {
    val configurator = loader.configurator as PkiConfiguratorImpl
    val file = File(configurator.crlManager.directory, name)
    // A missing file gives null, which skips the cache lookup and goes straight to reading.
    val lastModified = if (!file.exists()) null else file.lastModified()
    if (lastModified != null) {
        val cached = CrlInfoCache.cache[name]
        // A hit needs an equal timestamp; a CRL cached at modification time 1000 and now at 2000
        // is parsed again.
        val cachedInfo = if (cached != null && cached.first == lastModified) cached.second else null
        if (cachedInfo != null) {
            return cachedInfo
        }
    }
    // Empty CRL text returns null, which sends the caller to its statusWithoutCrl fallback.
    val pem = configurator.crlManager.readCrl(name).ifEmpty { null } ?: return null
    val body = pem.replace("-----BEGIN X509 CRL-----", "").replace("-----END X509 CRL-----", "")
    val base64 = body.replace("\\s".toRegex(), "")
    val der = Base64.decode(base64, 0)
    val factory = CertificateFactory.getInstance("X.509")
    val crl = factory.generateCRL(ByteArrayInputStream(der)) as X509CRL
    val issuer = crl.issuerX500Principal.toString()
    // The text dates are for display; the raw millisecond values passed below are what the caller
    // compares with the current time.
    val nextUpdate = SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(crl.nextUpdate)
    val thisUpdate = SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(crl.thisUpdate)
    val info = CrlInfo(
        name,
        nextUpdate,
        thisUpdate,
        crl.nextUpdate.time,
        crl.thisUpdate.time,
        parseCertInfoReqs(issuer),
    )
    // The timestamp is read again after parsing; if the file has vanished or changed, nothing is cached.
    val parsedFile = File(configurator.crlManager.directory, name)
    val parsedModified = if (parsedFile.exists()) parsedFile.lastModified() else null
    // If the file did not exist at the start, lastModified is null, so a parsed result is returned
    // but never cached.
    if (parsedModified != null && parsedModified == lastModified) {
        CrlInfoCache.cache[name] = Pair(parsedModified, info)
    }
    return info
}
