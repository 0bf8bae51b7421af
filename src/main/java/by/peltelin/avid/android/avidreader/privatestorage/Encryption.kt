/*
 * Symmetric cipher contract: encrypt returns ciphertext with its IV, decrypt takes both back,
 * clearKeys drops the key.
 */
package by.peltelin.avid.android.avidreader.privatestorage

interface Encryption {

    fun encrypt(
        value: ByteArray,
    ): EncryptedData

    fun decrypt(
        encryptedData: EncryptedData,
    ): ByteArray

    fun clearKeys()

    class EncryptedData(
        val value: ByteArray,
        val iv: ByteArray,
    )

}
