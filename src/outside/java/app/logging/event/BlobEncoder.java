/*
 * Writes a Blob to a Firebase encoder context as two named fields, clearBlob and encryptedBlob,
 * read from its BlobValue form.
 */
package app.logging.event;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class BlobEncoder implements ObjectEncoder {
    public static final BlobEncoder INSTANCE = new BlobEncoder();
    public static final FieldDescriptor clearBlobKey = FieldDescriptor.of("clearBlob");
    public static final FieldDescriptor encryptedBlobKey = FieldDescriptor.of("encryptedBlob");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Any Blob that is not a BlobValue fails this cast with ClassCastException.
        BlobValue blobValue = (BlobValue) ((Blob) obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        // Fields are added in this order, clearBlob first.
        objectEncoderContext.add(clearBlobKey, blobValue.clearBlob);
        objectEncoderContext.add(encryptedBlobKey, blobValue.encryptedBlob);
    }
}
