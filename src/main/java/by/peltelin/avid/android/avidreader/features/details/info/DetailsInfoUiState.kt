/*
 * Holds an immutable snapshot of the card holder's fields for the details info screen. `photo`
 * defaults to null and `contentState` to NOT_LOADED_YET, so a new instance starts out unloaded.
 */
package by.peltelin.avid.android.avidreader.features.details.info

import android.graphics.Bitmap

internal data class DetailsInfoUiState(
    val idNumber: String,
    val name: String,
    val surname: String,
    val patronymic: String,
    val placeOfBirth: String,
    val citizenship: String,
    val dateOfBirth: String,
    val sex: String,
    val documentNumber: String,
    val dateOfExpiry: String,
    val signature: String,
    val photo: Bitmap? = null,
    val contentState: DetailsInfoContentState = DetailsInfoContentState.NOT_LOADED_YET
)
