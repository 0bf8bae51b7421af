/*
 * Writes a NetworkInfo to a Firebase encoder context as two fields, networkType and mobileSubtype,
 * read from its NetworkInfoValue form.
 */
package app.logging.event;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class NetworkInfoEncoder implements ObjectEncoder {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final FieldDescriptor networkTypeKey = FieldDescriptor.of("networkType");
    public static final FieldDescriptor mobileSubtypeKey = FieldDescriptor.of("mobileSubtype");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Any NetworkInfo that is not a NetworkInfoValue fails this cast with ClassCastException.
        NetworkInfoValue networkInfoValue = (NetworkInfoValue) ((NetworkInfo) obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        // Each add writes the field's current value under its descriptor name, networkType first.
        objectEncoderContext.add(networkTypeKey, networkInfoValue.networkType);
        objectEncoderContext.add(mobileSubtypeKey, networkInfoValue.mobileSubtype);
    }
}
