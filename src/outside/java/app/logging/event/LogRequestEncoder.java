/*
 * Writes a LogRequest as one field named logRequest whose value is the logEvents field of its
 * LogRequestValue form.
 */
package app.logging.event;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class LogRequestEncoder implements ObjectEncoder {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    /**
     * The output key is logRequest even though the value written is the logEvents field.
     */
    public static final FieldDescriptor logRequestKey = FieldDescriptor.of("logRequest");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ((ObjectEncoderContext) obj2).add(logRequestKey, ((LogRequestValue) ((LogRequest) obj)).logEvents);
    }
}
