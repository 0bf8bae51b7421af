// Stand-in for the phone's NFC field, which Robolectric lacks: a stand-in ID card held to the phone becomes an NFC tag
// with the IsoDep technology, delivered in the tag-discovered intent that the NFC service gives the app. IsoDep's
// exchanges with that tag reach the card through cardFor(tag) (a Robolectric shadow of IsoDep in the tests calls it).
package standin.idcard;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class NfcField {
    private static final Map<String, StandInIdCard> CARDS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_TAG = new AtomicLong(1);
    /** TagTechnology.ISO_DEP, a hidden constant. */
    private static final int ISO_DEP = 3;

    private NfcField() {
    }

    /** The intent the NFC service sends when card is held to the phone: ACTION_TECH_DISCOVERED with the tag. */
    public static Intent present(StandInIdCard card) {
        byte[] id = new byte[7];
        long number = NEXT_TAG.getAndIncrement();
        for (int i = 0; i < id.length; i++) {
            id[i] = (byte) (number >> (8 * i));
        }
        Tag tag = mockTag(id);
        CARDS.put(key(id), card);
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag)
                .putExtra(NfcAdapter.EXTRA_ID, id);
    }

    /** The card behind a tag that present() gave. */
    public static StandInIdCard cardFor(Tag tag) {
        StandInIdCard card = tag == null ? null : CARDS.get(key(tag.getId()));
        if (card == null) {
            throw new IllegalStateException("no stand-in card behind this tag");
        }
        return card;
    }

    private static String key(byte[] id) {
        StringBuilder b = new StringBuilder();
        for (byte x : id) {
            b.append(String.format("%02X", x));
        }
        return b.toString();
    }

    /** Tag.createMockTag (hidden API) with the IsoDep technology. */
    private static Tag mockTag(byte[] id) {
        int[] techs = {ISO_DEP};
        Bundle[] extras = {new Bundle()};
        try {
            for (Method method : Tag.class.getMethods()) {
                if (method.getName().equals("createMockTag")) {
                    return method.getParameterCount() == 4
                            ? (Tag) method.invoke(null, id, techs, extras, 0L)
                            : (Tag) method.invoke(null, id, techs, extras);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make an NFC tag", e);
        }
        throw new IllegalStateException("Tag.createMockTag is missing");
    }
}
