package by.peltelin.avid.android.avidreader.util

import android.content.Context
import java.io.File
import java.security.MessageDigest

/**
 * The app's native libraries as the about screen lists them.
 */
object AssetUtils {

    /**
     * Each library file of the app's native library folder by name, with the SHA-256 of its content in hex; an
     * empty map when the app has none.
     */
    fun calcLibHashes(context: Context): Map<String, String> {
        val dir = context.applicationInfo.nativeLibraryDir?.let(::File) ?: return emptyMap()
        return dir.listFiles { file -> file.isFile }.orEmpty()
            .sortedBy { it.name }
            .associate { it.name to CommonUtils.toHex(MessageDigest.getInstance("SHA-256").digest(it.readBytes())) }
    }
}
