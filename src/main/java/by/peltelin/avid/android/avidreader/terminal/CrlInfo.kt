/*
 * Pairs each update date as a String and a Long, with a name and an issuer that may be null.
 */
package by.peltelin.avid.android.avidreader.terminal

data class CrlInfo(val name: String,
                   val nextUpdateDateString: String,
                   val thisUpdateDateString: String,
                   val nextUpdateDateLong: Long,
                   val thisUpdateDateLong: Long,
                   val issuer: CertInfoReqs?)
