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
            "0100"  -> hexData = card.serial
            "0101"  -> hexData = card.eid_dg1
            "0102"  -> hexData = card.eid_dg2
            "0103"  -> hexData = card.eid_dg3
            "0104"  -> hexData = card.eid_dg4
            "0105"  -> hexData = card.eid_dg5
            "2C01"  -> hexData = card.cfg
            "2C02"  -> hexData = card.so
            "2C03"  -> hexData = card.ds
            "2C04"  -> hexData = card.dsc
        }

        if (!hexData.isNullOrEmpty()) {
            data = CommonUtils.toHex(Base64.decode(hexData.toByteArray(Charset.defaultCharset())))
        }
    }

    fun getData(maxLength: UInt): Pair<String, Boolean> {
        Log.i(TAG, "getData: $data")

        val mx = if (maxLength == 0u) 255u else maxLength

        return if (data.isEmpty()) {
            Pair("6A82", false)

        } else {
            val len = (data.length / 2).toUInt()

            if (len <= mx) {
                position = 0
                Pair(data + "9000", false)

            } else {
                position = (mx * 2u).toInt()
                val r = if (len - mx <= 0xFFu) (len - mx).toInt() else 0xFF
                val rx: String = "%02x".format(r)

                Pair(data.substring(0, position) + "91" + rx , true)
            }
        }
    }

    fun getNextPart(maxLength: UInt): Pair<String, Boolean> {
        val mx = if (maxLength == 0u) 255u else maxLength

        return if (data.isEmpty() || position == 0) {
            Pair("6A82", false)

        } else {
            val len = ((data.length - position) / 2).toUInt()

            if (len <= mx) {
                val res =   Pair(data.substring(position) + "9000", false)
                position = 0
                res

            } else {
                val nxtPosition = position + (mx * 2u).toInt()
                val r = if (len - mx <= 0xFFu) (len - mx).toInt() else 0xFF
                val rx: String = "%02x".format(r)

                val res =   Pair(data.substring(position, nxtPosition) + "91" + rx , true)
                position = nxtPosition
                res
            }
        }
    }
}
