/*
 * Maps each card-management operation to the ordered list of code types it needs, e.g. CHANGE_PIN2
 * takes PIN1OLD, PIN2OLD, then PIN2NEW.
 */
package by.peltelin.avid.android.avidreader.features.manage

import by.peltelin.avid.android.avidreader.features.manage.OpType.*

enum class ManageCardOperation(val flow: List<OpType>) {

    CHANGE_PIN1(listOf(PIN1OLD, PIN1NEW)),
    CHANGE_PIN2(listOf(PIN1OLD, PIN2OLD, PIN2NEW)),
    UNSUSPEND_PIN1(listOf(CAN, PIN1OLD)),
    UNBLOCK_PIN1(listOf(PUK, PIN1NEW)),
    UNBLOCK_PIN2(listOf(PUK, PIN2NEW)),
    READ_AUDIT(listOf(PIN1));

    // Only CHANGE_PIN1 and UNBLOCK_PIN1 contain PIN1NEW.
    val isPin1Change get() = PIN1NEW in flow

    val isPin2Change get() = PIN2NEW in flow

}
