/*
 * Writes an OriginAssociatedProductId as one field, originAssociatedProductId, holding the
 * productId from its OriginAssociatedProductIdValue form.
 */
package app.logging.event;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class OriginAssociatedProductIdEncoder implements ObjectEncoder {
    public static final OriginAssociatedProductIdEncoder INSTANCE = new OriginAssociatedProductIdEncoder();
    /**
     * The output key differs from the source field productId; only this descriptor's name appears
     * in the output.
     */
    public static final FieldDescriptor originAssociatedProductIdKey = FieldDescriptor.of("originAssociatedProductId");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ((ObjectEncoderContext) obj2).add(originAssociatedProductIdKey, ((OriginAssociatedProductIdValue) ((OriginAssociatedProductId) obj)).productId);
    }
}
