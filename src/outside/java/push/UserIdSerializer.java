/*
 * kotlinx.serialization serializer for UserId as a structure with one required string element,
 * "id", at index 0. serialize writes that element. deserialize reads elements until the decoder
 * returns -1, records the seen index in a bit mask, and hands the mask and the value to UserId's
 * mask constructor, which throws when bit 0 is unset. One descriptor, built in the static block,
 * is shared by both directions and by UserId when it reports missing fields.
 */
package push;

import serializer.KSerializer;

import descriptor.SerialDescriptor;

import generated.GeneratedSerializer;
import generated.PluginGeneratedSerialDescriptor;
import generated.StringSerializer;

import checks.Intrinsics;

import encoding.CompositeDecoder;
import encoding.CompositeEncoder;
import encoding.Decoder;
import encoding.Encoder;

import kotlinx.serialization.UnknownFieldException;

public final class UserIdSerializer implements GeneratedSerializer {
    // fields
    public static final UserIdSerializer INSTANCE = new UserIdSerializer();
    /**
     * Assigned in the static block below. Static initialisers run in textual order, so INSTANCE is
     * already set when it is handed to the descriptor.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // make serial descriptor
        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.push.UserId", UserIdSerializer.INSTANCE, 1);
        // add element
        pluginGeneratedSerialDescriptor.addElement("id", false);

        // done
        descriptor = pluginGeneratedSerialDescriptor;
    }

    public UserIdSerializer() {

    }

    // methods
    // serialize user id
    @Override
    public final void serialize(final Encoder encoder, final Object value) {
        // assign locals
        final UserId userId = (UserId) value;

        // check not null
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        // The cast above runs before this check, so a non-UserId value fails with a
        // ClassCastException rather than at this check.
        Intrinsics.checkNotNullParameter(userId, "value");

        // get descriptor
        final PluginGeneratedSerialDescriptor descriptor = UserIdSerializer.descriptor;
        // begin encoder
        final CompositeEncoder writer = encoder.beginStructure(descriptor);
        // get id
        final String id = userId.id;

        // assign locals
        final int index = 0;

        // encode id
        writer.encodeStringElement(descriptor, index, id);
        // encode done
        writer.endStructure(descriptor);
    }

    // child serializers
    @Override
    public final KSerializer[] childSerializers() {
        // make serializer
        final StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // One serializer per element in index order: a single string serializer for "id".
        final KSerializer[] serializers = new KSerializer[]{stringSerializer};

        // done
        return serializers;
    }

    // deserialize user id
    @Override
    public final Object deserialize(final Decoder decoder) {
        // check not null
        Intrinsics.checkNotNullParameter(decoder, "decoder");

        // get descriptor
        final PluginGeneratedSerialDescriptor serialDescriptor = UserIdSerializer.descriptor;
        // decode
        final CompositeDecoder reader = decoder.beginStructure(serialDescriptor);

        String oldId;
        int index, id;

        // id is a bit mask of the elements decoded, not the id string; the string itself goes into
        // oldId.
        id = index = 0;
        boolean decode = true;
        oldId = null;

        // Elements may arrive in any order the format gives, so the loop asks for the next index
        // each time instead of reading index 0 directly.
        while (decode) {
            // read index
            index = reader.decodeElementIndex(serialDescriptor);

            // -1 is the decoder's end-of-structure signal and is the only way out of the loop.
            if (index != -1) {
                // For {"id":"a"}, index 0 stores "a" and sets the mask to 1, then -1 ends the
                // loop. A repeated id overwrites oldId, so the last value wins. Any other index
                // throws UnknownFieldException.
                if (index == 0) {
                    // read id
                    oldId = reader.decodeStringElement(serialDescriptor, 0);
                    // set id
                    id = id | 1;
                } else {
                    // unknown id
                    throw new UnknownFieldException(index);
                }

            } else {
                // id done
                decode = false;
            }

        }

        // end decode
        reader.endStructure(serialDescriptor);
        // make user id
        final UserId userId = new UserId(id, oldId);

        // done
        return userId;
    }

    // get descriptor
    @Override
    public final SerialDescriptor getDescriptor() {
        // Returns the same shared descriptor that serialize and deserialize use.
        return descriptor;
    }
}
