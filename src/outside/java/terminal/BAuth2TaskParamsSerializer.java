/*
 * Converts BAuth2TaskParams to and from kotlinx.serialization formats through a fixed
 * fourteen-element descriptor whose indices follow the field order. Decoding loops over the
 * element indices the format reports, keeps each value and sets a presence bit. It then passes the
 * values and the mask to the mask constructor, which rejects missing required fields. Encoding
 * always writes protocol, factor and scopes, and writes each optional element only when isPresent
 * or a non-null value calls for it. The descriptor, the switch cases, the mask bits and
 * BAuth2TaskParams.$childSerializers must agree on each field's index.
 */
package terminal;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import app.serialization.proto.ProtoFieldWriter;

public final class BAuth2TaskParamsSerializer implements GeneratedSerializer {
    /**
     * Built once in the static block. Its element order fixes the indices used by deserialize,
     * serialize and childSerializers.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;
    public static final BAuth2TaskParamsSerializer INSTANCE;

    static {
        // The instance has to exist first, because the descriptor constructor takes it as an
        // argument.
        BAuth2TaskParamsSerializer bAuth2TaskParamsSerializer = new BAuth2TaskParamsSerializer();
        INSTANCE = bAuth2TaskParamsSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.terminal.BAuth2TaskParams", bAuth2TaskParamsSerializer, 14);
        // The second argument marks an element optional. false for protocol, factor and scopes
        // makes those three required, matching the 19 mask check in BAuth2TaskParams.
        pluginGeneratedSerialDescriptor.addElement("protocol", false);
        pluginGeneratedSerialDescriptor.addElement("factor", false);
        pluginGeneratedSerialDescriptor.addElement("eventID", true);
        pluginGeneratedSerialDescriptor.addElement("ts", true);
        pluginGeneratedSerialDescriptor.addElement("scopes", false);
        pluginGeneratedSerialDescriptor.addElement("app", true);
        pluginGeneratedSerialDescriptor.addElement("appAcr", true);
        pluginGeneratedSerialDescriptor.addElement("op", true);
        pluginGeneratedSerialDescriptor.addElement("opAcr", true);
        pluginGeneratedSerialDescriptor.addElement("redirectURL", true);
        pluginGeneratedSerialDescriptor.addElement("notificationURL", true);
        pluginGeneratedSerialDescriptor.addElement("apiKey", true);
        pluginGeneratedSerialDescriptor.addElement("sessionId", true);
        pluginGeneratedSerialDescriptor.addElement("nonce", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    /**
     * Reads elements in whatever order the format yields them, between beginStructure and
     * endStructure.
     */
    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder reader = decoder.beginStructure(serialDescriptor);
        KSerializer[] childSerializers = BAuth2TaskParams.$childSerializers;
        String protocol = null;
        String factor = null;
        String eventId = null;
        String ts = null;
        List scopes = null;
        String app = null;
        String appAcr = null;
        String op = null;
        String opAcr = null;
        String redirectUrl = null;
        String notificationUrl = null;
        String apiKey = null;
        String sessionId = null;
        String nonce = null;
        boolean reading = true;
        // Accumulates one bit per element read. For example, reading protocol, factor, scopes and
        // nonce gives 1 | 2 | 16 | 8192 = 8211.
        int mask = 0;
        while (reading) {
            int index = reader.decodeElementIndex(serialDescriptor);
            switch (index) {
                // -1 is CompositeDecoder.DECODE_DONE: no elements remain.
                case -1:
                    reading = false;
                    break;
                case 0:
                    protocol = reader.decodeStringElement(serialDescriptor, 0);
                    mask |= 1;
                    break;
                case 1:
                    factor = reader.decodeStringElement(serialDescriptor, 1);
                    mask |= 2;
                    break;
                case 2:
                    // The value held so far is passed as the previous value, so a format that sees
                    // this element twice can build on the earlier one. The bit is set in either
                    // case.
                    eventId = (String) reader.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, eventId);
                    mask |= 4;
                    break;
                case 3:
                    ts = (String) reader.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, ts);
                    mask |= 8;
                    break;
                case 4:
                    // Uses the non-nullable list serializer shared with BAuth2TaskParams, since
                    // scopes is required.
                    scopes = (List) reader.decodeSerializableElement(serialDescriptor, 4, childSerializers[4], scopes);
                    mask |= 16;
                    break;
                case 5:
                    app = (String) reader.decodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, app);
                    mask |= 32;
                    break;
                case 6:
                    appAcr = (String) reader.decodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, appAcr);
                    mask |= 64;
                    break;
                case 7:
                    op = (String) reader.decodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, op);
                    mask |= 128;
                    break;
                case 8:
                    opAcr = (String) reader.decodeNullableSerializableElement(serialDescriptor, 8, StringSerializer.INSTANCE, opAcr);
                    mask |= 256;
                    break;
                case 9:
                    redirectUrl = (String) reader.decodeNullableSerializableElement(serialDescriptor, 9, StringSerializer.INSTANCE, redirectUrl);
                    mask |= 512;
                    break;
                case 10:
                    notificationUrl = (String) reader.decodeNullableSerializableElement(serialDescriptor, 10, StringSerializer.INSTANCE, notificationUrl);
                    mask |= 1024;
                    break;
                case 11:
                    apiKey = (String) reader.decodeNullableSerializableElement(serialDescriptor, 11, StringSerializer.INSTANCE, apiKey);
                    mask |= 2048;
                    break;
                case 12:
                    sessionId = (String) reader.decodeNullableSerializableElement(serialDescriptor, 12, StringSerializer.INSTANCE, sessionId);
                    mask |= 4096;
                    break;
                case 13:
                    nonce = (String) reader.decodeNullableSerializableElement(serialDescriptor, 13, StringSerializer.INSTANCE, nonce);
                    mask |= 8192;
                    break;
                default:
                    // An index outside 0..13 is rejected rather than skipped.
                    throw new UnknownFieldException(index);
            }
        }
        reader.endStructure(serialDescriptor);
        // Required fields are checked only inside the constructor. Mask 8211 passes the 19 test
        // there, while mask 3 throws.
        return new BAuth2TaskParams(mask, protocol, factor, eventId, ts, scopes, app, appAcr, op, opAcr, redirectUrl, notificationUrl, apiKey, sessionId, nonce);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Writes elements in index order inside one structure.
     */
    @Override
    public final void serialize(Encoder encoder, Object value) {
        // The cast comes before the null checks. A value of the wrong type fails with
        // ClassCastException, while a null value passes the cast and is rejected by
        // checkNotNullParameter.
        BAuth2TaskParams params = (BAuth2TaskParams) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(params, "value");
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder structure = encoder.beginStructure(serialDescriptor);
        // The composite encoder must be a ProtoFieldWriter, or this cast throws
        // ClassCastException. Only formats whose structure encoder has that type can use this
        // serializer.
        ProtoFieldWriter writer = (ProtoFieldWriter) structure;
        writer.encodeStringElement(serialDescriptor, 0, params.protocol);
        writer.encodeStringElement(serialDescriptor, 1, params.factor);
        // Optional fields are written when non-null or when defaults must be encoded.
        if (writer.isPresent(serialDescriptor) || params.eventID != null) {
            // A null eventID that is skipped here is absent on decode, leaves bit 4 clear, and
            // comes back as null through the mask constructor.
            writer.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, params.eventID);
        }
        if (writer.isPresent(serialDescriptor) || params.ts != null) {
            writer.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, params.ts);
        }
        // Required, so it is written whatever isPresent returns.
        writer.encodeSerializableElement(serialDescriptor, 4, BAuth2TaskParams.$childSerializers[4], params.scopes);
        if (writer.isPresent(serialDescriptor) || params.app != null) {
            writer.encodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, params.app);
        }
        if (writer.isPresent(serialDescriptor) || params.appAcr != null) {
            writer.encodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, params.appAcr);
        }
        if (writer.isPresent(serialDescriptor) || params.op != null) {
            writer.encodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, params.op);
        }
        if (writer.isPresent(serialDescriptor) || params.opAcr != null) {
            writer.encodeNullableSerializableElement(serialDescriptor, 8, StringSerializer.INSTANCE, params.opAcr);
        }
        if (writer.isPresent(serialDescriptor) || params.redirectURL != null) {
            writer.encodeNullableSerializableElement(serialDescriptor, 9, StringSerializer.INSTANCE, params.redirectURL);
        }
        if (writer.isPresent(serialDescriptor) || params.notificationURL != null) {
            writer.encodeNullableSerializableElement(serialDescriptor, 10, StringSerializer.INSTANCE, params.notificationURL);
        }
        if (writer.isPresent(serialDescriptor) || params.apiKey != null) {
            writer.encodeNullableSerializableElement(serialDescriptor, 11, StringSerializer.INSTANCE, params.apiKey);
        }
        if (writer.isPresent(serialDescriptor) || params.sessionId != null) {
            writer.encodeNullableSerializableElement(serialDescriptor, 12, StringSerializer.INSTANCE, params.sessionId);
        }
        if (writer.isPresent(serialDescriptor) || params.nonce != null) {
            writer.encodeNullableSerializableElement(serialDescriptor, 13, StringSerializer.INSTANCE, params.nonce);
        }
        // writer and structure are the same object, so the structure opened above is the one
        // closed.
        structure.endStructure(serialDescriptor);
    }

    /**
     * Lists element serializers in descriptor order. The optional strings are wrapped with
     * getNullable, and index 4 reuses the list serializer from BAuth2TaskParams.
     */
    @Override
    public final KSerializer[] childSerializers() {
        KSerializer[] childSerializers = BAuth2TaskParams.$childSerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), childSerializers[4], BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
    }
}
