package by.peltelin.avid.android.avidreader.id_card.data

import kotlinx.serialization.Serializable

/**
 * The card's KTA block in the raw card data (CardData.kta): serial, CFG and SO files, the SO
 * signer certificate and its chain, the eID data groups and the eSign part, each file in Base64.
 * The property names are the JSON keys, the same ones that hce/HCEService writes.
 */
@Serializable
data class Kta(
    val serial: String,
    val cfg: String,
    val so: String,
    val so_sign_cert: String,
    val so_sign_cert_chain: String,
    val eid: Eid,
    val esign: Esign
)
