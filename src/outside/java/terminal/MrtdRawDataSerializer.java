/*
 * Converts MrtdRawData to and from any kotlinx.serialization format as a structure of eleven
 * string elements. The static initializer builds one shared INSTANCE and descriptor. deserialize
 * reads elements by index in whatever order the decoder gives them, records each index it sees as
 * a bit in a mask, and hands the mask and values to the MrtdRawData constructor. serialize writes
 * each field at its descriptor index. IdCardContentSerializer uses INSTANCE for its element at
 * index 3.
 */
package terminal;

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

/**
 * Serializer for MrtdRawData with eleven required string elements. Element i maps to mask bit 1 <<
 * i.
 */
public final class MrtdRawDataSerializer implements GeneratedSerializer {
    /**
     * Filled once in the static initializer; its element indices 0 to 10 are the indices that
     * deserialize switches on and serialize writes.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;
    /**
     * Has no instance fields, so IdCardContentSerializer and any other caller can share this one
     * object.
     */
    public static final MrtdRawDataSerializer INSTANCE;

    static {
        // The instance is created before the descriptor because the descriptor constructor takes
        // it as its owning serializer.
        MrtdRawDataSerializer mrtdRawDataSerializer = new MrtdRawDataSerializer();
        INSTANCE = mrtdRawDataSerializer;
        // The count 11 must match the addElement calls. Element order fixes the indices used when
        // reading and writing.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.terminal.MrtdRawData", mrtdRawDataSerializer, 11);
        // Every element is non-optional, so a complete read sets all eleven bits, giving mask
        // 2047.
        pluginGeneratedSerialDescriptor.addElement("EF_COM", false);
        pluginGeneratedSerialDescriptor.addElement("EF_SOD", false);
        pluginGeneratedSerialDescriptor.addElement("DG1", false);
        pluginGeneratedSerialDescriptor.addElement("DG2", false);
        pluginGeneratedSerialDescriptor.addElement("DG5", false);
        pluginGeneratedSerialDescriptor.addElement("DG7", false);
        pluginGeneratedSerialDescriptor.addElement("DG11", false);
        pluginGeneratedSerialDescriptor.addElement("DG12", false);
        pluginGeneratedSerialDescriptor.addElement("DG13", false);
        pluginGeneratedSerialDescriptor.addElement("DG14", false);
        pluginGeneratedSerialDescriptor.addElement("DG15", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    /**
     * If an index repeats, the later value overwrites the earlier one and the same bit is set
     * again. For example, indices 2, 0, 2 give mask 4 | 1 = 5, and dg1 holds the second value
     * read.
     */
    @Override
    public final Object deserialize(Decoder decoder) {
        // Throws at once if decoder is null, before any structure is opened.
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        // This beginStructure is paired with the endStructure call after the loop; both use the
        // same descriptor.
        CompositeDecoder reader = decoder.beginStructure(serialDescriptor);
        // For example, reading only EF_COM and DG1 gives 1 + 4 = 5.
        int mask = 0;
        // Each field stays null if its element does not appear in the input; the mask tells the
        // constructor which fields were actually read.
        String efCom = null;
        String efSod = null;
        String dg1 = null;
        String dg2 = null;
        String dg5 = null;
        String dg7 = null;
        String dg11 = null;
        String dg12 = null;
        String dg13 = null;
        String dg14 = null;
        String dg15 = null;
        boolean reading = true;
        while (reading) {
            // -1 ends reading; elements may come in any order.
            int index = reader.decodeElementIndex(serialDescriptor);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    // decodeStringElement yields a non-null string, so each field read here is
                    // non-null.
                    efCom = reader.decodeStringElement(serialDescriptor, 0);
                    mask |= 1;
                    break;
                case 1:
                    efSod = reader.decodeStringElement(serialDescriptor, 1);
                    mask |= 2;
                    break;
                case 2:
                    dg1 = reader.decodeStringElement(serialDescriptor, 2);
                    mask |= 4;
                    break;
                case 3:
                    dg2 = reader.decodeStringElement(serialDescriptor, 3);
                    mask |= 8;
                    break;
                case 4:
                    dg5 = reader.decodeStringElement(serialDescriptor, 4);
                    mask |= 16;
                    break;
                case 5:
                    dg7 = reader.decodeStringElement(serialDescriptor, 5);
                    mask |= 32;
                    break;
                case 6:
                    dg11 = reader.decodeStringElement(serialDescriptor, 6);
                    mask |= 64;
                    break;
                case 7:
                    dg12 = reader.decodeStringElement(serialDescriptor, 7);
                    mask |= 128;
                    break;
                case 8:
                    dg13 = reader.decodeStringElement(serialDescriptor, 8);
                    mask |= 256;
                    break;
                case 9:
                    dg14 = reader.decodeStringElement(serialDescriptor, 9);
                    mask |= 512;
                    break;
                case 10:
                    dg15 = reader.decodeStringElement(serialDescriptor, 10);
                    mask |= 1024;
                    break;
                // Indices above 10 abort with UnknownFieldException.
                default:
                    throw new UnknownFieldException(index);
            }
        }
        // This is reached only after index -1. An exception thrown inside the loop skips it and
        // propagates to the caller.
        reader.endStructure(serialDescriptor);
        // No check for missing elements is made here; the mask is passed on together with the
        // values.
        return new MrtdRawData(mask, efCom, efSod, dg1, dg2, dg5, dg7, dg11, dg12, dg13, dg14, dg15);
    }

    /**
     * Returns the same static descriptor that deserialize and serialize use, so every format sees
     * the same element names and indices.
     */
    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // The cast runs before the null checks. A value of another type throws ClassCastException,
        // while a null value passes the cast and is rejected by the check on value below.
        MrtdRawData data = (MrtdRawData) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(data, "value");
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        // This is paired with endStructure after the eleven writes; the format may need that
        // pairing to close the structure.
        CompositeEncoder structure = encoder.beginStructure(serialDescriptor);
        // Elements are written through the composite encoder of whatever format is in use.
        CompositeEncoder writer = structure;
        // Every element is always written, in index order 0 to 10.
        writer.encodeStringElement(serialDescriptor, 0, data.efCom);
        writer.encodeStringElement(serialDescriptor, 1, data.efSod);
        writer.encodeStringElement(serialDescriptor, 2, data.dg1);
        writer.encodeStringElement(serialDescriptor, 3, data.dg2);
        writer.encodeStringElement(serialDescriptor, 4, data.dg5);
        writer.encodeStringElement(serialDescriptor, 5, data.dg7);
        writer.encodeStringElement(serialDescriptor, 6, data.dg11);
        writer.encodeStringElement(serialDescriptor, 7, data.dg12);
        writer.encodeStringElement(serialDescriptor, 8, data.dg13);
        writer.encodeStringElement(serialDescriptor, 9, data.dg14);
        writer.encodeStringElement(serialDescriptor, 10, data.dg15);
        structure.endStructure(serialDescriptor);
    }

    /**
     * Must stay in step with the descriptor. Adding an element needs an addElement call, an entry
     * here, a switch case with the next mask bit in deserialize, a write in serialize and a
     * matching change to the element count.
     */
    @Override
    public final KSerializer[] childSerializers() {
        // A single shared StringSerializer serves all eleven entries because every element is a
        // string.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // One StringSerializer per element, in descriptor order.
        return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer};
    }
}
