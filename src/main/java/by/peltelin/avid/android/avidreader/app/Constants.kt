/*
 * Shared keys and codes used across the app: intent extra names, dialog result values, broadcast
 * actions, activity request and notification codes, a notification channel id, and build-time
 * switches and timings. The values matter only by matching, so the code that sends a key and the
 * code that reads it must use the same constant.
 */
package by.peltelin.avid.android.avidreader.app

object Constants {
    const val EXTRA_TASK = "extra.idcardreader.task"
    const val EXTRA_AUTH_TASK = "extra.idcardreader.authtask"
    const val EXTRA_STATUS = "extra.idcardreader.status_ext"
    const val EXTRA_CARD = "extra.idcardreader.idcard"
    /**
     * Built from EXTRA_CARD, so it is that key with ".list" appended.
     */
    const val EXTRA_CARD_LIST = "${EXTRA_CARD}.list"
    const val EXTRA_PIN_TYPE = "extra.idcardreader.pin_type"
    const val EXTRA_PIN_TYPES = "extra.idcardreader.pin_types"
    const val EXTRA_REQUEST_CAN = "extra.request.can"
    const val EXTRA_CACHED_PIN = "extra.idcardreader.cached_pin"
    const val EXTRA_PIN = "extra.idcardreader.pin"
    const val EXTRA_RECEIVER_KEY = "extra.receiver.key"
    const val DIALOG_RESULT = "dialog:result"
    const val EXTRA_DIALOG_TITLE = "extra.idcardreader.title"
    const val EXTRA_DIALOG_MESSAGE = "extra.idcardreader.message"
    const val EXTRA_DIALOG_POSITIVE_TEXT = "extra.idcardreader.positive.text"
    const val EXTRA_DIALOG_BIOMETRY_DISABLED = "extra.idcardreader.biometry.disabled"
    const val EXTRA_DIALOG_SHOW_IMAGE = "extra.idcardreader.showImage"
    const val EXTRA_DIALOG_SHOW_CANCEL = "extra.idcardreader.showCancel"
    const val EXTRA_DIALOG_SHOW_ACTUAL_PROGRESS = "extra.idcardreader.showActualProgress"
    const val EXTRA_RECT = "extra.idcardreader.rectangle"
    const val EXTRA_DIALOG_ERROR = "extra.idcardreader.error"
    const val EXTRA_DIALOG_OPERATION = "extra.idcardreader.operation"
    const val TASK_CLEAR_ACTIVE = "active.card.clear"
    const val EXTRA_OPEN_KEYBOARD = "extra.keyboard"


    const val EXTRA_CLOUD_EDS_MESSAGE_DATA = "extra.message.data"
    const val EXTRA_HINT = "extra.idcardreader.hint"
    const val DIALOG_RESULT_OK = "OK"
    const val DIALOG_RESULT_CANCEL = "CANCEL"
    const val DIALOG_RESULT_PIN_N1 = "PIN:1"
    const val DIALOG_RESULT_PIN_N2 = "PIN:2"
    const val DIALOG_RESULT_CARD = "CARD"

    const val  BOAUTH2_URK_SCHEME = "boauth2://"

    const val BROADCAST_SERVER_REQUEST = "by.peltelin.avidcard.tool.broadcastCloudRequest"

    const val BROADCAST_CLOUD_EDS_ASK_SIGN = "broadcastCloudAsk4Sign"
    const val BROADCAST_CLOUD_EDS_ASK_PIN = "broadcastCloudAsk4PIN"
    /**
     * The request and notification codes in this object are distinct: 111, 201, 202, 203, 501 and
     * 901, so no two of them share a number.
     */
    const val REQUEST_CLOUD_ASK4SIGN_ACTIVITY = 203
    const val REQUEST_CLOUD_ASK4PIN_ACTIVITY = 202

    const val BIOMETRIC_REQUEST_CODE = 501

    const val SIGN_CHANNEL_ID: String = "by.peltelin.avidcard.tool.sign_channel"

    const val SIGN_NOTIFY_CODE = 201

    const val UPDATE_REQUEST_CODE = 111
    const val NOTIFY_REQUEST_CODE = 901


    const val TASK_START_DELAY = 5000L

    /**
     * These flags are const, so changing one requires a rebuild; there is no runtime switch.
     */
    const val SSE_TEST = false
    const val MEASURE_TIME = true

    // start application without card
    const val START_WITHOUT_CARD = true

    const val REPEAT_PUSH_REGISTRATION = true
    /**
     * 60*60*1000 = 3,600,000 milliseconds, one hour; the L suffix makes the product a Long.
     */
    const val REPEAT_PUSH_REGISTRATION_INTERVAL = 60*60*1000L


}
