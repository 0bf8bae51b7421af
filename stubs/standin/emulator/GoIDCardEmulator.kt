// Stand-in for the Go side of emulator.IDCardEmulator (the vendor's Go library): the ID card that the phone presents to a
// reader by HCE. It answers the reader's command APDUs from the card data of the "kta" JSON it is made with, in the
// applet protocol of the app's own hce/ISOProtocol: SELECT of the AV or BY applet by its short AID, GET DATA of a file
// (serial, eID DG1..DG5, the KTA files) and GET DATA NEXT for the rest of a file longer than the reader's Le, the file
// cut by hce/DataLoader. The "mrtd" part and the credentials (CAN, PIN1) serve protocols that this stand-in does not speak.
package standin.emulator

import by.peltelin.avid.android.avidreader.db.Card
import by.peltelin.avid.android.avidreader.hce.DataLoader
import by.peltelin.avid.android.avidreader.hce.ISOProtocol
import by.peltelin.avid.android.avidreader.util.CommonUtils
import org.json.JSONObject

class GoIDCardEmulator(ktaJson: ByteArray?, @Suppress("UNUSED_PARAMETER") credJson: ByteArray?) {
    private val card: Card? = ktaJson?.let { cardOf(JSONObject(String(it, Charsets.UTF_8)).getJSONObject("kta")) }
    private var applet: String? = null
    private var pending: DataLoader? = null

    fun process(apdu: ByteArray): ByteArray {
        // Fewer bytes than the four of a command header are no command: the Go side fails on them.
        require(apdu.size >= 4) { "command APDU of ${apdu.size} bytes" }
        val command = CommonUtils.toHex(apdu)
        val reply = if (ISOProtocol.getClass(command) != ISOProtocol.APDU_CLASS) {
            ISOProtocol.SW_CLASS_NOT_SUPPORTED
        } else when (ISOProtocol.getCommand(command)) {
            ISOProtocol.INS_SELECT -> select(command)
            ISOProtocol.INS_GET_DATA -> getData(command)
            ISOProtocol.INS_GET_DATA_NEXT -> getDataNext(command)
            else -> ISOProtocol.SW_INS_NOT_SUPPORTED_OR_INVALID
        }
        return reply.hexToByteArray()
    }

    private fun select(command: String): String = when {
        card == null -> ISOProtocol.SW_DENIED
        command.startsWith(ISOProtocol.SELECT_AV_AID_SHORT) -> ISOProtocol.SELECT_AV_AID_REPLY.also { applet = ISOProtocol.AV_AID_SHORT }
        command.startsWith(ISOProtocol.SELECT_BY_AID_SHORT) -> ISOProtocol.SELECT_BY_AID_REPLY.also { applet = ISOProtocol.BY_AID_SHORT }
        else -> ISOProtocol.SW_INS_NOT_SUPPORTED_OR_INVALID
    }

    /** The files are read from the AV applet only. */
    private fun getData(command: String): String {
        val card = card ?: return ISOProtocol.SW_DENIED
        if (applet != ISOProtocol.AV_AID_SHORT) return ISOProtocol.SW_DENIED
        val fileId = ISOProtocol.getCommandParam(command)
        if (fileId !in FILES) return ISOProtocol.SW_FILE_NOT_FOUND
        val loader = DataLoader(card, fileId)
        return keep(loader, loader.getData(ISOProtocol.getCommandReplyMaxLength(command)))
    }

    private fun getDataNext(command: String): String {
        val loader = pending ?: return ISOProtocol.SW_INS_NOT_SUPPORTED_OR_INVALID
        if (applet != ISOProtocol.AV_AID_SHORT) return ISOProtocol.SW_INS_NOT_SUPPORTED_OR_INVALID
        if (ISOProtocol.getCommandParam(command) != "0000") return ISOProtocol.SW_FILE_NOT_FOUND
        return keep(loader, loader.getNextPart(ISOProtocol.getCommandReplyMaxLength(command)))
    }

    /** The loader stays for GET DATA NEXT while the reply says that more of its file follows. */
    private fun keep(loader: DataLoader, reply: Pair<String, Boolean>): String {
        pending = if (reply.second) loader else null
        return reply.first
    }

    private companion object {
        val FILES = setOf(
            ISOProtocol.SERIAL_NUMBER_FILE, ISOProtocol.EID_DG1, ISOProtocol.EID_DG2, ISOProtocol.EID_DG3,
            ISOProtocol.EID_DG4, ISOProtocol.EID_DG5, ISOProtocol.MF_KTA_CA, ISOProtocol.MF_KTA_SO,
            ISOProtocol.MF_KTA_DS, ISOProtocol.MF_KTA_DSC,
        )

        /** The card's files as the HCE service puts them in the "kta" object, Base64 each. */
        fun cardOf(kta: JSONObject): Card = Card().apply {
            serial = kta.optString("serial", null)
            cfg = kta.optString("cfg", null)
            so = kta.optString("so", null)
            ds = kta.optString("so_sign_cert", null)
            dsc = kta.optString("so_sign_cert_chain", null)
            val eid = kta.optJSONObject("eid") ?: JSONObject()
            eid_dg1 = eid.optString("DG1", null)
            eid_dg2 = eid.optString("DG2", null)
            eid_dg3 = eid.optString("DG3", null)
            eid_dg4 = eid.optString("DG4", null)
            eid_dg5 = eid.optString("DG5", null)
        }
    }
}
