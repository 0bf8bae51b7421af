/*
 * Holds a certificate's distinguished-name attributes, and CertInfo uses it for both issuer and
 * subject; any attribute may be null.
 */
package by.peltelin.avid.android.avidreader.terminal

data class CertInfoReqs(
    val commonName: String?,
    val organization: String?,
    val organizationalUnit: String?,
    val locality: String?,
    val stateOrProvince: String?,
    val country: String?,

    val domainComponent: String?,
    val streetAddress: String?,
    val emailAddress: String?
)
