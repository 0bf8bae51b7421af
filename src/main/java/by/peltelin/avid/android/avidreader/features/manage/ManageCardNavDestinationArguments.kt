/*
 * Query argument names shared by the nav actions, which write name=value pairs, and the route
 * patterns, which declare {name} placeholders; both sides must use the same constant.
 */
package by.peltelin.avid.android.avidreader.features.manage

internal object ManageCardNavDestinationArguments {
    const val ERROR_TEXT = "ERROR_TEXT"

    const val OPERATION = "OPERATION"
    const val STEP = "STEP"
    const val PIN1 = "PIN1"
    const val PIN2_NEW = "PIN2_NEW"
    const val PIN1_NEW = "PIN1_NEW"
    const val PIN2_OLD = "PIN2_OLD"
    const val PIN1_OLD = "PIN1_OLD"
    const val CAN = "CAN"
    const val PUK = "PUK"

    const val PIN_VALUE = "PIN_VALUE"
    const val PIN_TYPE = "PIN_TYPE"

    const val CARD_SERIAL = "CARD_SERIAL"
}
