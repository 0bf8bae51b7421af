/*
 * Holds the app's current card and authorization state and pushes a fresh StatusInfo to registered
 * listeners whenever the status is assigned. Each StatusInfo pairs the raw StatusExt with three
 * localized strings (short, description, message) built from string resources per Status, with the
 * authorized variants formatted using the status details. Status and StatusExt implement
 * Parcelable by hand so they can be passed in bundles or intents. Listener callbacks run on a
 * Default-dispatcher coroutine, not on the thread that set the status.
 */
package by.peltelin.avid.android.avidreader.app

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import by.peltelin.avid.android.avidreader.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Мониторит состояние приложения и уведомляет слушателей об изменении.
 */
class AvAppStatus(private val appContext: Context) {
    /**
     * Starts with no card loaded until a caller assigns another status.
     */
    private var _status: StatusExt = StatusExt(Status.NO_CARD_LOADED)
    /**
     * Adding the same listener twice keeps one entry, and listeners may add or remove themselves
     * during delivery without disturbing the loop.
     */
    private val listeners = CopyOnWriteArraySet<StatusChangeListener>()

    var status: StatusExt
        get () = _status
        set(f) {
            _status = f

            Log.i(TAG, "status change: $f")

            // statusInfo is read when the coroutine runs, not at assignment, so two quick sets
            // (IDLE then AUTHORIZED) can deliver AUTHORIZED twice, and no delivery order between
            // launches is guaranteed.
            CoroutineScope(Dispatchers.Default).launch {
                raiseEvent(statusInfo)
            }
        }

    fun addListener(listener: StatusChangeListener) {
        Log.i(TAG, "addListener: $listener")
        listeners.add(listener)
    }

    fun removeListener(listener: StatusChangeListener) {
        Log.i(TAG, "removeListener: $listener")
        listeners.remove(listener)
    }

    private fun raiseEvent(s: StatusInfo) {
        // Iterates a snapshot copy, so changes to the set during delivery take effect on the next
        // event.
        for (listener in listeners.toList()) {
            listener.onStatusChange(s)
        }
    }

    val statusInfo: StatusInfo
        get () {
            val s = status

            Log.i(TAG, "getStatusInfo: $s")
            // For StatusExt(AUTHORIZED, "X") this yields the authorized short text, and a
            // description and message each formatted with "X".
            return StatusInfo(s, getShort(s), getDescription(s), getMessage(s))
        }

    private fun getShort(f: StatusExt): String {
        return when (f.status) {
            Status.NO_CARD_LOADED -> appContext.getString(R.string.app_status_no_card_loaded_short)
            Status.NO_CARD_ACTIVE -> appContext.getString(R.string.app_status_no_card_active_short)
            Status.IDLE -> appContext.getString(R.string.app_status_idle_short)
            Status.AUTHORIZED -> generateAuthorizationShort(f)
            Status.AUTHORIZED_WITH_CONTROL -> generateAuthorizationShort(f)
        }
    }

    private fun generateAuthorizationShort(f: StatusExt): String {
        return appContext.getString(R.string.app_status_authorized_short)
    }

    private fun getDescription(f: StatusExt): String {
        return when (f.status) {
            Status.NO_CARD_LOADED -> appContext.getString(R.string.app_status_no_card_loaded_descr)
            Status.NO_CARD_ACTIVE -> appContext.getString(R.string.app_status_no_card_active_descr)
            Status.IDLE -> appContext.getString(R.string.app_status_idle_descr)
            // Both authorized states share the short text and description; only getMessage tells
            // them apart.
            Status.AUTHORIZED -> generateAuthorizationInfo(f)
            Status.AUTHORIZED_WITH_CONTROL -> generateAuthorizationInfo(f)
        }
    }

    private fun generateAuthorizationInfo(f: StatusExt): String {
        return appContext.getString(R.string.app_status_authorized_descr_f, f.details)
    }

    private fun getMessage(f: StatusExt): String {
        return when (f.status) {
            Status.NO_CARD_LOADED -> appContext.getString(R.string.app_status_no_card_loaded_msg)
            Status.NO_CARD_ACTIVE -> appContext.getString(R.string.app_status_no_card_active_msg)
            Status.IDLE -> appContext.getString(R.string.app_status_idle_msg)
            Status.AUTHORIZED -> generateAuthorizationMsg(f)
            Status.AUTHORIZED_WITH_CONTROL -> generateAuthorizationCtrlMsg(f)
        }
    }

    private fun generateAuthorizationMsg(f: StatusExt): String {
        return appContext.getString(R.string.app_status_authorized_msg_f, f.details)
    }

    private fun generateAuthorizationCtrlMsg(f: StatusExt): String {
        return appContext.getString(R.string.app_status_authorized_ctrl_msg_f, f.details)
    }

    class StatusInfo(val status: StatusExt, val short: String, val description: String, val message: String)

    interface StatusChangeListener {
        fun onStatusChange(statusInfo: StatusInfo)
    }

    enum class Status : Parcelable {
        NO_CARD_LOADED,
        NO_CARD_ACTIVE,
        IDLE,
        AUTHORIZED,
        AUTHORIZED_WITH_CONTROL;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Stored by constant name, so renaming a constant breaks reading parcels written
            // before, while reordering does not.
            dest.writeString(name)
        }

        class Creator : Parcelable.Creator<Status> {
            override fun createFromParcel(source: Parcel): Status {
                // A null string in the parcel makes the non-null assertion throw.
                return valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<Status?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Status> = Creator()
        }
    }

    data class StatusExt(val status: Status, val details: String?) : Parcelable {
        constructor(status: Status) : this(status, null)

        fun isNoCardStatus(): Boolean = when (status) {
            Status.NO_CARD_LOADED,
            Status.NO_CARD_ACTIVE -> true
            else -> false
        }

        /**
         * Always the exact negation of isNoCardStatus: any state other than the two no-card states
         * counts as ready.
         */
        fun isCardReadyStatus(): Boolean = when (status) {
            Status.NO_CARD_LOADED,
            Status.NO_CARD_ACTIVE -> false
            else -> true
        }

        fun isCardAuthorized(): Boolean = when (status) {
            Status.AUTHORIZED,
            Status.AUTHORIZED_WITH_CONTROL -> true
            else -> false
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(p: Parcel, flags: Int) {
            // Status is written before details, and createFromParcel reads in that same order;
            // changing either side alone misreads the parcel.
            status.writeToParcel(p, flags)
            p.writeString(details)
        }

        class Creator : Parcelable.Creator<StatusExt> {
            /**
             * Details may come back null, matching the single-argument constructor's default.
             */
            override fun createFromParcel(p: Parcel): StatusExt = StatusExt(Status.CREATOR.createFromParcel(p), p.readString())
            override fun newArray(size: Int): Array<StatusExt?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StatusExt> = Creator()
        }
    }

    companion object {
        private const val TAG = "AvAppStatus"
    }
}
