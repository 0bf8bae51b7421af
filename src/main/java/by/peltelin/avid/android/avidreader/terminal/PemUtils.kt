package by.peltelin.avid.android.avidreader.terminal

import android.util.Base64

import java.io.StringWriter

import kotlin.text.Charsets

class PemUtils {
    companion object {
        /**
         * An empty array throws at data[0]; input must hold at least one byte.
         */
        fun generatePemCertificate(data: ByteArray): String {
            // DER-encoded data starts with the SEQUENCE tag 0x30; anything else is treated as PEM text.
            return if (data[0] == 0x30.toByte()) {
                convertToPem(data, "-----BEGIN CERTIFICATE-----", "-----END CERTIFICATE-----")
            } else {
                String(data, Charsets.US_ASCII)
            }
        }

        fun generatePemCrl(data: ByteArray): String {
            // DER-encoded data starts with the SEQUENCE tag 0x30; anything else is treated as PEM text.
            return if (data[0] == 0x30.toByte()) {
                convertToPem(data, "-----BEGIN X509 CRL-----", "-----END X509 CRL-----")
            } else {
                String(data, Charsets.US_ASCII)
            }
        }

        fun convertToPem(data: ByteArray, header: String, footer: String): String {
            return StringWriter().apply {
                write(header)
                write("\n")
                // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so the
                // footer starts on its own line without an extra write.
                write(String(Base64.encode(data, Base64.DEFAULT), Charsets.US_ASCII))
                write(footer)
                write("\n")
            }.toString()
        }
    }
}
