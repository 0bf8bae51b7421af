/*
 * Holds a name in three optional parts, each null by default.
 */
package by.peltelin.avid.android.avidreader.usecases.card

data class FullName(
    val surname: String? = null,
    val firstname: String? = null,
    val middleName: String? = null
)
