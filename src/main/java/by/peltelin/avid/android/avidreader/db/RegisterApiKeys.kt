/*
 * Serializable wrapper holding the list of API keys under the "register" field.
 */
package by.peltelin.avid.android.avidreader.db

import kotlinx.serialization.Serializable

/**
 * Kotlinx serialization maps the JSON array "register" to this list.
 */
@Serializable
data class RegisterApiKeys(
    val register: List<ApiKey>,
)
