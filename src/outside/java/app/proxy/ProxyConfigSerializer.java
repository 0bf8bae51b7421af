/*
 * Encodes and decodes ProxyConfig using a two-element descriptor: element 0 is the logLevel string
 * and element 1 is the remote config object. deserialize reads element indexes until the end
 * marker and records each one seen in a bitmask. It then hands the values and the mask to the
 * ProxyConfig constructor, which requires both fields. serialize writes both fields in index order
 * and closes the message.
 */
package app.proxy;

import app.dynamite.FieldEncoder;

import app.serialization.ValueSerializer;
import app.serialization.descriptors.TypeDescriptor;
import app.serialization.generated.GeneratedCodec;
import app.serialization.generated.GeneratedDescriptor;
import app.serialization.generated.StringValueSerializer;

import kotlinx.serialization.UnknownFieldException;

import app.serialization.proto.ProtoFieldReader;
import app.serialization.proto.ProtoFieldWriter;
import app.serialization.proto.ProtoValueAccessor;
import app.serialization.proto.ProtoValueBuilder;

import checks.Checks;

public final class ProxyConfigSerializer implements GeneratedCodec {
    public static final ProxyConfigSerializer INSTANCE = new ProxyConfigSerializer();
    public static final GeneratedDescriptor descriptor;

    static {
        // The descriptor is registered under this serial name with an element count of 2.
        GeneratedDescriptor desc = new GeneratedDescriptor("by.peltelin.avid.android.avidreader.proxy.ProxyHolder.Config", INSTANCE, 2);
        desc.addElement("logLevel", false);
        // The serialized name is "remcfgParams", which differs in case from the Java field
        // remCfgParams, so encoded data uses this spelling.
        desc.addElement("remcfgParams", false);
        descriptor = desc;
    }

    @Override
    public final ValueSerializer[] childSerializers() {
        // The array order must match the element indexes: the string serializer for 0 and
        // RemCfgParamsSerializer for 1.
        return new ValueSerializer[]{StringValueSerializer.INSTANCE, RemCfgParamsSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(ProtoValueAccessor decoder) {
        Checks.checkParameter(decoder, "decoder");
        GeneratedDescriptor desc = descriptor;
        ProtoFieldReader reader = decoder.openReader(desc);
        String str = null;
        int fieldsMask = 0;
        boolean z = true;
        RemCfgParams remCfgParams = null;
        while (z) {
            // Returns the index of the next element present, or -1 when there are no more.
            int readCount = reader.readCount(desc);
            if (readCount == -1) {
                z = false;
            } else if (readCount == 0) {
                str = reader.readString(desc, 0);
                // Marks logLevel as present. If the element repeats, the last string read wins and
                // the mask does not change.
                fieldsMask |= 1;
            } else if (readCount == 1) {
                // The value decoded so far is passed back in, so a repeated element is read with
                // the earlier value available.
                remCfgParams = (RemCfgParams) reader.readObject(desc, 1, RemCfgParamsSerializer.INSTANCE, remCfgParams);
                fieldsMask |= 2;
            } else {
                // Any index other than 0 or 1 stops decoding with UnknownFieldException.
                throw new UnknownFieldException(readCount);
            }
        }
        // The reader is closed before construction, so a missing field is reported only after the
        // whole message has been consumed. Example: both elements read gives mask 1 | 2 = 3, which
        // is accepted.
        reader.readMessage(desc);
        return new ProxyConfig(fieldsMask, str, remCfgParams);
    }

    @Override
    public final void serialize(ProtoValueBuilder obj_encoder, Object obj) {
        ProxyConfig value = (ProxyConfig) obj;
        Checks.checkParameter(obj_encoder, "encoder");
        Checks.checkParameter(value, "value");
        GeneratedDescriptor desc = descriptor;
        ProtoFieldWriter writer = obj_encoder.openWriter(desc);
        // The cast assumes the writer is a FieldEncoder and throws ClassCastException otherwise.
        FieldEncoder fieldEncoder = (FieldEncoder) writer;
        fieldEncoder.encodeStringField(desc, 0, value.logLevel);
        fieldEncoder.encodeObjectField(desc, 1, RemCfgParamsSerializer.INSTANCE, value.remCfgParams);
        // Closes the message after both fields are written.
        writer.writeMessage(desc);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }
}
