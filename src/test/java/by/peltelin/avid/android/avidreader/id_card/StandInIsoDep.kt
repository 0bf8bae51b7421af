package by.peltelin.avid.android.avidreader.id_card

import android.nfc.Tag
import android.nfc.tech.IsoDep
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep
import standin.idcard.NfcField

/** IsoDep on a tag from NfcField: connecting powers the stand-in card up, each exchange goes to it. */
@Implements(IsoDep::class)
open class StandInIsoDep : ShadowIsoDep() {
    private var tag: Tag? = null

    @Implementation
    override fun __constructor__(tag: Tag?) {
        this.tag = tag
    }

    @Implementation
    override fun connect() {
        super.connect()
        NfcField.cardFor(tag).powerUp()
    }

    @Implementation
    override fun transceive(data: ByteArray): ByteArray = NfcField.cardFor(tag).transceive(data)
}
