/*
 * Holds a certificate's name, its validity bounds as text, and optional issuer and subject
 * details.
 */
package by.peltelin.avid.android.avidreader.terminal

data class CertInfo(
    val name: String,
    val notBeforeString: String,
    val notAfterString: String,
    val issuer: CertInfoReqs?,
    val subject: CertInfoReqs?,
)
