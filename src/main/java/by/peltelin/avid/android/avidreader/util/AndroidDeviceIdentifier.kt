/*
 * Derives an uppercase UUID string for the device by hashing a MAC string and the Secure settings
 * android_id with SHA-256, then turning the digest into a name-based UUID. Encoding and algorithm
 * failures reach callers of the public entry point as IllegalStateException.
 */
package by.peltelin.avid.android.avidreader.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID

object AndroidDeviceIdentifier {
    fun getUniqueDeviceIdentifier(ctx: Context): String = try {
        getDeviceUUID(ctx)
    } catch (e: UnsupportedEncodingException) {
        throw IllegalStateException("Could not determine device identifier", e)
    } catch (e: NoSuchAlgorithmException) {
        throw IllegalStateException("Could not determine device identifier", e)
    }

    @SuppressLint("HardwareIds")
    @Throws(UnsupportedEncodingException::class, NoSuchAlgorithmException::class)
    private fun getDeviceUUID(ctx: Context): String {
        val hash = makeHash(getMac(ctx), getSerialNumber(ctx))
        return createUUIDFromHash(hash)
    }

    /**
     * nameUUIDFromBytes hashes the digest with MD5 and sets the version 3 bits, so the same hash
     * always yields the same UUID.
     */
    private fun createUUIDFromHash(hash: ByteArray) =
        UUID.nameUUIDFromBytes(hash).toString().uppercase()

    @Throws(NoSuchAlgorithmException::class, UnsupportedEncodingException::class)
    private fun makeHash(mac: String, serialNumber: String): ByteArray {
        // The MAC bytes go in first and the serial second, both as UTF-8. Swapping that order
        // would change every identifier.
        val md = MessageDigest.getInstance("SHA-256")
        md.reset()
        md.update(mac.toByteArray(Charset.forName("UTF-8")))
        md.update(serialNumber.toByteArray(Charset.forName("UTF-8")))
        return md.digest()
    }

    @SuppressLint("HardwareIds")
    private fun getSerialNumber(context: Context): String {
        // When android_id is unavailable, a fresh random GUID is used instead, so the identifier
        // then differs on each call.
        var serialNumber = Settings.Secure.getString(context.contentResolver, "android_id")
        if (serialNumber == null) {
            serialNumber = createGuid()
        }
        return serialNumber
    }

    /**
     * Uppercases with Locale.ROOT so the hex letters do not depend on the device locale.
     */
    fun createGuid(): String {
        return UUID.randomUUID().toString().uppercase(Locale.ROOT)
    }

    @SuppressLint("HardwareIds")
    private fun getMac(context: Context): String {
        var mac = getMacInt(context)
        if (mac == null) {
            mac = "000000000000"
        }
        return mac
    }

    @SuppressLint("HardwareIds")
    private fun getMacInt(context: Context): String? {
        return null
    }
}
