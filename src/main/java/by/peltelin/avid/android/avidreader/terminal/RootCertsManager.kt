/*
 * Caches the PEM text of bundled root certificates, read through the injected loadAssets function
 * and keyed by file name. The cache fills lazily on the first list request, or directly through
 * loadRootCertsFromAssets.
 */
package by.peltelin.avid.android.avidreader.terminal

class RootCertsManager(val loadAssets: (fileName: String) -> ByteArray) {

    private val rootCertsData = mutableMapOf<String, String>()

    fun init() {
        getRootCertsList()
    }

    fun loadRootCertsFromAssets(fileNames: List<String> = rootCertFilenames) {
        // Clearing first means a reload with fewer names drops the entries left by earlier loads.
        rootCertsData.clear()
        fileNames.forEach { fileName ->
            rootCertsData[fileName] =
                PemUtils.generatePemCertificate(loadAssets.invoke(fileName))
        }
    }

    fun getRootCertsList(): List<String> {
        if (rootCertsData.isEmpty()) {
            loadRootCertsFromAssets()
        }
        return rootCertsData.values.toList()
    }

    /**
     * Returns null until a load has run, because this lookup never starts loading.
     */
    fun getRootCertsByName(name: String): String? {
        return rootCertsData[name]
    }

    fun getRootCertNames(): List<String> {
        return rootCertFilenames
    }

    private companion object {
        const val TAG = "RootCertsManager"
        val rootCertFilenames = listOf(
            "kuc.cer",
            "root.cer",
            "kuc_62BNcDsS.cer",
            "stend-gossuok-root-2024.cer"
        )
    }
}
