/*
 * Encodes and decodes ReturnResponse as a two-element structure: a required integer statusCode at
 * index 0 and optional headers at index 1, with the headers delegated to
 * ReturnResponseHeadersSerializer. Decoding loops over element indices, sets bit 1 or 2 for each
 * element read, and leaves the required-field check to ReturnResponse's mask constructor.
 */
package terminal;

import app.serialization.proto.ProtoFieldReader;
import app.serialization.proto.ProtoFieldWriter;
import app.serialization.proto.ProtoValueAccessor;
import app.serialization.proto.ProtoValueBuilder;
import builtins.SerializerExtensions;
import codec.TypeSerializer;
import descriptors.TypeDescriptor;
import encoding.StructWriter;
import kotlinx.serialization.UnknownFieldException;
import serialization.GeneratedDescriptor;
import serialization.IntegerSerializer;
import serialization.StructSerializer;

public final class ReturnResponseSerializer implements StructSerializer {
    public static final ReturnResponseSerializer INSTANCE;
    public static final GeneratedDescriptor descriptor;

    static {
        ReturnResponseSerializer instance = new ReturnResponseSerializer();
        INSTANCE = instance;
        // The structure has 2 elements, and only headers is flagged optional.
        GeneratedDescriptor responseDescriptor = new GeneratedDescriptor("by.peltelin.avid.android.avidreader.terminal.ReturnResponse", instance, 2);
        responseDescriptor.addElement("statusCode", false);
        responseDescriptor.addElement("headers", true);
        descriptor = responseDescriptor;
    }

    @Override
    public void serialize(ProtoValueBuilder encoder, Object value) {
        ReturnResponse response = (ReturnResponse) value;
        GeneratedDescriptor desc = descriptor;
        ProtoFieldWriter writer = encoder.beginStructure(desc);
        // The writer is cast to StructWriter to reach writeIntElement and the later writes; a
        // writer of any other type fails here with ClassCastException.
        StructWriter structWriter = (StructWriter) writer;
        structWriter.writeIntElement(0, response.statusCode, desc);
        // Headers are omitted when null unless defaults must be encoded, while statusCode is
        // always written.
        boolean encodeDefault = structWriter.shouldEncodeDefault(desc);
        ReturnResponseHeaders headers = response.headers;
        if (encodeDefault || headers != null) {
            structWriter.writeNullableElement(desc, 1, ReturnResponseHeadersSerializer.INSTANCE, headers);
        }
        writer.endStructure(desc);
    }

    @Override
    public Object deserialize(ProtoValueAccessor decoder) {
        GeneratedDescriptor desc = descriptor;
        ProtoFieldReader reader = decoder.beginStructure(desc);
        ReturnResponseHeaders headers = null;
        boolean reading = true;
        int seen = 0;
        // Starts at 0. If statusCode never arrives, its missing bit makes the ReturnResponse
        // constructor throw rather than keep this 0.
        int statusCode = 0;

        while (reading) {
            int index = reader.readCount(desc);
            if (index == -1) {
                reading = false;
            } else if (index != 0) {
                if (index != 1) {
                    throw new UnknownFieldException(index);
                }

                headers = (ReturnResponseHeaders) reader.readNullableElement(desc, 1, ReturnResponseHeadersSerializer.INSTANCE, headers);
                seen |= 2;
            } else {
                statusCode = reader.readInt(desc, 0);
                seen |= 1;
            }
        }

        reader.readMessage(desc);
        return new ReturnResponse(seen, statusCode, headers);
    }

    @Override
    public TypeSerializer[] childSerializers() {
        // headers gets a nullable wrapper, while statusCode uses the plain integer serializer.
        TypeSerializer headersSerializer = SerializerExtensions.nullable(ReturnResponseHeadersSerializer.INSTANCE);
        return new TypeSerializer[]{IntegerSerializer.INSTANCE, headersSerializer};
    }

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }
}
