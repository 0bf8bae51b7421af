/*
 * Converts SignReq to and from a structured encoding through one shared instance and a descriptor
 * listing five elements at indices 0 to 4. serialize opens a structure and writes each element
 * that is non-null or for which writer.isPresent reports true, then closes the structure.
 * deserialize reads element indices until -1, records each index seen as a bit, and passes that
 * mask to SignReq's bit-mask constructor. The bit positions must match the element indices on both
 * sides.
 */
package terminal;

import descriptors.SerialDescriptor;
import flow.FlowContextUtils;
import kotlinx.serialization.UnknownFieldException;
import lang.Intrinsics;
import app.serialization.proto.ProtoFieldReader;
import app.serialization.proto.ProtoFieldWriter;
import app.serialization.proto.ProtoValueAccessor;
import app.serialization.proto.ProtoValueBuilder;
import serialization.Serializer;
import serializers.GeneratedSerializer;
import serializers.SerialDescriptorBuilder;
import serializers.StringSerializer;

public final class SignReqSerializer implements GeneratedSerializer {
    public static final SignReqSerializer INSTANCE;
    public static final SerialDescriptorBuilder descriptor;

    static {
        SignReqSerializer signReqSerializer = new SignReqSerializer();
        INSTANCE = signReqSerializer;
        // The descriptor is created for 5 elements, each added with the flag true. The order of
        // these addElement calls fixes the indices 0 to 4 used in serialize, childSerializers and
        // deserialize.
        SerialDescriptorBuilder serialDescriptorBuilder = new SerialDescriptorBuilder("by.peltelin.avid.android.avidreader.terminal.SignReq", signReqSerializer, 5);
        serialDescriptorBuilder.addElement("descr", true);
        serialDescriptorBuilder.addElement("hash", true);
        serialDescriptorBuilder.addElement("tbs_hash", true);
        serialDescriptorBuilder.addElement("sign", true);
        serialDescriptorBuilder.addElement("data_url", true);
        descriptor = serialDescriptorBuilder;
    }

    @Override
    public void serialize(ProtoValueBuilder encoder, Object obj) {
        SignReq signReq = (SignReq) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(signReq, "value");
        SerialDescriptorBuilder serialDesc = descriptor;
        ProtoFieldWriter writer = encoder.beginStructure(serialDesc);
        // A null field is skipped unless isPresent is true, in which case the null is written too.
        // The same rule applies to all five elements.
        if (writer.isPresent(serialDesc) || signReq.descr != null) {
            writer.writeElement(serialDesc, 0, StringSerializer.INSTANCE, signReq.descr);
        }
        if (writer.isPresent(serialDesc) || signReq.hash != null) {
            writer.writeElement(serialDesc, 1, StringSerializer.INSTANCE, signReq.hash);
        }
        if (writer.isPresent(serialDesc) || signReq.tbsHash != null) {
            writer.writeElement(serialDesc, 2, StringSerializer.INSTANCE, signReq.tbsHash);
        }
        if (writer.isPresent(serialDesc) || signReq.sign != null) {
            writer.writeElement(serialDesc, 3, StringSerializer.INSTANCE, signReq.sign);
        }
        if (writer.isPresent(serialDesc) || signReq.dataUrl != null) {
            writer.writeElement(serialDesc, 4, StringSerializer.INSTANCE, signReq.dataUrl);
        }
        // Closes the structure opened by beginStructure, so every element write must come before
        // this call.
        writer.writeMessage(serialDesc);
    }

    @Override
    public Serializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // All five slots are nullable string serializers, in the same order as the descriptor
        // indices.
        return new Serializer[]{FlowContextUtils.nullable(stringSerializer), FlowContextUtils.nullable(stringSerializer), FlowContextUtils.nullable(stringSerializer), FlowContextUtils.nullable(stringSerializer), FlowContextUtils.nullable(stringSerializer)};
    }

    @Override
    public Object deserialize(ProtoValueAccessor decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptorBuilder serialDesc = descriptor;
        ProtoFieldReader reader = decoder.beginStructure(serialDesc);
        boolean reading = true;
        // seen collects one bit per decoded index (1 << index). For example, reading hash and sign
        // gives 2 | 8 = 10.
        int seen = 0;
        String descr = null;
        String hash = null;
        String tbsHash = null;
        String sign = null;
        String dataUrl = null;
        while (reading) {
            // The reader returns the next element index, or -1 when the structure is exhausted.
            // Indices may arrive in any order, and a repeated index passes the earlier value in as
            // the previous one and then replaces it.
            int readCount = reader.readCount(serialDesc);
            if (readCount == -1) {
                reading = false;
            } else if (readCount == 0) {
                descr = (String) reader.readElement(serialDesc, 0, StringSerializer.INSTANCE, descr);
                seen |= 1;
            } else if (readCount == 1) {
                hash = (String) reader.readElement(serialDesc, 1, StringSerializer.INSTANCE, hash);
                seen |= 2;
            } else if (readCount == 2) {
                tbsHash = (String) reader.readElement(serialDesc, 2, StringSerializer.INSTANCE, tbsHash);
                seen |= 4;
            } else if (readCount == 3) {
                sign = (String) reader.readElement(serialDesc, 3, StringSerializer.INSTANCE, sign);
                seen |= 8;
            } else if (readCount == 4) {
                dataUrl = (String) reader.readElement(serialDesc, 4, StringSerializer.INSTANCE, dataUrl);
                seen |= 16;
            } else {
                // Any index outside 0 to 4 stops decoding with UnknownFieldException.
                throw new UnknownFieldException(readCount);
            }
        }
        // The structure is closed before the object is built, and the mask makes SignReq keep only
        // the fields that were actually read.
        reader.readMessage(serialDesc);
        return new SignReq(seen, descr, hash, tbsHash, sign, dataUrl);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
