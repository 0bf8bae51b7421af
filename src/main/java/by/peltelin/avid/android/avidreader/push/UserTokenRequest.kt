/*
 * Serializable request body that nests a UserToken under the key token.
 */
package by.peltelin.avid.android.avidreader.push

import kotlinx.serialization.Serializable

@Serializable
data class UserTokenRequest(val token: UserToken)
