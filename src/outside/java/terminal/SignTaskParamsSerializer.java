/*
 * Converts SignTaskParams to and from kotlinx.serialization's structured form through a
 * fourteen-element descriptor. Its order fixes indices 0 to 13 for deserialize, serialize and
 * childSerializers alike. deserialize reads elements in whatever order the decoder reports them,
 * sets bit n of a mask for each index n, and passes the mask and values to SignTaskParams'
 * checking constructor. serialize always writes the six required elements and writes each optional
 * one only when the condition before it holds. SignTaskSerializer uses INSTANCE for its params
 * element.
 */
package terminal;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import app.dynamite.DynamiteFieldWriter;
import app.flow.FlowContextUtils;

public final class SignTaskParamsSerializer implements GeneratedSerializer {
    public static final SignTaskParamsSerializer INSTANCE = new SignTaskParamsSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The count 14 must equal the number of addElement calls. The true flags mark optional
        // elements (indices 3, 5, 7 and 9 to 13), which are exactly the fields SignTaskParams
        // nulls when absent.
        PluginGeneratedSerialDescriptor descriptor0 = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.terminal.SignTaskParams", INSTANCE, 14);
        descriptor0.addElement("factor", false);
        descriptor0.addElement("protocol", false);
        descriptor0.addElement("scopes", false);
        descriptor0.addElement("eventID", true);
        descriptor0.addElement("app", false);
        descriptor0.addElement("appAcr", true);
        descriptor0.addElement("op", false);
        descriptor0.addElement("opAcr", true);
        descriptor0.addElement("sign", false);
        descriptor0.addElement("redirectURL", true);
        descriptor0.addElement("ts", true);
        descriptor0.addElement("notificationURL", true);
        descriptor0.addElement("sessionId", true);
        descriptor0.addElement("nonce", true);
        descriptor = descriptor0;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor descriptor2 = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor2);
        KSerializer[] childSerializers = SignTaskParams.$childSerializers;
        String factor = null;
        String protocol = null;
        List scopes = null;
        String eventId = null;
        String app = null;
        String appAcr = null;
        String op = null;
        String opAcr = null;
        Sign sign = null;
        String redirect = null;
        String ts = null;
        String notification = null;
        String session = null;
        String nonce = null;
        // Bit n records that element n was read, so reading factor, protocol and scopes gives
        // 1|2|4 = 7.
        int flags = 0;
        boolean counter = true;
        while (counter) {
            // The decoder chooses the order in which elements arrive, and -1 ends the loop. Any
            // index above 13 or below -1 throws UnknownFieldException.
            int index = compositeDecoder.decodeElementIndex(descriptor2);
            switch(index) {
                default:
                    throw new UnknownFieldException(index);
                case -1:
                    counter = false;
                    break;
                case 0:
                    // Required strings use decodeStringElement, which yields a non-null String.
                    factor = compositeDecoder.decodeStringElement(descriptor2, 0);
                    flags |= 1;
                    break;
                case 1:
                    protocol = compositeDecoder.decodeStringElement(descriptor2, 1);
                    flags |= 2;
                    break;
                case 2:
                    // The previous scopes value is passed in, so a repeated element is decoded
                    // with it as the old value.
                    scopes = (List) compositeDecoder.decodeSerializableElement(descriptor2, 2, childSerializers[2], scopes);
                    flags |= 4;
                    break;
                case 3:
                    // Optional strings go through decodeNullableSerializableElement with
                    // StringSerializer. An explicit null in the input is therefore accepted and
                    // still sets the bit.
                    eventId = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 3, StringSerializer.INSTANCE, eventId);
                    flags |= 8;
                    break;
                case 4:
                    app = compositeDecoder.decodeStringElement(descriptor2, 4);
                    flags |= 16;
                    break;
                case 5:
                    appAcr = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 5, StringSerializer.INSTANCE, appAcr);
                    flags |= 32;
                    break;
                case 6:
                    op = compositeDecoder.decodeStringElement(descriptor2, 6);
                    flags |= 64;
                    break;
                case 7:
                    opAcr = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 7, StringSerializer.INSTANCE, opAcr);
                    flags |= 128;
                    break;
                case 8:
                    sign = (Sign) compositeDecoder.decodeSerializableElement(descriptor2, 8, SignSerializer.INSTANCE, sign);
                    flags |= 256;
                    break;
                case 9:
                    redirect = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 9, StringSerializer.INSTANCE, redirect);
                    flags |= 512;
                    break;
                case 10:
                    ts = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 10, StringSerializer.INSTANCE, ts);
                    flags |= 1024;
                    break;
                case 11:
                    notification = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 11, StringSerializer.INSTANCE, notification);
                    flags |= 2048;
                    break;
                case 12:
                    session = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 12, StringSerializer.INSTANCE, session);
                    flags |= 4096;
                    break;
                case 13:
                    nonce = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 13, StringSerializer.INSTANCE, nonce);
                    flags |= 8192;
                    break;
            }
        }

        compositeDecoder.endStructure(descriptor2);
        // Locals for elements never read stay null. The constructor throws if any of those is
        // required, and otherwise nulls the optional fields.
        return new SignTaskParams(flags, factor, protocol, scopes, eventId, app, appAcr, op, opAcr, sign, redirect, ts, notification, session, nonce);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        SignTaskParams params = (SignTaskParams) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(params, "value");
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor2);
        // All writes go through this cast, so the structure encoder must be a DynamiteFieldWriter
        // or the cast throws ClassCastException.
        DynamiteFieldWriter fieldWriter = (DynamiteFieldWriter) compositeEncoder;
        // Writes run in index order 0 to 13 to mirror the descriptor, and required elements are
        // written unconditionally.
        fieldWriter.encodeStringElement(descriptor2, 0, params.factor);
        fieldWriter.encodeStringElement(descriptor2, 1, params.protocol);
        fieldWriter.encodeSerializableElement(descriptor2, 2, SignTaskParams.$childSerializers[2], params.scopes);
        // An optional element is written when p returns true for the descriptor or its value is
        // non-null; otherwise it is left out. A left-out element decodes with its bit clear, so
        // the field comes back as null.
        if (fieldWriter.p(descriptor2) || params.eventID != null) {
            fieldWriter.encodeNullableSerializableElement(descriptor2, 3, StringSerializer.INSTANCE, params.eventID);
        }

        fieldWriter.encodeStringElement(descriptor2, 4, params.app);
        if (fieldWriter.p(descriptor2) || params.appAcr != null) {
            fieldWriter.encodeNullableSerializableElement(descriptor2, 5, StringSerializer.INSTANCE, params.appAcr);
        }

        fieldWriter.encodeStringElement(descriptor2, 6, params.op);
        if (fieldWriter.p(descriptor2) || params.opAcr != null) {
            fieldWriter.encodeNullableSerializableElement(descriptor2, 7, StringSerializer.INSTANCE, params.opAcr);
        }

        // sign is written with SignSerializer, the same serializer deserialize uses for index 8.
        fieldWriter.encodeSerializableElement(descriptor2, 8, SignSerializer.INSTANCE, params.sign);
        if (fieldWriter.p(descriptor2) || params.redirectURL != null) {
            fieldWriter.encodeNullableSerializableElement(descriptor2, 9, StringSerializer.INSTANCE, params.redirectURL);
        }

        if (fieldWriter.p(descriptor2) || params.ts != null) {
            fieldWriter.encodeNullableSerializableElement(descriptor2, 10, StringSerializer.INSTANCE, params.ts);
        }

        if (fieldWriter.p(descriptor2) || params.notificationURL != null) {
            fieldWriter.encodeNullableSerializableElement(descriptor2, 11, StringSerializer.INSTANCE, params.notificationURL);
        }

        if (fieldWriter.p(descriptor2) || params.sessionId != null) {
            fieldWriter.encodeNullableSerializableElement(descriptor2, 12, StringSerializer.INSTANCE, params.sessionId);
        }

        if (fieldWriter.p(descriptor2) || params.nonce != null) {
            fieldWriter.encodeNullableSerializableElement(descriptor2, 13, StringSerializer.INSTANCE, params.nonce);
        }

        compositeEncoder.endStructure(descriptor2);
    }

    @Override
    public final KSerializer[] childSerializers() {
        KSerializer[] childSerializers = SignTaskParams.$childSerializers;
        // Entries line up with indices 0 to 13. Required strings use plain StringSerializer, index
        // 2 uses the shared list serializer and index 8 uses SignSerializer.
        // FlowContextUtils.nullable wraps StringSerializer at exactly the indices deserialize
        // reads as nullable.
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, childSerializers[2], FlowContextUtils.nullable(StringSerializer.INSTANCE), StringSerializer.INSTANCE, FlowContextUtils.nullable(StringSerializer.INSTANCE), StringSerializer.INSTANCE, FlowContextUtils.nullable(StringSerializer.INSTANCE), SignSerializer.INSTANCE, FlowContextUtils.nullable(StringSerializer.INSTANCE), FlowContextUtils.nullable(StringSerializer.INSTANCE), FlowContextUtils.nullable(StringSerializer.INSTANCE), FlowContextUtils.nullable(StringSerializer.INSTANCE), FlowContextUtils.nullable(StringSerializer.INSTANCE)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

}
