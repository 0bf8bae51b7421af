/*
 * Encodes and decodes ReturnResponseHeaders as a structure of six nullable strings whose serial
 * names are Content-Length, Date, Location, Server, X-Request-Id and Cache-Control. Every element
 * is optional, so encoding writes a header only when it has a value or the format asks for
 * defaults. Decoding accepts any subset of the headers in any order. It records one bit per header
 * seen and passes that mask, along with the values, to the ReturnResponseHeaders constructor.
 */
package terminal;

import app.serialization.proto.ProtoFieldReader;
import app.serialization.proto.ProtoFieldWriter;
import app.serialization.proto.ProtoValueAccessor;
import app.serialization.proto.ProtoValueBuilder;
import builtins.SerializerExtensions;
import codec.TypeSerializer;
import descriptors.TypeDescriptor;
import kotlinx.serialization.UnknownFieldException;
import serialization.GeneratedDescriptor;
import serialization.StructSerializer;
import serialization.TextSerializer;

public final class ReturnResponseHeadersSerializer implements StructSerializer {
    public static final ReturnResponseHeadersSerializer INSTANCE;
    public static final GeneratedDescriptor descriptor;

    static {
        ReturnResponseHeadersSerializer instance = new ReturnResponseHeadersSerializer();
        INSTANCE = instance;
        // Element indices follow addElement order, from 0 for Content-Length to 5 for
        // Cache-Control, and serialize, deserialize and childSerializers all rely on this order.
        // The true flag marks every element optional.
        GeneratedDescriptor headersDescriptor = new GeneratedDescriptor("by.peltelin.avid.android.avidreader.terminal.ReturnResponseHeaders", instance, 6);
        headersDescriptor.addElement("Content-Length", true);
        headersDescriptor.addElement("Date", true);
        headersDescriptor.addElement("Location", true);
        headersDescriptor.addElement("Server", true);
        headersDescriptor.addElement("X-Request-Id", true);
        headersDescriptor.addElement("Cache-Control", true);
        descriptor = headersDescriptor;
    }

    @Override
    public void serialize(ProtoValueBuilder encoder, Object value) {
        ReturnResponseHeaders headers = (ReturnResponseHeaders) value;
        GeneratedDescriptor desc = descriptor;
        ProtoFieldWriter writer = encoder.beginStructure(desc);
        // Each header follows the same rule: a null value is left out unless shouldEncodeDefault
        // reports that defaults must be written, in which case the null is encoded explicitly.
        boolean encodeContentLength = writer.shouldEncodeDefault(desc);
        String contentLength = headers.contentLength;
        if (encodeContentLength || contentLength != null) {
            writer.writeNullableElement(desc, 0, TextSerializer.INSTANCE, contentLength);
        }
        boolean encodeDate = writer.shouldEncodeDefault(desc);
        String date = headers.date;
        if (encodeDate || date != null) {
            writer.writeNullableElement(desc, 1, TextSerializer.INSTANCE, date);
        }
        boolean encodeLocation = writer.shouldEncodeDefault(desc);
        String location = headers.location;
        if (encodeLocation || location != null) {
            writer.writeNullableElement(desc, 2, TextSerializer.INSTANCE, location);
        }
        boolean encodeServer = writer.shouldEncodeDefault(desc);
        String server = headers.server;
        if (encodeServer || server != null) {
            writer.writeNullableElement(desc, 3, TextSerializer.INSTANCE, server);
        }
        boolean encodeRequestId = writer.shouldEncodeDefault(desc);
        String requestId = headers.xRequestId;
        if (encodeRequestId || requestId != null) {
            writer.writeNullableElement(desc, 4, TextSerializer.INSTANCE, requestId);
        }
        boolean encodeCacheControl = writer.shouldEncodeDefault(desc);
        String cacheControl = headers.cacheControl;
        if (encodeCacheControl || cacheControl != null) {
            writer.writeNullableElement(desc, 5, TextSerializer.INSTANCE, cacheControl);
        }
        writer.endStructure(desc);
    }

    @Override
    public Object deserialize(ProtoValueAccessor decoder) {
        GeneratedDescriptor desc = descriptor;
        ProtoFieldReader reader = decoder.beginStructure(desc);
        int seen = 0;
        String contentLength = null;
        String date = null;
        String location = null;
        String server = null;
        String requestId = null;
        String cacheControl = null;
        boolean reading = true;

        while (reading) {
            // readCount yields the next element index, or -1 when no elements remain. The loop
            // ends only on -1 or an exception.
            int index = reader.readCount(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    contentLength = (String) reader.readNullableElement(desc, 0, TextSerializer.INSTANCE, contentLength);
                    // Bits 1, 2, 4, 8, 16 and 32 mark indices 0 to 5. For example, input carrying
                    // only Date and Server gives seen = 2 | 8 = 10.
                    seen |= 1;
                    break;
                case 1:
                    date = (String) reader.readNullableElement(desc, 1, TextSerializer.INSTANCE, date);
                    seen |= 2;
                    break;
                case 2:
                    location = (String) reader.readNullableElement(desc, 2, TextSerializer.INSTANCE, location);
                    seen |= 4;
                    break;
                case 3:
                    server = (String) reader.readNullableElement(desc, 3, TextSerializer.INSTANCE, server);
                    seen |= 8;
                    break;
                case 4:
                    requestId = (String) reader.readNullableElement(desc, 4, TextSerializer.INSTANCE, requestId);
                    seen |= 16;
                    break;
                case 5:
                    cacheControl = (String) reader.readNullableElement(desc, 5, TextSerializer.INSTANCE, cacheControl);
                    seen |= 32;
                    break;
                default:
                    // Indices above 5 abort decoding instead of being ignored.
                    throw new UnknownFieldException(index);
            }
        }

        // Called once after the loop and before the headers object is built from the collected
        // values.
        reader.readMessage(desc);
        return new ReturnResponseHeaders(seen, contentLength, date, location, server, requestId, cacheControl);
    }

    @Override
    public TypeSerializer[] childSerializers() {
        TextSerializer stringSerializer = TextSerializer.INSTANCE;
        // Six nullable string serializers, one per element in descriptor order, since any header
        // may be null.
        return new TypeSerializer[]{SerializerExtensions.nullable(stringSerializer), SerializerExtensions.nullable(stringSerializer), SerializerExtensions.nullable(stringSerializer), SerializerExtensions.nullable(stringSerializer), SerializerExtensions.nullable(stringSerializer), SerializerExtensions.nullable(stringSerializer)};
    }

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }
}
