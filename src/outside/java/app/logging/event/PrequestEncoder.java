package app.logging.event;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/**
 * Writes a Prequest as one field, prequest, holding the originAssociatedProductId from its
 * PrequestValue form.
 */
public final class PrequestEncoder implements ObjectEncoder {
    public static final PrequestEncoder INSTANCE = new PrequestEncoder();
    /**
     * The key is prequest although the value written is the originAssociatedProductId field.
     */
    public static final FieldDescriptor prequestKey = FieldDescriptor.of("prequest");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ((ObjectEncoderContext) obj2).add(prequestKey, ((PrequestValue) ((Prequest) obj)).originAssociatedProductId);
    }
}
