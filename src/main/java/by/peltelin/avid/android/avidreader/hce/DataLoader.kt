package by.peltelin.avid.android.avidreader.hce

import android.util.Log
import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.util.CommonUtils
import java.nio.charset.Charset
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

private const val TAG = "HCEService"

@OptIn(ExperimentalEncodingApi::class)
class DataLoader(val card: Card, fileId: String) {
    private var position: Int = 0
    private var data: String = ""

    init {
        var hexData: String? = ""

        data = ""

        when(fileId) {
            ISOProtocol.SERIAL_NUMBER_FILE  -> hexData = card.serial
            ISOProtocol.EID_DG1  -> hexData = card.eid_dg1
            ISOProtocol.EID_DG2  -> hexData = card.eid_dg2
            ISOProtocol.EID_DG3  -> hexData = card.eid_dg3
            ISOProtocol.EID_DG4  -> hexData = card.eid_dg4
            ISOProtocol.EID_DG5  -> hexData = card.eid_dg5
            ISOProtocol.MF_KTA_CA  -> hexData = card.cfg
            ISOProtocol.MF_KTA_SO  -> hexData = card.so
            ISOProtocol.MF_KTA_DS  -> hexData = card.ds
            ISOProtocol.MF_KTA_DSC  -> hexData = card.dsc
        }

        if (!hexData.isNullOrEmpty()) {
            data = CommonUtils.toHex(Base64.decode(hexData.toByteArray(Charset.defaultCharset())))
        }
    }

    fun getData(maxLength: UInt): Pair<String, Boolean> {
        Log.i(TAG, "getData: $data")

        val mx = if (maxLength == 0u) ISOProtocol.MAX_SHORT_REPLY_LENGHT.toUInt() else maxLength

        return if (data.isEmpty()) {
            Pair(ISOProtocol.SW_FILE_NOT_FOUND, false)

        } else {
            val len = (data.length / 2).toUInt()

            if (len <= mx) {
                position = 0
                Pair(data + ISOProtocol.SW_SUCCESS, false)

            } else {
                position = (mx * 2u).toInt()
                val r = if (len - mx <= 0xFFu) (len - mx).toInt() else 0xFF
                val rx: String = "%02x".format(r)

                Pair(data.substring(0, position) + ISOProtocol.SW_GET_NEXT + rx , true)
            }
        }
    }

    fun getNextPart(maxLength: UInt): Pair<String, Boolean> {
        val mx = if (maxLength == 0u) ISOProtocol.MAX_SHORT_REPLY_LENGHT.toUInt() else maxLength

        return if (data.isEmpty() || position == 0) {
            Pair(ISOProtocol.SW_FILE_NOT_FOUND, false)

        } else {
            val len = ((data.length - position) / 2).toUInt()

            if (len <= mx) {
                val res =   Pair(data.substring(position) + ISOProtocol.SW_SUCCESS, false)
                position = 0
                res

            } else {
                val nxtPosition = position + (mx * 2u).toInt()
                val r = if (len - mx <= 0xFFu) (len - mx).toInt() else 0xFF
                val rx: String = "%02x".format(r)

                val res =   Pair(data.substring(position, nxtPosition) + ISOProtocol.SW_GET_NEXT + rx , true)
                position = nxtPosition
                res
            }
        }
    }
}
