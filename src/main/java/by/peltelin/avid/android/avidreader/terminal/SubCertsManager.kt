/*
 * Turns certificate assets, read through the injected loadAssets function, into PEM strings via
 * PemUtils and caches them by file name. The cache fills lazily, so getSubCertsByName returns null
 * until init or getSubCertsList has run.
 */
package by.peltelin.avid.android.avidreader.terminal

class SubCertsManager(
    val loadAssets: (String) -> ByteArray
) {
    private companion object {
        const val TAG = "SubCertsManager"
        val SubCertFilenames: List<String> = listOf(
            "stend-gossuok-sub-2024.cer"
        )
    }

    // PEM-encoded certificates keyed by their asset file name
    private val subCertsData: MutableMap<String, String> = mutableMapOf()

    fun init() {
        getSubCertsList()
    }

    /**
     * Clearing first makes each call replace the cache; if loadAssets throws mid-loop, entries
     * added earlier stay.
     */
    fun loadSubCertsFromAssets(fileNames: List<String> = SubCertFilenames){
        subCertsData.clear()
        for (currentSubCertFileName in fileNames) {

            val data: ByteArray = loadAssets(currentSubCertFileName)

            val encodedCerts = PemUtils.generatePemCertificate(data)

            subCertsData[currentSubCertFileName] = encodedCerts
        }
    }

    fun getSubCertsList(): List<String>{
        if (subCertsData.isEmpty()){
            loadSubCertsFromAssets()
        }
        return subCertsData.values.toList()
    }

    fun getSubCertsByName(name: String): String?{
        return subCertsData[name]
    }

    /**
     * Returns the default names even when a different list was loaded.
     */
    fun getSubCertNames(): List<String>{
        return SubCertFilenames
    }


}
