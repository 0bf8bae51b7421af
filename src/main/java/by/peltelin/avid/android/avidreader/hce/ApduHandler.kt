package by.peltelin.avid.android.avidreader.hce

import android.util.Log
import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.db.Card

private const val TAG = "HCEService"

class ApduHandler() {
    enum class AppletType { NoneApplet, ByApplet, AvApplet }

    private var appletType: AppletType = AppletType.NoneApplet
    private var dataLoader: DataLoader? = null
    private var card: Card? = null


    fun reset() {
        appletType = AppletType.NoneApplet
        dataLoader = null
        card = null
    }
    fun selectCase(hexCommandApdu: String): String {
        var hexResponseApdu: String

        val currentCard = loadCard()
        if (currentCard == null) {
            Log.w(TAG, "selectCase - no card loaded")
            hexResponseApdu = "6982"

        } else if (hexCommandApdu.startsWith("00A4040005F112235212")) {
            hexResponseApdu = "6F12840541564553549000"
            appletType = AppletType.AvApplet
            Log.w(TAG, "selectCase: $appletType selected")

        } else if (hexCommandApdu.startsWith("00A4040005D112235212")) {
            hexResponseApdu = "6F128410D11223521211110100010471010100009000"
            appletType = AppletType.ByApplet
            Log.w(TAG, "selectCase: $appletType selected")

        } else {
            Log.w(TAG, "selectCase - unknown applet in apdu=" + hexCommandApdu)
            hexResponseApdu = "6D00"
        }

        return hexResponseApdu
    }

    private fun loadCard(): Card? {
        card = AvApp.getInstance().cardHolder.getCurrentCard()
        return card
    }

    fun getDataCase(hexCommandApdu: String): String {
        var hexResponseApdu = "6982"

        card?.let { it ->
            if (appletType == AppletType.AvApplet) {
                val fileId = ISOProtocol.getCommandParam(hexCommandApdu)
                Log.w(TAG, "getDataCase for fileId=$fileId")

                val fileMaxLen = ISOProtocol.getCommandReplyMaxLength(hexCommandApdu)

                hexResponseApdu = when (fileId) {
                    "0100"  -> loadFile(it, "0100", fileMaxLen)
                    "0101"  -> loadFile(it, "0101", fileMaxLen)
                    "0102"  -> loadFile(it, "0102", fileMaxLen)
                    "0103"  -> loadFile(it, "0103", fileMaxLen)
                    "0104"  -> loadFile(it, "0104", fileMaxLen)
                    "0105"  -> loadFile(it, "0105", fileMaxLen)
                    "2C01"  -> loadFile(it, "2C01", fileMaxLen)
                    "2C02"  -> loadFile(it, "2C02", fileMaxLen)
                    "2C03"  -> loadFile(it, "2C03", fileMaxLen)
                    "2C04"  -> loadFile(it, "2C04", fileMaxLen)
                    else -> "6A82"
                }

            } else {
                Log.w(TAG, "getDataCase for $appletType - wrong applet")
            }
        }

        return hexResponseApdu
    }

    fun getDataNextCase(hexCommandApdu: String): String {
        var hexResponseApdu = "6D00"

        dataLoader?.let {
            if (appletType == AppletType.AvApplet) {
                val fileId = ISOProtocol.getCommandParam(hexCommandApdu)
                val fileMaxLen = ISOProtocol.getCommandReplyMaxLength(hexCommandApdu)

                hexResponseApdu = if (fileId == "0000") {
                    loadFileNextPart(it, fileMaxLen)

                } else {
                    "6A82"
                }
            }
        }

        return hexResponseApdu
    }

    private fun loadFile(card: Card, fileId: String, maxLen: UInt): String {
        val dataLoader = DataLoader(card, fileId)
        val reply = dataLoader.getData(maxLen)

        if (reply.second) {
            this.dataLoader = dataLoader

        } else {
            this.dataLoader = null
        }

        return reply.first
    }

    private fun loadFileNextPart(dataLoader: DataLoader, maxLen: UInt): String {
        val reply = dataLoader.getNextPart(maxLen)

        if (reply.second) {
            this.dataLoader = dataLoader

        } else {
            this.dataLoader = null
        }

        return reply.first
    }

}
