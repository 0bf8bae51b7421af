// Stand-in for the JPEG 2000 decoder of the JP2ForAndroid library (com.gemalto.jp2), whose native OpenJPEG code no
// package served here brings to this host: the members the app calls. It decodes what Android's BitmapFactory can
// (the stand-in card's photo is a PNG) and, as the library does for data it cannot read, gives null for the rest.
package com.gemalto.jp2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class JP2Decoder {
    private final byte[] data;

    /** The encoded image; null decodes to null. */
    public JP2Decoder(byte[] data) {
        this.data = data;
    }

    /** The decoded image, or null when the data is missing or cannot be decoded. */
    public Bitmap decode() {
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
