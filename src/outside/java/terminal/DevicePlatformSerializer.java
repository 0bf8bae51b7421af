/*
 * Maps DevicePlatform to and from a seven-element structure: os, version, apduExtLength,
 * apduMaxLength, biometry, videoResolution and lang at indexes 0–6. Strings, booleans and the int
 * use the encoder's primitive element calls, while the list goes through the serializer stored at
 * DevicePlatform.serializers[5]. deserialize gathers elements in any order, marks each one in a
 * bitmask, and passes the mask to the DevicePlatform bitmask constructor, which requires all
 * seven.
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
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class DevicePlatformSerializer implements GeneratedSerializer {
    /**
     * Initialized ahead of the static block, which needs it as the descriptor's serializer
     * argument.
     */
    public static final DevicePlatformSerializer instance = new DevicePlatformSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The count 7 and the order of the addElement calls define the indexes used in serialize,
        // childSerializers and deserialize.
        PluginGeneratedSerialDescriptor $this$apply = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.terminal.DevicePlatform", instance, 7);
        $this$apply.addElement("os", false);
        $this$apply.addElement("version", false);
        $this$apply.addElement("apduExtLength", false);
        $this$apply.addElement("apduMaxLength", false);
        $this$apply.addElement("biometry", false);
        $this$apply.addElement("videoResolution", false);
        $this$apply.addElement("lang", false);
        descriptor = $this$apply;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // Throws ClassCastException for anything but a DevicePlatform before writing output.
        DevicePlatform platform = (DevicePlatform) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(platform, "value");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder structEncoder = encoder.beginStructure(serialDesc);
        structEncoder.encodeStringElement(serialDesc, 0, platform.os);
        structEncoder.encodeStringElement(serialDesc, 1, platform.version);
        structEncoder.encodeBooleanElement(serialDesc, 2, platform.apduExtLength);
        structEncoder.encodeIntElement(serialDesc, 3, platform.apduMaxLength);
        structEncoder.encodeBooleanElement(serialDesc, 4, platform.biometry);
        // Index 5 uses the shared list serializer, so changing that slot in
        // DevicePlatform.serializers changes how resolutions are written.
        structEncoder.encodeSerializableElement(serialDesc, 5, DevicePlatform.serializers[5], platform.videoResolution);
        structEncoder.encodeStringElement(serialDesc, 6, platform.lang);
        structEncoder.endStructure(serialDesc);
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        // Taken from the shared table, so the reported child serializer is the same one serialize
        // and deserialize use.
        KSerializer vR = DevicePlatform.serializers[5];
        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, IntSerializer.INSTANCE, BooleanSerializer.INSTANCE, vR, StringSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        // The local copy of the table supplies case 5 with the same list serializer that serialize
        // uses.
        KSerializer[] $childSerializers = DevicePlatform.serializers;
        String os = null;
        int bitset$iv = 0;
        String version = null;
        List<String> videoResolution = null;
        String lang = null;
        // Zero and false are placeholders for the primitives. They are kept only if the
        // constructor's check passes, which needs every bit set.
        int apduMaxLength = 0;
        boolean apduExtLength = false;
        boolean biometry = false;
        boolean done = true;
        while (done) {
            int readCount = input.decodeElementIndex(serialDesc);
            switch (readCount) {
                case -1:
                    done = false;
                    break;
                case 0:
                    os = input.decodeStringElement(serialDesc, 0);
                    bitset$iv |= 1;
                    break;
                case 1:
                    version = input.decodeStringElement(serialDesc, 1);
                    bitset$iv |= 2;
                    break;
                case 2:
                    apduExtLength = input.decodeBooleanElement(serialDesc, 2);
                    bitset$iv |= 4;
                    break;
                case 3:
                    apduMaxLength = input.decodeIntElement(serialDesc, 3);
                    bitset$iv |= 8;
                    break;
                case 4:
                    biometry = input.decodeBooleanElement(serialDesc, 4);
                    bitset$iv |= 16;
                    break;
                case 5:
                    // The list decoded so far, null the first time, is passed as the previous
                    // value when the element repeats.
                    videoResolution = (List) input.decodeSerializableElement(serialDesc, 5, $childSerializers[5], videoResolution);
                    bitset$iv |= 32;
                    break;
                case 6:
                    lang = input.decodeStringElement(serialDesc, 6);
                    bitset$iv |= 64;
                    break;
                default:
                    // Any index outside 0–6 makes decoding fail.
                    throw new UnknownFieldException(readCount);
            }
        }
        input.endStructure(serialDesc);
        // bitset$iv reaches 127 only when all seven cases ran at least once. For example, an
        // absent biometry leaves 111, and the constructor throws.
        return new DevicePlatform(bitset$iv, os, version, apduExtLength, apduMaxLength, biometry, videoResolution, lang);
    }
}
