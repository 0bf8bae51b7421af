/*
 * Serializes UserToken as a structure of two required string elements: "token" at index 0 and
 * "platform" at index 1. serialize writes them in index order. deserialize accepts them in
 * whatever order the decoder yields, sets bit 1 for token and bit 2 for platform, and passes the
 * mask to UserToken's mask constructor, which requires mask 3.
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

public final class UserTokenSerializer implements GeneratedSerializer {
    // fields
    public static final UserTokenSerializer INSTANCE = new UserTokenSerializer();
    /**
     * Built in the static block below, after INSTANCE exists, because static initialisers run in
     * textual order.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // make serial descriptor
        final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("by.peltelin.avid.android.avidreader.push.UserToken", UserTokenSerializer.INSTANCE, 2);
        // add element
        pluginGeneratedSerialDescriptor.addElement("token", false);
        // add platform
        pluginGeneratedSerialDescriptor.addElement("platform", false);

        // done
        descriptor = pluginGeneratedSerialDescriptor;
    }

    public UserTokenSerializer() {

    }

    // methods
    // serialize user token
    @Override
    public final void serialize(final Encoder encoder, final Object value) {
        // assign locals
        final UserToken userToken = (UserToken) value;

        // check not null
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        // The cast above runs first, so a value of another type fails there instead of here.
        Intrinsics.checkNotNullParameter(userToken, "value");

        // get descriptor
        final PluginGeneratedSerialDescriptor descriptor = UserTokenSerializer.descriptor;
        // begin encoder
        final CompositeEncoder writer = encoder.beginStructure(descriptor);
        // assign locals
        final String token = userToken.token;
        // Index 0 must match the order of addElement calls, where "token" is added first.
        final int tokenIndex = 0;

        // encode token
        writer.encodeStringElement(descriptor, tokenIndex, token);

        // assign locals
        final String platform = userToken.platform;
        // Index 1 corresponds to "platform", the second element added to the descriptor.
        final int platformIndex = 1;

        // encode platform
        writer.encodeStringElement(descriptor, platformIndex, platform);
        // encode done
        writer.endStructure(descriptor);
    }

    // child serializers
    @Override
    public final KSerializer[] childSerializers() {
        // make serializer
        final StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // One string serializer per element, in index order: token, then platform.
        final KSerializer[] serializers = new KSerializer[]{stringSerializer, stringSerializer};

        // done
        return serializers;
    }

    // deserialize user token
    @Override
    public final Object deserialize(final Decoder decoder) {
        // mask gathers one bit per decoded element; index holds the element number the decoder
        // last returned.
        int mask, index;

        // check not null
        Intrinsics.checkNotNullParameter(decoder, "decoder");

        // get descriptor
        final PluginGeneratedSerialDescriptor serialDescriptor = UserTokenSerializer.descriptor;
        // decode
        final CompositeDecoder reader = decoder.beginStructure(serialDescriptor);

        String oldToken, oldPlatform;

        // Starting at 0 means any element the input omits leaves its bit unset for the constructor
        // to catch.
        mask = index = 0;

        boolean decode = true;
        oldToken = oldPlatform = null;

        // With platform first and token second, index 1 sets the mask to 2, then index 0 makes it
        // 3, and -1 ends the loop. Input with only a token leaves mask 1, so UserToken's
        // constructor throws.
        while (decode) {
            // read index
            index = reader.decodeElementIndex(serialDescriptor);

            // -1 is the only exit. A repeated element overwrites its string, so the last value
            // wins.
            if (index != -1) {
                // Index 0 is token, index 1 is platform, and any other index throws
                // UnknownFieldException.
                if (index == 0) {
                    // read token
                    oldToken = reader.decodeStringElement(serialDescriptor, 0);
                    // set token
                    mask = mask | 1;

                } else if (index == 1) {
                    // read platform
                    oldPlatform = reader.decodeStringElement(serialDescriptor, 1);
                    // set platform
                    mask = mask | 2;

                } else {
                    // unknown index
                    throw new UnknownFieldException(index);
                }

            } else {
                // index done
                decode = false;
            }
        }

        // end decode
        reader.endStructure(serialDescriptor);
        // make user token
        final UserToken userToken = new UserToken(mask, oldToken, oldPlatform);

        // done
        return userToken;
    }

    // get descriptor
    @Override
    public final SerialDescriptor getDescriptor() {
        // Returns the shared descriptor that UserToken also uses for its missing-field report.
        return descriptor;
    }
}
