package by.peltelin.avid.android.avidreader.id_card

import by.peltelin.avid.android.avidreader.terminal.SignReq

/**
 * Container of signed data
 */
data class Signature(
    /**
     * Data be signed
     */
    val tbsHash: String?,
    val hash: String?,
    val descr: String?,
    /**
     * Generated signature for certain data
     */
    var sign: String?
) {
    /**
     * Built from a request before signing, so sign starts null and is filled in later.
     */
    constructor(s: SignReq) : this(s.tbs_hash, s.hash, s.descr, null)
}
