/*
 * Wraps a single string field, cert01, as a kotlinx.serialization type, which IdCardContent nests
 * as its esign part.
 */
package by.peltelin.avid.android.avidreader.terminal

import kotlinx.serialization.Serializable

@Serializable
data class ESign(val cert01: String)
