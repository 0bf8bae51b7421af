/*
 * Writes a PrivacyContext as two fields read from its PrivacyContextValue form: the prequest value
 * under the key privacyContext, and productIdOrigin under its own name.
 */
package app.logging.event;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class PrivacyContextEncoder implements ObjectEncoder {
    public static final PrivacyContextEncoder INSTANCE = new PrivacyContextEncoder();
    public static final FieldDescriptor privacyContextKey = FieldDescriptor.of("privacyContext");
    public static final FieldDescriptor productIdOriginKey = FieldDescriptor.of("productIdOrigin");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Any PrivacyContext that is not a PrivacyContextValue fails this cast with
        // ClassCastException.
        PrivacyContextValue privacyContextValue = (PrivacyContextValue) ((PrivacyContext) obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        // The key is privacyContext while the value written is the prequest field.
        objectEncoderContext.add(privacyContextKey, privacyContextValue.prequest);
        objectEncoderContext.add(productIdOriginKey, privacyContextValue.productIdOrigin);
    }
}
