/*
 * Writes a ClientInfo to a Firebase encoder context as two fields, clientType and
 * androidClientInfo, read from its ClientInfoValue form.
 */
package app.logging.event;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ClientInfoEncoder implements ObjectEncoder {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
    public static final FieldDescriptor clientTypeKey = FieldDescriptor.of("clientType");
    public static final FieldDescriptor androidClientInfoKey = FieldDescriptor.of("androidClientInfo");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Any ClientInfo that is not a ClientInfoValue fails this cast with ClassCastException.
        ClientInfoValue clientInfoValue = (ClientInfoValue) ((ClientInfo) obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        // Fields are added in descriptor order: clientType first, then androidClientInfo.
        objectEncoderContext.add(clientTypeKey, clientInfoValue.clientType);
        objectEncoderContext.add(androidClientInfoKey, clientInfoValue.androidClientInfo);
    }
}
