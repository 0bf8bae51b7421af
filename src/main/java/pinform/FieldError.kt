package pinform

import by.peltelin.avid.android.avidreader.app.PinType

/**
 * A field of a PIN form whose value does not have the length of its [pinType].
 */
data class FieldError(val fieldName: FieldName, val pinType: PinType)
