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
            hexResponseApdu = ISOProtocol.SW_DENIED

        } else if (hexCommandApdu.startsWith(ISOProtocol.SELECT_AV_AID_SHORT)) {
            hexResponseApdu = ISOProtocol.SELECT_AV_AID_REPLY
            appletType = AppletType.AvApplet
            Log.w(TAG, "selectCase: $appletType selected")

        } else if (hexCommandApdu.startsWith(ISOProtocol.SELECT_BY_AID_SHORT)) {
            hexResponseApdu = ISOProtocol.SELECT_BY_AID_REPLY
            appletType = AppletType.ByApplet
            Log.w(TAG, "selectCase: $appletType selected")

        } else {
            Log.w(TAG, "selectCase - unknown applet in apdu=" + hexCommandApdu)
            hexResponseApdu = ISOProtocol.SW_INS_NOT_SUPPORTED_OR_INVALID
        }

        return hexResponseApdu
    }

    private fun loadCard(): Card? {
        card = AvApp.getInstance().cardHolder.getCurrentCard()
        return card
    }

    fun getDataCase(hexCommandApdu: String): String {
        var hexResponseApdu = ISOProtocol.SW_DENIED

        card?.let { it ->
            if (appletType == AppletType.AvApplet) {
                val fileId = ISOProtocol.getCommandParam(hexCommandApdu)
                Log.w(TAG, "getDataCase for fileId=$fileId")

                val fileMaxLen = ISOProtocol.getCommandReplyMaxLength(hexCommandApdu)

                hexResponseApdu = when (fileId) {
                    ISOProtocol.SERIAL_NUMBER_FILE  -> loadFile(it, ISOProtocol.SERIAL_NUMBER_FILE, fileMaxLen)
                    ISOProtocol.EID_DG1  -> loadFile(it, ISOProtocol.EID_DG1, fileMaxLen)
                    ISOProtocol.EID_DG2  -> loadFile(it, ISOProtocol.EID_DG2, fileMaxLen)
                    ISOProtocol.EID_DG3  -> loadFile(it, ISOProtocol.EID_DG3, fileMaxLen)
                    ISOProtocol.EID_DG4  -> loadFile(it, ISOProtocol.EID_DG4, fileMaxLen)
                    ISOProtocol.EID_DG5  -> loadFile(it, ISOProtocol.EID_DG5, fileMaxLen)
                    ISOProtocol.MF_KTA_CA  -> loadFile(it, ISOProtocol.MF_KTA_CA, fileMaxLen)
                    ISOProtocol.MF_KTA_SO  -> loadFile(it, ISOProtocol.MF_KTA_SO, fileMaxLen)
                    ISOProtocol.MF_KTA_DS  -> loadFile(it, ISOProtocol.MF_KTA_DS, fileMaxLen)
                    ISOProtocol.MF_KTA_DSC  -> loadFile(it, ISOProtocol.MF_KTA_DSC, fileMaxLen)
                    else -> ISOProtocol.SW_FILE_NOT_FOUND
                }

            } else {
                Log.w(TAG, "getDataCase for $appletType - wrong applet")
            }
        }

        return hexResponseApdu
    }

    fun getDataNextCase(hexCommandApdu: String): String {
        var hexResponseApdu = ISOProtocol.SW_INS_NOT_SUPPORTED_OR_INVALID

        dataLoader?.let {
            if (appletType == AppletType.AvApplet) {
                val fileId = ISOProtocol.getCommandParam(hexCommandApdu)
                val fileMaxLen = ISOProtocol.getCommandReplyMaxLength(hexCommandApdu)

                hexResponseApdu = if (fileId == "0000") {
                    loadFileNextPart(it, fileMaxLen)

                } else {
                    ISOProtocol.SW_FILE_NOT_FOUND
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
